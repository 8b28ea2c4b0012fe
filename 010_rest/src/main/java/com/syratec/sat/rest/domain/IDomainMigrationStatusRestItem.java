/*
 * Marker type with no methods that groups the eight REST shapes of a domain migration status, one
 * per state. Each implementation fixes its own state field, and the OpenAPI schema declares them
 * as oneOf, so the documented response is one of these classes.
 */
package com.syratec.sat.rest.domain;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * The example shows one object per state, and the fields after state vary: IDLE has only domainId,
 * while FORCED adds migrationType, fromHost and toHost.
 */
@Schema(example = "{[{\"state\": \"CANCELING\", \"domainId\": \"0\", \"migrationType\": \"LOCAL_MIGRATION\"}, \n" +
        "{\"state\": \"FAILURE\", \"domainId\": \"0\", \"migrationType\" : \"LOCAL_MIGRATION\", \"reason\": \"CONNECTIVITY\"}, \n" +
        "{\"state\": \"FORCED\", \"domainId\": \"0\", \"migrationType\" : \"LOCAL_MIGRATION\", \"fromHost\": \"0\", \"toHost\": \"0\"}, \n" +
        "{\"state\": \"IDLE\", \"domainId\": \"0\"}, \n" +
        "{\"state\": \"INITIALIZATION\", \"domainId\": \"0\", \"migrationType\": \"LOCAL_MIGRATION\"}, \n" +
        "{\"state\": \"INPROGRESS\", \"domainId\": \"0\", \"migrationType\" : \"LOCAL_MIGRATION\", \"fromHost\": \"0\", \"toHost\": \"0\", \"agentCount\": \"0\", \"callsCount\": \"0\", \"forceTime\": \"0\" }, \n" +
        "{\"state\": \"NASMIGRATION\", \"domainId\": \"0\", \"migrationType\" : \"LOCAL_MIGRATION\", \"fromHost\": \"0\", \"toHost\": \"0\", \"nasStatuses\": \"[{\"toNas\": \"0\", \"bytesToReplicate\": \"0\"}]\"}, \n" +
        "{\"state\": \"UNKNOWN\", \"domainId\": \"0\", \"details\": \"string\"}, \n" +
        "]}", oneOf = {
        CancelingDomainMigrationStatusRestItem.class,
        FailureDomainMigrationStatusRestItem.class,
        ForcedDomainMigrationStatusRestItem.class,
        IdleDomainMigrationStatusRestItem.class,
        InitializationDomainMigrationStatusRestItem.class,
        InProgressDomainMigrationStatusRestItem.class,
        NasDomainMigrationStatusRestItem.class,
        UnknownDomainMigrationStatusRestItem.class,
})
public interface IDomainMigrationStatusRestItem {
}
