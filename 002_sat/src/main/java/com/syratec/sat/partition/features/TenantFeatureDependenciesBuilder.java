package com.syratec.sat.partition.features;

import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.partition.PartitionPropertiesItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;

class TenantFeatureDependenciesBuilder {
    private final Collection<IDependency> dependencies = new ArrayList<>();

    /**
     * Returns the internal list itself, not a copy.
     */
    Collection<IDependency> build() {
        return dependencies;
    }

    /**
     * defines an action to turn off a feature
     *
     * @param feats - features to be disabled
     *
     * @return an object to define a condition to trigger this rule
     *
     * @see IConditionStep#when
     */
    IConditionStep disableFeature(TenantFeature... feats) {
        Dependency dep = new Dependency(
                item -> Stream.of(feats).map(feat -> item.setTenantFeature(feat, false)).anyMatch(v -> v)
        );
        dependencies.add(dep);
        return dep;
    }

    /**
     * defines an action to turn off extents flags
     *
     * @param exts - extent flags to be turned off
     *
     * @return an object to define a condition to trigger this rule
     *
     * @see IConditionStep#when
     */
    IConditionStep disableExtentsFlag(int... exts) {
        Dependency dep = new Dependency(
                item -> IntStream.of(exts).mapToObj(flag -> item.setExtentsFlag(flag, false)).anyMatch(v -> v)
        );
        dependencies.add(dep);
        return dep;
    }

    interface IConditionStep {
        /**
         * defines condition when a rule will be triggered
         *
         * @param condition - if it returns `true`, the action will be performed
         */
        void when(Predicate<PartitionPropertiesItem> condition);
    }

    /**
     * The condition stays null until when() is called, and correct() would then throw
     * NullPointerException. Every rule must be finished with when().
     */
    static class Dependency implements IConditionStep, IDependency {
        private IDependency action;
        private Predicate<PartitionPropertiesItem> condition;

        public Dependency(IDependency action) {
            this.action = action;
        }

        @Override
        public boolean correct(PartitionPropertiesItem item) throws KnownException {
            // The condition is tested first. The action runs only when the condition holds, and
            // the result is true only if the action changed something.
            return condition.test(item) && action.correct(item);
        }

        @Override
        public void when(Predicate<PartitionPropertiesItem> condition) {
            this.condition = condition;
        }
    }
}
