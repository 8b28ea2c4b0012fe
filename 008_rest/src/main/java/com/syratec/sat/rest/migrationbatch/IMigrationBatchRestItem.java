/*
 * Declares a rest item for a migration batch that also reports its batch type.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.sat.rest.IRestItem;

public interface IMigrationBatchRestItem extends IRestItem {

    MigrationBatchType getType();

}
