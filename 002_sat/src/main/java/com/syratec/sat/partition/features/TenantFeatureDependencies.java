/*
 * Builds, once at class load, the list of rules that switch off extents flags and tenant features.
 * A rule fires when the flags or features it depends on are off, or depending on TCPA mode. Each
 * rule pairs a disable action from TenantFeatureDependenciesBuilder with a predicate over
 * PartitionPropertiesItem. TenantFeaturesCorrector reruns the whole list until no rule changes
 * anything.
 */
package com.syratec.sat.partition.features;

import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.sat.partition.PartitionPropertiesItem;

import java.util.Collection;
import java.util.function.Predicate;

class TenantFeatureDependencies {
    static final Collection<IDependency> DEPENDENCIES = createDependencies();

    private TenantFeatureDependencies() {}

    private static Collection<IDependency> createDependencies() {
        TenantFeatureDependenciesBuilder builder = new TenantFeatureDependenciesBuilder();

        // Flags 36–39 and flag 40 split on TCPA mode. With flag 18 on, flags 36–39 survive only
        // outside TCPA mode and flag 40 survives only inside it.
        builder.disableExtentsFlag(36, 37, 38, 39)
                .when(extentsFlagIsDisabled(18).or(PartitionPropertiesItem::isTcpaMode));
        builder.disableExtentsFlag(40)
                .when(extentsFlagIsDisabled(18).or(item -> !item.isTcpaMode()));
        builder.disableExtentsFlag(20)
                .when(PartitionPropertiesItem::isTcpaMode);
        // Rules chain: turning off flag 17 clears flag 26, and that in turn triggers the rule that
        // clears flag 4. Because this rule comes earlier in the list, both are cleared in the same
        // pass.
        builder.disableExtentsFlag(26)
                .when(extentsFlagIsDisabled(17));
        builder.disableExtentsFlag(4)
                .when(extentsFlagIsDisabled(26));

        builder.disableFeature(TenantFeature.KEEP_RECORDINGS_IN_REGION)
                .when(extentsFlagIsDisabled(17));

        builder.disableFeature(TenantFeature.CHAT_BOT)
                .when(extentsFlagIsDisabled(41));

        builder.disableExtentsFlag(9)
                .when(extentsFlagIsDisabled(42));

        builder.disableExtentsFlag(8, 47, 52)
                .when(extentsFlagIsDisabled(46));

        builder.disableFeature(TenantFeature.FORCE_RESP_UX_PLUS_INT)
                .when(extentsFlagIsDisabled(46));

        builder.disableFeature(TenantFeature.REAL_TIME_ACD_EVENTS)
                .when(extentsFlagIsDisabled(58));

        // Turning off call recording drops quality monitoring, which then also drops
        // analytics-driven quality through the next rule.
        builder.disableFeature(
                TenantFeature.VERINT_SCREEN_RECORDING,
                TenantFeature.VERINT_QUALITY_MONITORING,
                TenantFeature.VERINT_SPEECH_ANALYTICS,
                TenantFeature.VERINT_ADVANCED_DESKTOP_ANALYTICS
        )
                .when(featureIsDisabled(TenantFeature.VERINT_CALL_RECORDING));
        builder.disableFeature(TenantFeature.VERINT_ANALYTICS_DRIVEN_QUALITY)
                .when(featureIsDisabled(TenantFeature.VERINT_QUALITY_MONITORING));
        // Performance management is dropped only when call recording and workforce management are
        // both off.
        builder.disableFeature(TenantFeature.VERINT_PERFORMANCE_MANAGEMENT)
                .when(featureIsDisabled(TenantFeature.VERINT_CALL_RECORDING)
                        .and(featureIsDisabled(TenantFeature.VERINT_WORKFORCE_MANAGEMENT)));

        return builder.build();
    }

    private static Predicate<PartitionPropertiesItem> featureIsEnabled(TenantFeature feature) {
        return item -> item.hasTenantFeature(feature);
    }

    private static Predicate<PartitionPropertiesItem> featureIsDisabled(TenantFeature feature) {
        return featureIsEnabled(feature).negate();
    }

    private static Predicate<PartitionPropertiesItem> extentsFlagIsEnabled(int flag) {
        return item -> item.hasExtentsFlag(flag);
    }

    private static Predicate<PartitionPropertiesItem> extentsFlagIsDisabled(int flag) {
        return extentsFlagIsEnabled(flag).negate();
    }
}
