/*
 * Maps an action string from a REST query to the integer action code of a tenant statement log
 * entry, delegating wholly to stringtoAction.
 */
package com.syratec.sat.rest.tenantstatement;

import com.syratec.sat.partition.TenantStmtLogEntryCRUDItem;
import com.syratec.sat.rest.query.mappers.RestToDbValueMapper;

public class TenantStatementLogEntryActionMapper implements RestToDbValueMapper<String, Integer> {

    @Override
    public Integer map(String action) {
        return TenantStmtLogEntryCRUDItem.stringtoAction(action);
    }
}
