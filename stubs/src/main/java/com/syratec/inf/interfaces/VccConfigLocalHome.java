// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the VccConfig entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public interface VccConfigLocalHome extends EJBLocalHome, QLExecutor {

    VccConfigLocal create(String propertyName, String propertyValue) throws CreateException;

    VccConfigLocal findByPrimaryKey(Long id) throws FinderException;

    VccConfigLocal findByPropertyName(String propertyName) throws FinderException;

    @Query("SELECT OBJECT(o) FROM VccConfig AS o WHERE o.propertyName LIKE ?1")
    Collection<VccConfigLocal> findMultiByPropertyName(String propertyNamePattern) throws FinderException;

    /** The value of the property; null when there is none. */
    default String getPropertyValue(String propertyName) {
        try {
            return findByPropertyName(propertyName).getPropertyValue();
        } catch (ObjectNotFoundException e) {
            return null;
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    /** The property as an int; the default when there is none or it is no int. */
    default int getIntValue(String propertyName, int defaultValue) {
        String value = getPropertyValue(propertyName);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
