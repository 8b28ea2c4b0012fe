/*
 * The shared contract for migration state REST items, each of which exposes its state. The OpenAPI
 * schema annotation lists the concrete state item classes as oneOf alternatives and gives one
 * example per state. Generated API docs therefore show a response as exactly one of these shapes,
 * with extra fields such as start time or fail reason appearing only in the shapes that carry
 * them.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.domain.migration.DomainMigrationState;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(example = "{[" +
        "{\"state\": \"CANCELING\"}, \n" +
        "{\"state\": \"FAILURE\", \"failReason\": \"CONNECTIVITY\"}, \n" +
        "{\"state\": \"FORCED\"}, \n" +
        "{\"state\": \"IDLE\"}, \n" +
        "{\"state\": \"INITIALIZATION\"}, \n" +
        "{\"state\": \"SCHEDULED\", \"startTime\": \"0\" }, \n" +
        "{\"state\": \"INPROGRESS\", \"forceTime\": \"0\" }, \n" +
        "{\"state\": \"NASMIGRATION\", \"nasStatuses\": \"[{\"toNas\": \"0\", \"bytesToReplicate\": \"0\"}]\"}, \n" +
        "{\"state\": \"UNKNOWN\", \"details\": \"string\"}, \n" +
        "]}",

        oneOf = {
        CancelingMigrationStateRestItem.class,
        FailureMigrationStateRestItem.class,
        ForcedMigrationStateRestItem.class,
        IdleMigrationStateRestItem.class,
        InitMigrationStateRestItem.class,
        ScheduledMigrationStateRestItem.class,
        InProgressMigrationStateRestItem.class,
        NasMigrationStateRestItem.class,
        UnknownMigrationStateRestItem.class}
)

public interface IMigrationStateRestItem {
    DomainMigrationState getState();
}
