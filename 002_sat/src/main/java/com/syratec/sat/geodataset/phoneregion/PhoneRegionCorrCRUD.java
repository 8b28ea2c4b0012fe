/*
 * Seam conversation-scoped bean, registered as "phoneRegionCorrCRUD", that manages phone-region
 * correction records through the shared region-correction base class, passing it the entity
 * constant and a handler class. It also defines the phone name check (5 to 8 characters, "+1"
 * followed by digits) and builds the three correction-table updater functions for delete, add and
 * update.
 */
package com.syratec.sat.geodataset.phoneregion;

import com.syratec.cc.geo.search.interfaces.CorrectionTablesUpdater;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PhoneRegionCorrLocal;
import com.syratec.inf.interfaces.PhoneRegionCorrLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.geodataset.xxxregion.BaseReginCorrCRUD;
import com.syratec.sat.geodataset.xxxregion.BaseReginCorrCRUDHandler.NameValidator;
import com.syratec.sat.geodataset.xxxregion.CorrTableUpdaters;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("phoneRegionCorrCRUD")
@Scope(ScopeType.CONVERSATION)
public class PhoneRegionCorrCRUD
		extends BaseReginCorrCRUD<PhoneRegionCorrLocalHome, PhoneRegionCorrLocal> {
	private static final String MSG_POSTCODE_LEN_LIMIT = "Phone length must be between %1$s and %2$s";
	
	public PhoneRegionCorrCRUD() {
		super(Entity.PHONE_REGION_CORR, PhoneRegionCorrCRUDHandler.class);
	}

	/**
	 * Checks length before pattern, so "+12" fails on length with the formatted 5 to 8 message,
	 * "+44123" (6 chars) passes length but fails the "+1" pattern, and "+12345" passes both.
	 */
	static class PhoneValdidator implements NameValidator {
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

	/**
	 * Returns one function per operation, in delete, add, update order, each mapping a
	 * CorrectionTablesUpdater to its phone-region method reference.
	 */
	static CorrTableUpdaters createCorrTableUpdaters() {
		return new CorrTableUpdaters(
				(CorrectionTablesUpdater u) -> u::deletePhoneRegion,
				(CorrectionTablesUpdater u) -> u::addPhoneRegion,
				(CorrectionTablesUpdater u) -> u::updatePhoneRegion);
	}
	
}
