/*
 * Converts tenant statement log entries between CRUD and REST form by delegating both directions
 * to a reflection-based converter. Unlike the contact converter, it fills a CRUD item supplied by
 * the caller, as the RestItemConverter signature requires.
 */
package com.syratec.sat.rest.tenantstatement;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.partition.TenantStmtLogEntryCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class TenantStatementLogEntryRestItemConverter implements RestItemConverter<TenantStmtLogEntryCRUDItem, TenantStatementLogEntryRestItem> {

    private final ReflectionConverter<TenantStmtLogEntryCRUDItem, TenantStatementLogEntryRestItem> converter =
            new ReflectionConverter<>(TenantStmtLogEntryCRUDItem.class, TenantStatementLogEntryRestItem.class, true);

    @Override
    public TenantStatementLogEntryRestItem convertToRest(final TenantStmtLogEntryCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(final TenantStatementLogEntryRestItem restItem, final TenantStmtLogEntryCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
