/*
 * Builds the query condition for SIP provider searches from the search criteria, and maps matching
 * entities to SipProviderSearchItem rows.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;

final class SipProviderSearcher extends QLSearcher<SipProviderLocalHome,
		SipProviderLocal, SipProviderSearchItem, SipProviderSearchCriteria,
		Long> {

	public SipProviderSearcher() {
		// The alias "sp" must match the prefix of every path used in createQL.
		super(Entity.SIP_PROVIDER, "sp", SipProviderSearchItem::new);
	}

	@Override
	public QLCondition createQL(SipProviderSearchCriteria searchCriteria) {
		QLBuilder qlBuilder = new QLBuilder();
		qlBuilder.addEqualsCondition("sp.id", searchCriteria.getId());
		qlBuilder.addCaseInsensitiveLikeCondition("sp.name", searchCriteria.getName());
		// The billing group criterion is matched against the grp column, case-insensitively like
		// the name.
		qlBuilder.addCaseInsensitiveLikeCondition("sp.grp", searchCriteria.getBillingGroup());
		qlBuilder.addEqualsCondition("sp.codecProfile.id", searchCriteria.getCodecProfileId());
		return qlBuilder.getQLCondition();
	}
}
