/*
 * REST view of one service charge on a tenant statement, tied to AcctStmtEntryLocal. statementId
 * and tenantId are not searchable. All number fields are boxed, so each can be null.
 */
package com.syratec.sat.rest.tenantstatement;

import com.syratec.inf.acct.interfaces.AcctStmtEntryLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = AcctStmtEntryLocal.class)
public class TenantStatementServiceChargeRestItem implements IRestItem<Long> {

    private Long id;

    @EjbMapping(isSearchable = false)
    private Long statementId;

    @EjbMapping(isSearchable = false)
    private Long tenantId;

    private String category;

    private Double units;

    private Double unitCost;

    /**
     * total is documented as units * unitCost; for example, 3 units at 2.5 give 7.5. Nothing in
     * this class computes it, and it can be neither searched nor sorted.
     */
    @Schema(description = "units * unitCost")
    @EjbMapping(isSearchable = false, isSortable = false)
    private Double total;
}
