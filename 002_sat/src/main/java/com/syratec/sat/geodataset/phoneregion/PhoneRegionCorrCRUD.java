package com.syratec.sat.geodataset.phoneregion;

import com.syratec.inf.interfaces.PhoneRegionCorrLocal;
import com.syratec.inf.interfaces.PhoneRegionCorrLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.geodataset.xxxregion.BaseReginCorrCRUD;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("phoneRegionCorrCRUD")
@Scope(ScopeType.CONVERSATION)
public class PhoneRegionCorrCRUD
		extends BaseReginCorrCRUD<PhoneRegionCorrLocalHome, PhoneRegionCorrLocal> {
	public PhoneRegionCorrCRUD() {
		super(Entity.PHONE_REGION_CORR, PhoneRegionCorrCRUDHandler.class);
	}

}
