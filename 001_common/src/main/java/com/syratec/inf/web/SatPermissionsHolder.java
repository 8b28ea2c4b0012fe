package com.syratec.inf.web;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects the SAT permissions of a user: the actions granted per target.
 */
public class SatPermissionsHolder {

    private final Map<SatPermissionTarget, Set<SatPermissionAction>> permissions = new EnumMap<>(SatPermissionTarget.class);

    public void add(SatPermissionTarget target, SatPermissionAction action) {
        permissions.computeIfAbsent(target, t -> EnumSet.noneOf(SatPermissionAction.class)).add(action);
    }

    public boolean hasPermission(SatPermissionTarget target, SatPermissionAction action) {
        Set<SatPermissionAction> actions = permissions.get(target);
        return actions != null && actions.contains(action);
    }

    /**
     * @return granted actions by target; only targets with at least one action are present
     */
    public Map<SatPermissionTarget, Set<SatPermissionAction>> getPermissions() {
        Map<SatPermissionTarget, Set<SatPermissionAction>> result = new EnumMap<>(SatPermissionTarget.class);
        permissions.forEach((target, actions) -> result.put(target, Collections.unmodifiableSet(EnumSet.copyOf(actions))));
        return result;
    }
}
