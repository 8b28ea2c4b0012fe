/*
 * Applies the dependency rules to a PartitionPropertiesItem repeatedly until a full pass changes
 * nothing, then logs which extents flags and tenant features changed. The public constructor uses
 * the static rule list from TenantFeatureDependencies, so all instances share it. A package-level
 * constructor accepts any rule collection for tests.
 */
package com.syratec.sat.partition.features;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.partition.PartitionPropertiesItem;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * This class serves to check and update features/parameters according to predefined rules.
 */
public class TenantFeaturesCorrector {
    private static final Logger LOG = new Logger(TenantFeaturesCorrector.class);
    private static final int MAX_DEPENDENCY_LEVEL = 64;
    static final String MSG_WRONG_DEPENDENCIES = "wrong definition of dependencies";

    private final Collection<IDependency> dependencies;

    public TenantFeaturesCorrector() {
        this(TenantFeatureDependencies.DEPENDENCIES);
    }

    @VisibleForTesting
    TenantFeaturesCorrector(Collection<IDependency> dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * this method is used to check and update features/parameters set according to predefined rules
     *
     * @param item is the structure containing all sets
     *
     * @throws com.syratec.inf.interfaces.KnownException
     */
    public void correct(PartitionPropertiesItem item) throws KnownException {
        log("before", item);

        // To log description of corrections
        Map<String, Boolean> oldExtentsFlags = new HashMap<>(item.getExtentsFlags());
        Map<String, Boolean> oldTenantFeatures = new HashMap<>(item.getTenantFeatures());

        boolean updated;
        int counter = 0;
        do {
            updated = false;
            for (IDependency dep : dependencies) {
                // Every rule runs on each pass. Calling dep.correct before the || keeps it from
                // being skipped once updated is already true.
                updated = dep.correct(item) || updated;
            }
            // to avoid an infinite loop
            if (counter++ > MAX_DEPENDENCY_LEVEL) {
                throw new RuntimeException(MSG_WRONG_DEPENDENCIES);
            }
        } while (updated);

        log("after[" + counter + "]", item);
        log_changes("extents.flags.", oldExtentsFlags, item.getExtentsFlags());
        log_changes("TenantFeature.", oldTenantFeatures, item.getTenantFeatures());
    }

    private static void log_changes(String prefix, Map<String, Boolean> oldMap, Map<String, Boolean> newMap) {
        newMap.forEach((name, newValue) -> {
            // Every name in the new map must already be in the snapshot, because a missing name
            // makes get return null and unboxing it throws.
            boolean oldValue = oldMap.get(name);
            if (oldValue != newValue) {
                LOG.info(prefix + name + " changed from " + oldValue + " to " + newValue);
            }
        });
    }

    private static void log(String prefix, PartitionPropertiesItem item) {
        LOG.debug(prefix + " correction extents flags: " + item.getExtentsFlags());
        LOG.debug(prefix + " correction features: " + item.getTenantFeatures());
    }
}
