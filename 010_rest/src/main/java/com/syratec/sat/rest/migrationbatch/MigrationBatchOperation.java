/*
 * One action on the migration batch with the given id, run through the given manager service with
 * typed input data, returning its result.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;

public interface MigrationBatchOperation<T>
{
    MigrationBatchOperationResult perform( HaManagerServiceMBean haManagerService, Long id, T data );
}
