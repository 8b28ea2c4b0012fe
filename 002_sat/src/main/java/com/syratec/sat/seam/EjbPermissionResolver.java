/*
 * Seam permission resolver that converts the target and action strings to SAT permission values by
 * their database value. It then delegates the decision to the logged-in user component.
 */
package com.syratec.sat.seam;

import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.util.Logger;

import java.util.Set;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.Startup;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.jboss.seam.security.permission.PermissionResolver;

@Name("permissionResolver")
@Scope(ScopeType.APPLICATION)
@BypassInterceptors
@Install(precedence = 0)
@Startup
public class EjbPermissionResolver implements PermissionResolver {
    private static final Logger LOG = new Logger(EjbPermissionResolver.class);

    /**
     * Only logs creation; the component holds no state.
     */
    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
    }

    @Override
    public void filterSetByAction(Set<Object> targets, String action) {
        // Removes each target for which hasPermission returns true, so the set keeps only targets
        // this resolver did not grant.
        targets.removeIf(target -> hasPermission(target, action));
    }

    @Override
    public boolean hasPermission(Object target, String action) {
        // The target is turned into a string before lookup; a null target or action stays null and
        // is passed on as such.
        SatPermissionTarget satTarget = target == null ? null : SatPermissionTarget.getByDbValue(String.valueOf(target));
        SatPermissionAction satAction = action == null ? null : SatPermissionAction.getByDbValue(action);
        // The user is looked up on every call, because interceptors are bypassed and nothing is
        // injected.
        return SeamUtils.getComponent(LoggedInUser.class).hasPermission(satTarget, satAction);
    }
}
