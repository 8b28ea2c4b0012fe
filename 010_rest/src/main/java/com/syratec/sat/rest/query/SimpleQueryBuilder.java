/*
 * Builds QL filter conditions from REST parameters, translating each parameter name to an EJB
 * field name through a map fixed at construction.
 */
package com.syratec.sat.rest.query;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.ql.QLBuilder;

import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.StringUtils;

class SimpleQueryBuilder implements QueryBuilder {
    private static final String MSG_UNKNOWN_FIELD = "Unknown query field \"%s\"";

    private final Map<String, String> map;

    public SimpleQueryBuilder(Map<String, String> map) {
        this.map = map;
    }

    @Override
    public void buildQL(String qlAlias, QLBuilder ql, Map<String, String> params) throws KnownException {
        // Each parameter becomes one condition on alias.field: an empty value asks for null, and
        // any other value asks for a case-insensitive like match. For example, alias u with name
        // mapped to userName and name=jo gives a like on u.userName with jo.
        for (Entry<String, String> entry : params.entrySet()) {
            String ejbFieldName = map.get(entry.getKey());
            if (ejbFieldName == null) throw KnownException.createFmt(MSG_UNKNOWN_FIELD, entry.getKey());
            final String qlValue = qlAlias + "." + ejbFieldName;
            if (StringUtils.isEmpty(entry.getValue())) {
                ql.addNullCondition(qlValue);
            } else {
                ql.addCaseInsensitiveLikeCondition(qlValue, entry.getValue());
            }
        }
    }
}
