/*
 * Turns a carrier group search form into a query condition over the alias cg. The QLSearcher base
 * class, set up in the constructor, uses this condition to find carrier group entities. The
 * builder factory is replaced only through the test constructor.
 */
package com.syratec.sat.carriergroup;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.acct.interfaces.CarrierGroupLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

class CarrierGroupSearcher extends QLSearcher<CarrierGroupLocalHome, CarrierGroupLocal, CarrierGroupSearchItem, CarrierGroupSearchItem, Long> {

	/**
	 * Production code supplies QLBuilder::new, so each createQL call starts from a fresh builder
	 * and no conditions carry over from an earlier search.
	 */
	private Supplier<QLBuilder> qlBuilderFactory;

	public CarrierGroupSearcher() {
		this(QLBuilder::new);
	}

	@VisibleForTesting
	CarrierGroupSearcher(Supplier<QLBuilder> qlBuilderFactory) {
		super(Entity.CARRIER_GROUP, "cg", CarrierGroupSearchItem::new);
		this.qlBuilderFactory = qlBuilderFactory;
	}

	@Override
	public QLCondition createQL(CarrierGroupSearchItem searchCriteria) {
		QLBuilder ql = qlBuilderFactory.get();
		ql.addEqualsCondition("cg.id", searchCriteria.getId());
		ql.addEqualsCondition("cg.carrier.id", searchCriteria.getCarrier().getId());
		ql.addCaseInsensitiveLikeCondition("cg.name", searchCriteria.getName());
		return ql.getQLCondition();
	}
}
