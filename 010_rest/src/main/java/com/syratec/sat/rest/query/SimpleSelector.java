/*
 * Pages and optionally sorts an in-memory collection for REST listings after checking that the
 * caller may view it. The Iterable overloads wrap their input in a sequential stream and pass it
 * to the Stream overload. That overload checks permission, normalizes offset and limit through
 * RestSearcherLimits, then sorts, skips and truncates.
 */
package com.syratec.sat.rest.query;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.seam.LoggedInUser;

import java.util.Comparator;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("simpleSelector")
@Scope(ScopeType.APPLICATION)
@AutoCreate

public class SimpleSelector {
    @In
    private RestSearcherLimits restSearcherLimits;
    @In
    private LoggedInUser loggedInUser;

    public <T> QueryResultItem<T> select(Integer offset, Integer limit, Iterable<T> iterable, SatPermissionTarget permissionTarget) throws KnownException {
        return select(offset, limit, iterable, null, permissionTarget);
    }

    public <T> QueryResultItem<T> select(Integer offset, Integer limit, Iterable<T> iterable, Comparator<T> orderComparator, SatPermissionTarget permissionTarget) throws KnownException {
        return select(offset, limit, StreamSupport.stream(iterable.spliterator(), false), orderComparator, permissionTarget);
    }

    public <T> QueryResultItem<T> select(Integer offset, Integer limit, Stream<T> stream, Comparator<T> orderComparator, SatPermissionTarget permissionTarget) throws KnownException {
        checkPermission(permissionTarget);
        offset = restSearcherLimits.getOffset(offset);
        limit = restSearcherLimits.getLimit(limit);

        // Sorting comes before skip and limit so that pages follow the comparator order. For
        // example, offset 10 and limit 5 over 30 items keep the items at positions 10 to 14.
        return new QueryResultItem<>(offset, limit,
                (orderComparator == null ? stream : stream.sorted(orderComparator)).skip(offset).limit(limit).collect(Collectors.toList()));
    }

    /**
     * With a target, the logged-in user needs VIEW permission on it. Without one, any logged-in
     * identity passes and an anonymous caller gets UnauthorizedAccessException.
     */
    public void checkPermission(SatPermissionTarget permissionTarget) throws UnauthorizedAccessException {
        if (permissionTarget != null) {
            loggedInUser.checkPermission(permissionTarget, SatPermissionAction.VIEW);
        } else if (!loggedInUser.getIdentity().isLoggedIn()) {
            throw new UnauthorizedAccessException();
        }
    }
}
