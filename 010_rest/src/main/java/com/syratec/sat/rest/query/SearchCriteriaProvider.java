/*
 * Turns the query parameters of a REST request into a SearchCriteria holding paging from
 * RestSearcherLimits, single-valued filter criteria and an ordered list of sort fields.
 * getSearchCriteria reads offset and limit first, then builds the filter map and the order-by list
 * from the same parameter map. Either builder can abort the request with a KnownException.
 */
package com.syratec.sat.rest.query;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("searchCriteriaProvider")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class SearchCriteriaProvider {
	private static final String MSG_TOO_MANY_PARAMS_WITH_SAME_NAME = "Too many parameters with name \"%s\"";
	static final String MSG_DUBLICATED_FIELD = "Duplicated order-by field \"%s\"";

	@In
	private RestSearcherLimits restSearcherLimits;

	public SearchCriteria getSearchCriteria(MultivaluedMap<String, String> params) throws KnownException {
		int offset = restSearcherLimits.getOffset(params);
		int limit = restSearcherLimits.getLimit(params);
		return new SearchCriteria(offset, limit, getCriteria(params), getOrderBy(params));
	}

	/**
	 * Every parameter except order_by must appear only once, so a repeated filter name is
	 * rejected, and so is a repeated query_offset or query_limit. The paging and order_by keys are
	 * removed only after the loop, so the check above still covers them.
	 */
	private static Map<String, String> getCriteria(MultivaluedMap<String, String> params) throws KnownException {
		Map<String, String> criteria = new HashMap<String, String>();
		for (Entry<String, List<String>> entry : params.entrySet()) {
			if (!entry.getKey().equals("order_by") && entry.getValue().size() > 1)
				throw KnownException.createFmt(MSG_TOO_MANY_PARAMS_WITH_SAME_NAME, entry.getKey());
			criteria.put(entry.getKey(), entry.getValue().get(0));
		}
		criteria.remove("query_offset");
		criteria.remove("query_limit");
		criteria.remove("order_by");
		return criteria;
	}

	/**
	 * Each order_by value gives one sort field: a leading '-' means descending, and '+' or no sign
	 * means ascending. The sign is stripped before the duplicate check, so '-name' and '+name'
	 * count as the same field and fail. Blank values are skipped. For example,
	 * order_by=-date&order_by=id sorts by date descending, then by id ascending.
	 */
	private static List<OrderByItem> getOrderBy(MultivaluedMap<String, String> params) throws KnownException {
		List<OrderByItem> result = new ArrayList<OrderByItem>();

		Set<String> duplicated = new HashSet<String>();
		List<String> orderByParams = params.get("order_by");
		if (orderByParams != null)
			for (String field : orderByParams) {
				if (StrUtils.isBlank(field)) continue;
				
                boolean desc;
                if (field.startsWith("-")) {
                    desc = true;
                    field = field.substring(1, field.length());
                } else if (field.startsWith("+")){
                	desc = false;
                    field = field.substring(1, field.length());
                } else {
                	desc = false; // ascending by default
                }
                
                if (!duplicated.add(field)) 
					throw KnownException.createFmt(MSG_DUBLICATED_FIELD, field);
                
                result.add(new OrderByItem(field, desc));
			}

		return result;
	}
}
