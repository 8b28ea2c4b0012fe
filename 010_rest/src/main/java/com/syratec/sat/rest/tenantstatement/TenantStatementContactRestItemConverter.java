/*
 * Converts tenant statement contacts between CRUD and REST form by delegating both directions to a
 * reflection-based converter built for the two classes. TenantStatementRestItem names it as the
 * converter for its contact field, and it returns a new CRUD item rather than filling a given one.
 */
package com.syratec.sat.rest.tenantstatement;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.partition.TenantStatementContactCRUDItem;
import com.syratec.sat.rest.RestFieldConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class TenantStatementContactRestItemConverter implements RestFieldConverter<TenantStatementContactCRUDItem, TenantStatementContactRestItem> {

    private final ReflectionConverter<TenantStatementContactCRUDItem, TenantStatementContactRestItem> converter =
            new ReflectionConverter<>(TenantStatementContactCRUDItem.class, TenantStatementContactRestItem.class, true);

    @Override
    public TenantStatementContactRestItem convertToRest(final TenantStatementContactCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public TenantStatementContactCRUDItem convertFromRest(final TenantStatementContactRestItem item) throws KnownException {
        // Each call creates a new CRUD item, which the reflection converter then fills from the
        // REST item.
        TenantStatementContactCRUDItem crudItem = new TenantStatementContactCRUDItem();
        converter.convertFromRest(item, crudItem);
        return crudItem;
    }
}
