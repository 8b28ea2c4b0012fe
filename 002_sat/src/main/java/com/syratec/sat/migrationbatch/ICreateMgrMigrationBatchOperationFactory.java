/*
 * Creates a CreateMgrMigrationBatchOperation bound to one source host id.
 */
package com.syratec.sat.migrationbatch;

public interface ICreateMgrMigrationBatchOperationFactory {

    CreateMgrMigrationBatchOperation create(long sourceHostId);
}
