package com.syratec.sat.configconsistency;

import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.sat.SatEntity;

/**
 * Sets up a JDBC check for clusters with the messaging role that have no matching
 * messaging_cluster row. A LEFT JOIN keeps only the clusters where "mc.id IS NULL". The role id is
 * put into the SQL text when the class loads. The id and name columns are aliased as JdbcSearcher
 * reads them.
 */
final class MessagingClusterHasNoRelatedRecordSearcher {
    private static final String MSG =
            "Cluster is of Messaging role but has no related record in \"messaging_cluster\" table of VCC MainDB. " +
            "Looks like this Cluster was created manually in DB. Use SAT to create Clusters.";

    private static final String QUERY = "SELECT %1$s FROM cluster o" +
            " LEFT JOIN messaging_cluster mc ON o.id = mc.cluster_fk" +
            " WHERE o.cluster_role_fk = " + ClusterRole.MESSAGING.getId() + " AND mc.id IS NULL";

    private static final String DATA_SELECTOR = "o.id id, o.name name";

    private MessagingClusterHasNoRelatedRecordSearcher() {
    }

    public static JdbcSearcher create() {
        return new JdbcSearcher("MessagingClusterHasNoRelatedRecord", SatEntity.CLUSTER, QUERY, DATA_SELECTOR, MSG);
    }
}
