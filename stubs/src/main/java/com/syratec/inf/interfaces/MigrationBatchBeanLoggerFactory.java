// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the MigrationBatch entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class MigrationBatchBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<MigrationBatchLocal> META_OBJECT = new MetaObject<>(MigrationBatchLocal.class, "MigrationBatch", "Migration Batch");

    public static final BeanLoggerDefinition<MigrationBatchLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.MIGRATIONBATCH_MODIFY, Action.MIGRATIONBATCH_MODIFY, Action.MIGRATIONBATCH_MODIFY);

    private MigrationBatchBeanLoggerFactory() {
    }
}
