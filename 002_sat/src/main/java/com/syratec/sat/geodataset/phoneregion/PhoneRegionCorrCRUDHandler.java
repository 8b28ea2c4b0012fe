package com.syratec.sat.geodataset.phoneregion;

import com.syratec.inf.interfaces.PhoneRegionCorrLocal;
import com.syratec.inf.interfaces.PhoneRegionCorrLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.geodataset.xxxregion.BaseReginCorrCRUDHandler;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

/**
 * Creates, updates and removes the phone-to-region corrections (a "+1..." phone prefix corrected to a region),
 * keeping the geo search's correction tables up to date.
 */
@Name("phoneRegionCorrCRUDHandler")
@AutoCreate
public class PhoneRegionCorrCRUDHandler extends BaseReginCorrCRUDHandler<PhoneRegionCorrLocalHome, PhoneRegionCorrLocal> {

    public PhoneRegionCorrCRUDHandler() {
        super(Entity.PHONE_REGION_CORR, PhoneRegionCorrLocalHome::create, new PhoneRegionCorrCRUD.PhoneValdidator(),
                PhoneRegionCorrCRUD.createCorrTableUpdaters());
    }
}
