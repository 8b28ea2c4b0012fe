/*
 * REST view of an accounting log entry on a tenant statement, tied to AcctLogEntryLocal. No field
 * is marked Patchable(false) or required, and the EjbMapping on statementId and tenantId makes
 * them not searchable.
 */
package com.syratec.sat.rest.tenantstatement;

import com.syratec.inf.acct.interfaces.AcctLogEntryLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = AcctLogEntryLocal.class)
public class TenantStatementLogEntryRestItem implements IRestItem<Long> {

    private Long id;

    @EjbMapping(isSearchable = false)
    private Long statementId;

    @EjbMapping(isSearchable = false)
    private Long tenantId;

    private Long time;

    private String comment;

    /**
     * action is a plain string, documented as Debit or Credit, and
     * TenantStatementLogEntryActionMapper is its value mapper.
     */
    @Schema(description = "Debit or Credit")
    @EjbMapping(valueMapper = TenantStatementLogEntryActionMapper.class)
    private String action;

    private Double amount;
}
