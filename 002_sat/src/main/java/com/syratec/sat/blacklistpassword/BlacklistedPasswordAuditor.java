/*
 * Writes audit records for blacklisted passwords that were inserted in bulk. Each call opens one
 * audit session and turns every item into a BlacklistedPasswordLocalImpl. Each one is registered
 * as a created BLACKLIST_PASSWORD entity, and the session is committed on the caller's connection.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.logging.Application;
import com.syratec.sat.Entity;
import com.syratec.sat.audit.Auditor;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("blacklistedPasswordAuditor")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class BlacklistedPasswordAuditor {

    /**
     * Both factories are held as fields so that auditor creation and item conversion can be
     * replaced. By default they are the plain constructors.
     */
    private BiFunction<Application, Action, Auditor> auditorFactory = Auditor::new;

    private Function<BlacklistedPasswordItem, BlacklistedPasswordLocalImpl> blacklistedPasswordLocalImplFactory =
            BlacklistedPasswordLocalImpl::new;

    public void auditPasswordsCreation(Connection conn, Collection<BlacklistedPasswordItem> items) throws KnownException {
        try {
            Auditor auditor = auditorFactory.apply(Application.SAT, Action.BLACKLISTEDPASSWORD_CREATE);
            // begin and commit are still called when items is empty, so an empty session goes
            // through the same steps.
            auditor.begin();
            for (BlacklistedPasswordItem item : items) {
                auditor.auditCreation(Entity.BLACKLIST_PASSWORD, blacklistedPasswordLocalImplFactory.apply(item));
            }
            auditor.commit(conn);
        } catch (SQLException e) {
            // An SQLException from the audit calls becomes a KnownException that carries the
            // driver's message and the original cause.
            throw new KnownException("Can't audit changes of Blacklisted Password: " + e.getMessage(), e);
        }
    }
}
