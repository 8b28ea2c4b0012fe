// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the RoutingPriority entity.
package com.syratec.inf.acct.interfaces;

import com.syratec.datamodel.RoutingPriorityFindCriteria;
import com.syratec.inf.interfaces.QLExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface RoutingPriorityLocalHome extends EJBLocalHome, QLExecutor {

    RoutingPriorityLocal create() throws CreateException;

    RoutingPriorityLocal findByPrimaryKey(Long id) throws FinderException;

    /** the rules matching {@code criteria} (strings as parts), by priority; from {@code offset}, at most {@code limit} */
    @SuppressWarnings("unchecked")
    default Collection<RoutingPriorityLocal> locateForSAT(RoutingPriorityFindCriteria criteria, int offset, int limit)
            throws FinderException {
        List<Object> params = new ArrayList<>();
        String where = RoutingRules.where(criteria, params);
        return executeQL("SELECT OBJECT(o) FROM RoutingPriority AS o" + where + " ORDER BY o.priority, o.id"
                + " OFFSET " + Math.max(offset, 0) + (limit > 0 ? " LIMIT " + limit : ""), params.toArray());
    }

    /** how many rules match {@code criteria} */
    default int countForSAT(RoutingPriorityFindCriteria criteria) throws FinderException {
        List<Object> params = new ArrayList<>();
        String where = RoutingRules.where(criteria, params);
        Collection<?> result = executeQL("SELECT COUNT(o) FROM RoutingPriority AS o" + where, params.toArray());
        return result.isEmpty() ? 0 : ((Number) result.iterator().next()).intValue();
    }
}
