/*
 * Sets up a JDBC check for tenant rows that have no row in partition_domains. A LEFT JOIN with
 * "domain_fk IS NULL" keeps only the tenants that have no match.
 */
package com.syratec.sat.configconsistency;

import com.syratec.sat.SatEntity;

public final class PartitionWithoutDomainsSearcher {

    private static final String MSG = "Account has no domain, record is missed in 'partition_domains' db table";

    private static final String DATA_SELECTOR = "o.id id, o.name name";

    private PartitionWithoutDomainsSearcher() {
    }

    public static JdbcSearcher create() {
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT %1$s FROM tenant o");
        sb.append(" LEFT JOIN partition_domains pd ON o.id = pd.partition_fk");
        sb.append(" WHERE pd.domain_fk IS NULL");

        // The query ends in a WHERE clause, so JdbcSearcher can add its id and name filters with
        // AND.
        return new JdbcSearcher("PartitionWithoutDomains", SatEntity.ACCOUNT, sb.toString(), DATA_SELECTOR, rs -> MSG);
    }
}
