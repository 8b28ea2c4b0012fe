/*
 * Maps partition statement details to the tenant statement REST item and back, with both
 * directions going through one reflection-based converter built for that pair of classes.
 */
package com.syratec.sat.rest.tenantstatement;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.partition.PartitionStatementDetails;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class TenantStatementRestItemConverter implements RestItemConverter<PartitionStatementDetails, TenantStatementRestItem> {

    /**
     * Built once per converter instance and reused for every call; the true flag is passed
     * unchanged to ReflectionConverter.
     */
    private final ReflectionConverter<PartitionStatementDetails, TenantStatementRestItem> converter =
            new ReflectionConverter<>(PartitionStatementDetails.class,
                    TenantStatementRestItem.class, true);

    @Override
    public TenantStatementRestItem convertToRest(PartitionStatementDetails crudItem) {
        return converter.convertToRest(crudItem);
    }

    @Override
    public void convertFromRest(TenantStatementRestItem restItem, PartitionStatementDetails crudItem) throws KnownException {
        // Writes into the caller's existing crudItem instead of returning a new object.
        converter.convertFromRest(restItem, crudItem);
    }
}
