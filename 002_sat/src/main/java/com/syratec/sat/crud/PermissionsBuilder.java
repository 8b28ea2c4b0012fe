/*
 * Accumulates Permissions instances in call order through chained and, target and softwareVersion
 * calls, then hands the whole list to a composing factory in build. Three factories decide how
 * target checks, version checks and the final composition are built. The public constructor wires
 * the default ones, and the package-private one lets tests inject their own.
 */
package com.syratec.sat.crud;

import com.syratec.inf.web.SatPermissionTarget;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Collects target based, software version based and additional permissions
 * and composes them into a single Permissions instance.
 */
public class PermissionsBuilder<T> {
    /**
     * Entries follow the order of builder calls; build passes this list itself to the composing
     * factory.
     */
    private final List<Permissions<T>> permissions = new ArrayList<>();
    private final Function<SatPermissionTarget, Permissions<T>> targetBasedPermissionFactory;
    private final Function<Function<T, String>, Permissions<T>> versionBasedPermissionFactory;
    private final Function<List<Permissions<T>>, Permissions<T>> composedPermissionsFactory;

    public PermissionsBuilder() {
        this(PermissionsFactory::create, VersionChekingPermissions::new, ComposedPermissions::create);
    }

    @VisibleForTesting
    PermissionsBuilder(Function<SatPermissionTarget, Permissions<T>> targetBasedPermissionFactory,
                       Function<Function<T, String>, Permissions<T>> versionBasedPermissionFactory,
                       Function<List<Permissions<T>>, Permissions<T>> composedPermissionsFactory) {
        this.targetBasedPermissionFactory = targetBasedPermissionFactory;
        this.versionBasedPermissionFactory = versionBasedPermissionFactory;
        this.composedPermissionsFactory = composedPermissionsFactory;
    }

    public PermissionsBuilder<T> and(Permissions<T> permissions) {
        this.permissions.add(permissions);
        return this;
    }

    public PermissionsBuilder<T> target(SatPermissionTarget target) {
        permissions.add(targetBasedPermissionFactory.apply(target));
        return this;
    }

    /**
     * The getter reads a version string from each item; what the resulting permissions do with it
     * is left to the version factory.
     */
    public PermissionsBuilder<T> softwareVersion(Function<T, String> versionGetter) {
        permissions.add(versionBasedPermissionFactory.apply(versionGetter));
        return this;
    }

    public Permissions<T> build() {
        return composedPermissionsFactory.apply(permissions);
    }
}
