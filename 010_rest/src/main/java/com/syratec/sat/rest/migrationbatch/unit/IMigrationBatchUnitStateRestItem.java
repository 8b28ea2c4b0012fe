/*
 * Declares the common type for a migration batch unit's state as returned over REST. The OpenAPI
 * schema documents it as one of five variants, each tied to a single state and carrying its own
 * extra fields.
 */
package com.syratec.sat.rest.migrationbatch.unit;

import com.syratec.ha.migration.MigrationBatchUnitState;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(
        example =
                "{[{\"state\": \"COMMITTED\"}, \n" +
                        "{\"state\": \"INPROGRESS\"}, \n" +
                        "{\"state\": \"COMPLETED\", \"migrationDuration\": \"0\"}, \n" +
                        "{\"state\": \"FAILED\", \"reason\": \"CONNECTIVITY\", \"message\": \" \"}, \n" +
                        "{\"state\": \"SKIPPED\", \"reason\": \"CONNECTIVITY\", \"message\": \" \"}, \n" +
                        "]}",
        oneOf = {
                MigrationBatchUnitStateCommittedRestItem.class,
                MigrationBatchUnitStateInProgressRestItem.class,
                MigrationBatchUnitStateCompletedRestItem.class,
                MigrationBatchUnitStateFailedRestItem.class,
                MigrationBatchUnitStateSkippedRestItem.class,
        })
public interface IMigrationBatchUnitStateRestItem {
    // Returns the state that identifies which variant in the oneOf list this object is.
    MigrationBatchUnitState getState();
}
