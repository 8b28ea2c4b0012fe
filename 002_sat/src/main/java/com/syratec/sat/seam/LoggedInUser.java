/*
 * Session-scoped holder of the current user's details, backed by a cached UserInfo that each
 * accessor refreshes through loadUserInfo. The cache is rebuilt when forced, when nothing is
 * loaded yet, or when the users manager reports a last update time newer than the stored
 * timestamp. Role checks go straight to the Seam Identity, while permissions, special permissions,
 * name and id come from the cached UserInfo.
 */
package com.syratec.sat.seam;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.batchprocessing.api.OperationOrigin;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Info;
import com.syratec.sat.SATSpecialPermission;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.user.SatUsersManager;
import com.syratec.util.Logger;
import com.sun.faces.util.FacesLogger;

import java.util.Set;
import java.util.logging.Level;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.security.Identity;

@Name("loggedInUser")
@Scope(ScopeType.SESSION)
@AutoCreate
public class LoggedInUser {

    private static final Logger LOG = new Logger(LoggedInUser.class);

    @In
    private SatUsersManager satUsersManager;

    @In("info")
    private Info info;

    @In(create = true)
    private Identity identity;

    @In
    private TransactionManager transactionManager;

    @In
    private EJBFindersProvider finders;

    /**
     * Every reload builds UserInfo through this factory, which defaults to the UserInfo
     * constructor.
     */
    private UserInfoFactory userInfoFactory = UserInfo::new;

    private UserInfo userInfo;

    /**
     * Starts below any update time, so the first comparison in loadUserInfo counts as expired.
     */
    private long userInfoTimestamp = Long.MIN_VALUE;

    @Create
    public void init() {
        LOG.entering("init");

        LOG.info("\"" + FacesLogger.LIFECYCLE.getLogger().getName()
                + "\" logger logging level has been changed because of performance issue");
        // The lifecycle logger is a shared logging logger, so this level change made at component
        // creation applies beyond this session.
        FacesLogger.LIFECYCLE.getLogger().setLevel(Level.CONFIG);
    }

    public UserMainLocal getUser() {
        return loadUserInfo(false).getUser();
    }

    public String getUserName() {
        return loadUserInfo(false).getUserName();
    }

    public Identity getIdentity() {
        return identity;
    }

    public Set<String> getRoles() {
        return loadUserInfo(false).getRoles();
    }

    public boolean hasRole(String role) {
        return identity.hasRole(role);
    }

    public void reloadPermissions() {
        loadUserInfo(true);
    }

    /**
     * A null argument grants access, while an empty array has nothing to match and returns false;
     * otherwise the result is true as soon as any target has VIEW.
     */
    public boolean hasAnyViewPermission(String... targets) {
        if (targets == null) {
            return true;
        }

        for (String target : targets) {
            if (hasPermission(SatPermissionTarget.getByDbValue(target), SatPermissionAction.VIEW)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPermission(SatPermissionTarget target, SatPermissionAction action) {
        // A target absent from the permission map counts as no permission.
        Set<SatPermissionAction> actions = loadUserInfo(false).getPermissions().get(target);
        return actions != null && actions.contains(action);
    }

    public void checkPermission(SatPermissionTarget target, SatPermissionAction action) throws UnauthorizedAccessException {
        if (!hasPermission(target, action)) {
            throw new UnauthorizedAccessException();
        }
    }

    public void checkRole(String role) throws UnauthorizedAccessException {
        if (!hasRole(role)) {
            throw new UnauthorizedAccessException();
        }
    }

    public boolean hasSpecialPermission(SATSpecialPermission permission) {
        return loadUserInfo(false).getSpecialPermissions().contains(permission);
    }

    public Long getUserId() {
        return loadUserInfo(false).getUserId();
    }

    public OperationOrigin getOperationOrigin() {
        return new OperationOrigin(getUserId(), info.getApplication());
    }

    private UserInfo loadUserInfo(boolean forced) {
        // With no loaded user id the update time is taken as 0 and the users manager is not asked.
        long userLastUpdateTime = userInfo == null || userInfo.getUserId() == null
            ? 0 : satUsersManager.getUserLastUpdateTime(userInfo.getUserId());
        // Worked case: after the first load the timestamp is 0; if the manager then reports 1500,
        // 0 < 1500 triggers one reload that stores 1500, and later calls stay cached until the
        // reported time grows again.
        boolean cacheExpired = userInfoTimestamp < userLastUpdateTime;

        if (forced || cacheExpired || userInfo == null) {
            LOG.info("reload user info: forced = " + forced
                    + "; cacheExpired = " + cacheExpired
                    + "; userInfo is null = " + (userInfo == null));

            // The transaction is closed on every path, but commit is reached only when creating
            // UserInfo succeeds.
            try(Transaction t = transactionManager.beginJoinableTransaction()) {
                this.userInfo = userInfoFactory.create(identity, transactionManager, finders);
                if (userInfo.getUserId() != null) {
                    // The stored time is the one read before reloading; when the loaded info has
                    // no user id the timestamp stays put, so while it is below zero every call
                    // reloads.
                    this.userInfoTimestamp = userLastUpdateTime;
                }
                t.commit();
            }
            LOG.info("loaded user info for user with id = " + userInfo.getUserId());
        }

        return userInfo;
    }

    interface UserInfoFactory {
        UserInfo create(Identity identity, TransactionManager transactionManager, EJBFindersProvider finders);
    }
}
