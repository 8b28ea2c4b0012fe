// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the DNIS entity.
package com.syratec.inf.interfaces;

import com.syratec.util.FlagsUtil;
import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public interface DNISLocalHome extends EJBLocalHome, QLExecutor {

    DNISLocal create(String name, long flags) throws CreateException;

    DNISLocal findByPrimaryKey(Long id) throws FinderException;

    /** findByPrimaryKey that loads the number with its relations in one query */
    @Query("SELECT OBJECT(o) FROM DNIS AS o WHERE o.id = ?1")
    DNISLocal findByIdOptimized(Long id) throws FinderException;

    Collection<DNISLocal> findByName(String name) throws FinderException;

    /** the number {@code name} that is not an overflow number */
    default DNISLocal getNotOverflowDNISByName(String name) throws ObjectNotFoundException {
        Collection<DNISLocal> found;
        try {
            found = findByName(name);
        } catch (ObjectNotFoundException e) {
            throw e;
        } catch (FinderException e) {
            throw new EJBException(e);
        }
        for (DNISLocal dnis : found) {
            if (FlagsUtil.isNotSet(dnis.getFlags(), DNISLocal.FLAG_OVERFLOW)) {
                return dnis;
            }
        }
        throw new ObjectNotFoundException("No DNIS " + name + " that is not an overflow number");
    }
}
