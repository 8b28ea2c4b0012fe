package com.syratec.sat.rest.accountprofile;

import com.syratec.inf.acct.interfaces.AccountProfileLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The Class AccountProfileRestItem.
 */
@Getter
@Setter
@ToString
@EjbMapping(ejbClass = AccountProfileLocal.class)
public class AccountProfileRestItem implements IRestItem<Long> {

    /** The entity version. */
    @Schema(description = "is read-only, ignored while Account Profile creation")
    @Patchable(false)
    private String entityVersion;

    /** The id. */
    @Schema(description = "is read-only, ignored while Account Profile creation")
    @Patchable(false)
    private Long id;

    /** The name. */
    @Schema(required = true)
    private String name;

    /** The cost per agent. */
    @Schema(required = true)
    @EjbMapping(ejbName = "agentUnitCost")
    @CrudMapping(crudFieldName = "agentUnitCost")
    private Double costPerAgent;

    /** The decimals. */
    @Schema(required = true)
    private Integer decimals;

    /** The cost per inbound line. */
    @Schema(required = true)
    @EjbMapping(ejbName = "inboundLineUnitCost")
    @CrudMapping(crudFieldName = "inboundLineUnitCost")
    private Double costPerInboundLine;

    /** The max balance. */
    @Schema(required = true)
    private Double maxBalance;

    /** The pdc rate plan id. */
    @Schema(required = true)
    @EjbMapping(ejbName = "dialPlanId")
    @CrudMapping(crudFieldName = "dialPlanId")
    private Long pdcRatePlanId;

    /** The bdc rate plan id. */
    @EjbMapping(ejbName = "backupDCDialPlanId")
    @CrudMapping(crudFieldName = "backupDialPlanId")
    private Long bdcRatePlanId;
}
