/*
 * Builds the RestSearcher that lists migration batch units for a given batch type, choosing the
 * entity name, the query executor and the base query conditions. MGR and LM both search the domain
 * entity and are told apart by a filter on the batch's migration type. MM searches the maintenance
 * group entity with no extra condition.
 */
package com.syratec.sat.rest.migrationbatch.unit;

import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.rest.query.RestItemQueryBuilder;
import com.syratec.sat.rest.query.RestSearcher;

import java.util.function.Function;
import java.util.function.Supplier;

class MigrationBatchUnitSearcherFactory {
    private MigrationBatchUnitSearcherFactory() {

    }

    @SuppressWarnings("unchecked")
    public static <T, L> RestSearcher<T> create(MigrationBatchType type, Class<T> cls, Function<L, T> converter) {
        switch (type) {
            case MGR:
            case LM:
                // The supplier yields a new QLBuilder for each query, already restricted to
                // batches whose migrationType equals type.getType().
                Supplier<QLBuilder> qlBuilderFactory =
                        () -> {
                            QLBuilder ql = new QLBuilder();
                            ql.addEqualsCondition("o.migrationBatch.migrationType", type.getType());
                            return ql;
                        };
                return new RestSearcher<>(
                        "MigrationBatchDomain",
                        (query, args) -> LocalHomes.getMigrationBatchDomainHome().executeQL(query, args),
                        converter,
                        new RestItemQueryBuilder(cls),
                        qlBuilderFactory,
                        cls
                );
            case MM:
                return new RestSearcher<>(
                        "MigrationBatchMaintenanceGroup",
                        (query, args) -> LocalHomes.getMigrationBatchMaintenanceGroupHome().executeQL(query, args),
                        converter,
                        new RestItemQueryBuilder(cls),
                        QLBuilder::new,
                        cls
                );
            // Any other batch type fails here with an unchecked exception.
            default:
                throw new RuntimeException("unexpected migration batch type: " + type);
        }
    }
}
