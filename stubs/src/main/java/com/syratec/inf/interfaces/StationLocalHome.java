// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Station entity.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface StationLocalHome extends EJBLocalHome, QLExecutor {

    StationLocal create(String id, StationGroupLocal stationGroup) throws CreateException;

    // a new station takes the next free numeric id
    default StationLocal create(StationGroupLocal stationGroup) throws CreateException {
        long maxId = 0;
        try {
            for (Object o : executeQL("SELECT OBJECT(o) FROM Station AS o", new Object[0])) {
                maxId = Math.max(maxId, Long.parseLong(((StationLocal) o).getId()));
            }
        } catch (FinderException e) {
            throw new CreateException(e.getMessage());
        }
        return create(String.valueOf(maxId + 1), stationGroup);
    }

    StationLocal findById(String id) throws FinderException;
}
