/*
 * Maps tenant statement charge entry CRUD items to the service-charge REST item and back. Both
 * directions delegate to a single reflection-based converter.
 */
package com.syratec.sat.rest.tenantstatement;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.partition.TenantStmtChargeEntryCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class TenantStatementServiceChargeRestItemConverter implements RestItemConverter<TenantStmtChargeEntryCRUDItem, TenantStatementServiceChargeRestItem> {

    /**
     * Created once per instance and shared by both directions; the true flag is handed straight to
     * ReflectionConverter.
     */
    private final ReflectionConverter<TenantStmtChargeEntryCRUDItem, TenantStatementServiceChargeRestItem> converter =
            new ReflectionConverter<>(TenantStmtChargeEntryCRUDItem.class,
                    TenantStatementServiceChargeRestItem.class, true);

    @Override
    public TenantStatementServiceChargeRestItem convertToRest(TenantStmtChargeEntryCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    @Override
    public void convertFromRest(TenantStatementServiceChargeRestItem restItem, TenantStmtChargeEntryCRUDItem crudItem) throws KnownException {
        // Fills the supplied crudItem in place rather than creating a new one.
        converter.convertFromRest(restItem, crudItem);
    }
}
