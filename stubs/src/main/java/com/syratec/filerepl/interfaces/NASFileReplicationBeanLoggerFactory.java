// Stand-in for the platform's file replication module (zion-ejb-sat): how changes of the NASFileReplication entity are audited.
package com.syratec.filerepl.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class NASFileReplicationBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<NASFileReplicationLocal> META_OBJECT = new MetaObject<>(NASFileReplicationLocal.class, "NASFileReplication", "NAS File Replication");

    public static final BeanLoggerDefinition<NASFileReplicationLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.NASFILEREPLICATION_MODIFY, Action.NASFILEREPLICATION_MODIFY, Action.NASFILEREPLICATION_MODIFY);

    private NASFileReplicationBeanLoggerFactory() {
    }
}
