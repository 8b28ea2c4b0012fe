// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the per-tenant Locale entity.
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.QLExecutor;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface LocaleLocalHome extends EJBLocalHome, QLExecutor {

    LocaleLocal create(Long domainId, String name) throws CreateException;

    /** Adds locale {@code name} to the domain; returns the new locale's id. */
    default long create(long domainId, String name) throws CreateException {
        return create(Long.valueOf(domainId), name).getId();
    }

    /** Writes pending changes; the stand-in writes each change at once, so nothing is pending. */
    default void flush() {
    }
}
