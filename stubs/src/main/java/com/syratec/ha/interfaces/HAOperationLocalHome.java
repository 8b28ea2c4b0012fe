// Stand-in for the platform's HA module (zion-ejb-sat): local home interface of the HAOperation entity.
package com.syratec.ha.interfaces;

import com.syratec.ha.SwitchoverInfo;
import com.syratec.inf.interfaces.QLExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface HAOperationLocalHome extends EJBLocalHome, QLExecutor {

    HAOperationLocal findByPrimaryKey(Long id) throws FinderException;

    /** The last HA operation that switched each of the domains (none: not in the map). */
    default Map<Long, SwitchoverInfo> getSwitchoverInfo(Set<Long> domainsIds) {
        Map<Long, SwitchoverInfo> result = new HashMap<>();
        for (Long domainId : domainsIds) {
            try {
                for (Object o : executeQL("SELECT OBJECT(o) FROM HAOperation AS o, IN (o.switchedDomains) AS d"
                        + " WHERE d.id = ?1 ORDER BY o.timestampValue DESC, o.id DESC", domainId)) {
                    HAOperationLocal op = (HAOperationLocal) o;
                    result.put(domainId, new SwitchoverInfo(op.getType(), op.getTimestampValue(), op.getTimeout()));
                    break;
                }
            } catch (FinderException e) {
                throw new EJBException(e);
            }
        }
        return result;
    }
}
