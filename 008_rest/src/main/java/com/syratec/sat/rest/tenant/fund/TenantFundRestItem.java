/*
 * REST representation of one funds operation on a tenant, mapped onto the accounting log entry EJB
 * AcctLogEntryLocal. Several REST names differ from their CRUD and EJB counterparts, so a rename
 * has to keep the mapping annotations in step.
 */
package com.syratec.sat.rest.tenant.fund;

import com.syratec.inf.acct.interfaces.AcctLogEntryLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.partition.funds.TenantFundAction;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.TenantFundActionMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = AcctLogEntryLocal.class)
public class TenantFundRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Tenant Fund creation")
    @Patchable(false)
    private Long id;

    /**
     * Called partitionId on the CRUD side and flagged as not searchable in the EJB mapping.
     */
    @Schema(required = true, description = "id of the Tenant; must be the one in the path")
    @Patchable(false)
    @CrudMapping(crudFieldName = "partitionId")
    @EjbMapping(isSearchable = false)
    private Long tenantId;

    /**
     * Mapped to timestamp in the CRUD item and to time on the EJB.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY, description = "time of the operation, ms since epoch")
    @Patchable(false)
    @CrudMapping(crudFieldName = "timestamp")
    @EjbMapping(ejbName = "time")
    private Long time;

    /**
     * Enum values are translated for the EJB by TenantFundActionMapper.
     */
    @Schema(required = true)
    @EjbMapping(valueMapper = TenantFundActionMapper.class)
    private TenantFundAction action;

    @Schema(required = true)
    private Double amount;

    @Schema(required = true)
    private String comment;
}
