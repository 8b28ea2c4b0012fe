package com.syratec.sat.geodataset.phoneregion;

import com.syratec.cc.geo.search.interfaces.CorrectionTablesUpdater;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PhoneRegionCorrLocal;
import com.syratec.inf.interfaces.PhoneRegionCorrLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.geodataset.xxxregion.BaseReginCorrCRUDHandler;
import com.syratec.sat.geodataset.xxxregion.CorrTableUpdaters;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

/**
 * Creates, updates and removes the phone-to-region corrections (a "+1..." phone prefix corrected to a region),
 * keeping the geo search's correction tables up to date.
 */
@Name("phoneRegionCorrCRUDHandler")
@AutoCreate
public class PhoneRegionCorrCRUDHandler extends BaseReginCorrCRUDHandler<PhoneRegionCorrLocalHome, PhoneRegionCorrLocal> {

    private static final String MSG_POSTCODE_LEN_LIMIT = "Phone length must be between %1$s and %2$s";

    public PhoneRegionCorrCRUDHandler() {
        super(Entity.PHONE_REGION_CORR, PhoneRegionCorrLocalHome::create, new PhoneValdidator(), createCorrTableUpdaters());
    }

    private static class PhoneValdidator implements NameValidator {
        @Override
        public void validate(String name) throws KnownException {
            // check name
            if ((name.length() < 5)
                    || (name.length() > 8)) {
                throw KnownException.createFmt(
                        MSG_POSTCODE_LEN_LIMIT,
                        5,
                        8);
            }
            if (!name.matches("^\\+1[0-9]*$")) {
                throw new KnownException("Phone should start with +1 and continued with digits only");
            }
        }
    }

    private static CorrTableUpdaters createCorrTableUpdaters() {
        return new CorrTableUpdaters(
                (CorrectionTablesUpdater u) -> u::deletePhoneRegion,
                (CorrectionTablesUpdater u) -> u::addPhoneRegion,
                (CorrectionTablesUpdater u) -> u::updatePhoneRegion);
    }
}
