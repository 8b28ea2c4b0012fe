/*
 * A dynamic-info item that exposes the batch unit it describes as a named object with a Long id.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.dynamicinfo.IDynamicInfoItem;

public interface IMigrationBatchUnitSearchItem extends IDynamicInfoItem {
    NamedIdObject<Long> getUnit();
}
