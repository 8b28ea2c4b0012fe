/*
 * Seam conversation-scoped bean, registered as "postcodeRegionCorrCRUD", that manages
 * postcode-region correction records through the shared region-correction base class. Its
 * constructor hands that base the postcode-region home's create and findByName methods, a postcode
 * name validator, and delete/add/update functions for the correction tables. Names must be 2 to 7
 * characters of letters, digits and whitespace.
 */
package com.syratec.sat.geodataset.postcodeRegion;

import com.syratec.cc.geo.search.interfaces.CorrectionTablesUpdater;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PostcodeRegionCorrLocal;
import com.syratec.inf.interfaces.PostcodeRegionCorrLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.geodataset.xxxregion.BaseReginCorrCRUD;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("postcodeRegionCorrCRUD")
@Scope(ScopeType.CONVERSATION)
public class PostcodeRegionCorrCRUD
		extends BaseReginCorrCRUD<PostcodeRegionCorrLocalHome, PostcodeRegionCorrLocal> {
	private static final String MSG_POSTCODE_LEN_LIMIT = "Postcode length must be between %1$s and %2$s";
	
	public PostcodeRegionCorrCRUD() {
		// Fetches the postcode-region home twice, once per method reference.
		super(
				Entity.POSTCODE_REGION_CORR,
				LocalHomes.getPostcodeRegionCorrHome(true)::create,
				LocalHomes.getPostcodeRegionCorrHome(true)::findByName,
				new PostcodeValdidator(), createCorrTableUpdaters());
	}

	/**
	 * Length first, then characters. "A" fails on length, "SW1A 1AA" (8 chars) fails on length
	 * too, "AB-1" fails the pattern, and "AB1 2" passes.
	 */
	private static class PostcodeValdidator implements NameValidator {
		@Override
		public void validate(String name) throws KnownException {
			// check name
			if ((name.length() < 2)
					|| (name.length() > 7)) {
				throw KnownException.createFmt(
						MSG_POSTCODE_LEN_LIMIT,
						2,
						7);
			}
			if (!name.matches("^[a-zA-Z0-9\\s]*$")) {
				throw new KnownException("Postcode may contain space and alphanumeric characters only");
			}
		}
	}

	/**
	 * Same shape as the phone-region updaters: delete, add, update, each mapping a
	 * CorrectionTablesUpdater to a postcode-region method reference.
	 */
	private static CorrTableUpdaters createCorrTableUpdaters() {
		return new CorrTableUpdaters(
				(CorrectionTablesUpdater u) -> u::deletePostcodeRegion,
				(CorrectionTablesUpdater u) -> u::addPostcodeRegion,
				(CorrectionTablesUpdater u) -> u::updatePostcodeRegion);
	}
}
