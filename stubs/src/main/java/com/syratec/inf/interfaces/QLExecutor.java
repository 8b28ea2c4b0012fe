// Stand-in for the platform's EJB module (zion-ejb-sat): homes that run EJB-QL (the container implements executeQL).
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.FinderException;

/**
 * Runs an EJB-QL query ({@code SELECT OBJECT(o) | COUNT(o) | path FROM Xxx AS o ... WHERE ... ORDER BY ... OFFSET n
 * LIMIT m}, parameters {@code ?1, ?2...} taken from params): locals of the entity, values, or one Long count.
 */
@FunctionalInterface
public interface QLExecutor {
    @SuppressWarnings("rawtypes")
    Collection executeQL(String ql, Object... params) throws FinderException;
}
