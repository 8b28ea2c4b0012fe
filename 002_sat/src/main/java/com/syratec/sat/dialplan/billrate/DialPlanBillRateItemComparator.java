/*
 * Orders bill rates by call type code, then by index, then by name ignoring case, so rates group
 * by type in their configured order.
 */
package com.syratec.sat.dialplan.billrate;

import com.syratec.util.StrUtils;

import java.io.Serializable;
import java.util.Comparator;

public final class DialPlanBillRateItemComparator implements Comparator<DialPlanBillRateCRUDItem>, Serializable {

	/**
	 * Built once and shared, so the comparator itself holds no instance state.
	 */
	private static final Comparator<DialPlanBillRateCRUDItem> COMPARATOR = Comparator.comparingInt((DialPlanBillRateCRUDItem item) -> item.getCallType().getId())
			.thenComparing(Comparator.comparingInt(DialPlanBillRateCRUDItem::getIndex))
			.thenComparing(Comparator.comparing(DialPlanBillRateCRUDItem::getName, StrUtils::compareIgnoreCase));

	@Override
	public int compare(DialPlanBillRateCRUDItem v1, DialPlanBillRateCRUDItem v2) {
		return COMPARATOR.compare(v1, v2);
	}

}
