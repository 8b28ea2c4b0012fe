/*
 * Copies a rule found by the geo rules finder, together with the id and name of its dataset, into
 * an immutable value whose text form comes from FieldAppender.
 */
package com.syratec.sat.geodataset.lookup;

import com.syratec.cc.geo.search.interfaces.GeoRulesFinder;
import com.syratec.inf.interfaces.GeoDatasetLocal;
import com.syratec.util.FieldAppender;

/**
 * Represents rule from a geo dataset: the key, the value it maps to, and the dataset.
 */
public final class DatasetRule {
	private final Long datasetId;
	private final String datasetName;
	private final String key;
	private final String value;

	private final boolean isDialerView;

	/**
	 * Package-private. A null dataset leaves the dataset id and name null, while the key, value
	 * and dialer-view flag are still read from the rule, which must not be null.
	 */
	DatasetRule(GeoRulesFinder.Rule rule, GeoDatasetLocal dataset) {
		this.datasetId = dataset == null ? null : dataset.getId();
		this.datasetName = dataset == null ? null : dataset.getName();
		this.key = rule.getKey();
		this.value = rule.getValue();
		this.isDialerView = rule.isDialerView();
	}

	public Long getDatasetId() {
		return datasetId;
	}
	public String getDatasetName() {
		return datasetName;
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
