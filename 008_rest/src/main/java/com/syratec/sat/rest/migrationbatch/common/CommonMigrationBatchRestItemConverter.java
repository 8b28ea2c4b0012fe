/*
 * Maps MigrationBatchCRUDItem to CommonMigrationBatchRestItem through ReflectionConverter,
 * configured with both classes and a true flag.
 */
package com.syratec.sat.rest.migrationbatch.common;

import com.syratec.sat.migrationbatch.MigrationBatchCRUDItem;
import com.syratec.sat.rest.converter.ReflectionConverter;

class CommonMigrationBatchRestItemConverter
    extends ReflectionConverter<MigrationBatchCRUDItem, CommonMigrationBatchRestItem> {

  public CommonMigrationBatchRestItemConverter() {
    super(MigrationBatchCRUDItem.class, CommonMigrationBatchRestItem.class ,true);
  }
}
