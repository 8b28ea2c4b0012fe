/*
 * Builds QL conditions from request parameters for one REST item class. It first converts all
 * parameters into an instance of that class. Then, for each parameter, it asks
 * SearchFieldInfoProvider for the EJB field name, the typed value and any custom builder, and adds
 * one condition under the alias. The conversion must come first because typed values are read from
 * the converted item, not from the raw strings.
 */
package com.syratec.sat.rest.query;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.ql.FlagsCriteria;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.rest.query.mappers.IQueryBuilder;
import com.google.common.annotations.VisibleForTesting;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class RestItemQueryBuilder implements QueryBuilder {
	
	private static final String MSG_FLAG_VALUE_MUST_BE_NOT_NULL = "%s value have to be not-null for select operation";

	private final Class restItemClass;
	private final SearchFieldInfoProvider searchFieldInfoProvider;
	private final QueryParamsToRestItemConverter converter;

	public RestItemQueryBuilder(Class restItemClass) {
		this(restItemClass, new SearchFieldInfoProvider(), new QueryParamsToRestItemConverter());
	}
	
	@VisibleForTesting
	RestItemQueryBuilder(Class restItemClass, SearchFieldInfoProvider searchFieldInfoProvider, QueryParamsToRestItemConverter converter) {
		this.restItemClass = restItemClass;
		this.searchFieldInfoProvider = searchFieldInfoProvider;
		this.converter = converter;
	}

	@Override
	public void buildQL(String qlAlias, QLBuilder ql, Map<String, String> params) throws KnownException {
		Object restItem = converter.convertToRestItem(restItemClass, params);

		for (Map.Entry<String, String> entry : params.entrySet()) {

			SearchFieldInfo info = searchFieldInfoProvider.getSearchFieldInfo(restItem, entry.getKey());

			String qlValue = qlAlias + "." + info.getEjbName();
			// A parameter given with an empty value is treated as null here; the converter dropped
			// it, so it becomes a null condition, or an error for a flag field.
			Object ejbFieldValue = StringUtils.isEmpty(entry.getValue()) ? null : info.getValue();
			IQueryBuilder queryBuilder = info.getQueryBuilder();
			if (queryBuilder != null) {
				// A custom builder takes precedence and is given the REST field, not the value.
				queryBuilder.buildQuery(info.getRestField(), ql, qlAlias);
			} else if (info.getFlagIndex() >= 0) {
				if (ejbFieldValue == null) {
					throw KnownException.createFmt(MSG_FLAG_VALUE_MUST_BE_NOT_NULL, entry.getKey());
				}
				// A flag field tests one bit: only Boolean.TRUE gives ON, and any other non-null
				// value gives OFF.
				ql.addFlagCondition(qlValue, info.getFlagIndex(), Boolean.TRUE.equals(ejbFieldValue)
					? FlagsCriteria.FlagCriterion.ON : FlagsCriteria.FlagCriterion.OFF);
			} else if (ejbFieldValue == null) {
				ql.addNullCondition(qlValue);
			} else if (ejbFieldValue instanceof String) {
				// String values become case-insensitive LIKE conditions, and values of any other
				// type become equality conditions.
				ql.addCaseInsensitiveLikeCondition(qlValue, (String) ejbFieldValue);
			} else {
				ql.addEqualsCondition(qlValue, ejbFieldValue);
			}
		}
	}
}
