// Stand-in for the platform's datamodel module (per-tenant Hibernate entities): a user of the tenant's database as of version 12.5 (with its Phoenix migration state).
package com.syratec.datamodel.entities.customer;

/**
 * The same {@code user} row as {@link SatUser}, seen through the columns version 12.5 added; a tenant database
 * without them fails with {@code SQLGrammarException}. The domain is the tenant's: a partition's database holds
 * one domain, the one its domain settings belong to (a formula in customer.hbm.xml).
 */
public class SatUser125 {

    private Long id;
    private Long domainId;
    /** a {@code PhoenixMigrationState} state; no value is NOT_MIGRATED (0) */
    private Byte phoenixMigrationState;

    public Long getId() {
        return id;
    }

    public Long getDomainId() {
        return domainId;
    }

    public byte getPhoenixMigrationState() {
        return phoenixMigrationState == null ? 0 : phoenixMigrationState;
    }

    public void setPhoenixMigrationState(byte phoenixMigrationState) {
        this.phoenixMigrationState = phoenixMigrationState;
    }

    @Override
    public String toString() {
        return "SatUser125(id=" + id + ", domainId=" + domainId + ", phoenixMigrationState=" + phoenixMigrationState + ")";
    }
}
