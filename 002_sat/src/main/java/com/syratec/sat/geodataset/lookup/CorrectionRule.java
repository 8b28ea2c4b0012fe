/*
 * Immutable record of one rule found in the correction table: it copies the key, value and
 * dialer-view flag from a finder rule and pairs them with an optional correction item, whose id
 * and description it exposes.
 */
package com.syratec.sat.geodataset.lookup;

import com.syratec.cc.geo.search.interfaces.GeoRulesFinder;
import com.syratec.util.FieldAppender;

/**
 * Represents rule from correction table.
 */
public final class CorrectionRule {
	private final CorrectionItem correction;
	private final String key;
	private final String value;
	
	private final boolean isDialerView;
	
	/**
	 * The correction may be null when no correction record matched the rule key; both correction
	 * getters then return null instead of failing.
	 */
	CorrectionRule(GeoRulesFinder.Rule rule, CorrectionItem correction) {
		this.correction = correction;
		this.key = rule.getKey();
		this.value = rule.getValue();
		this.isDialerView = rule.isDialerView();
	}
	
	public Long getCorrectionId() {
		return correction == null ? null : correction.getId();
	}
	public String getDescription() {
		return correction == null ? null : correction.getDescription();
	}
	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}
	public boolean isDialerView() {
		return isDialerView;
	}

	
	@Override
	public final String toString() {
		return FieldAppender.objectToString(this);
	}
}
