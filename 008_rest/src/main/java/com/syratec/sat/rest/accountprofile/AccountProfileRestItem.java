/*
 * Defines the JSON shape of an account profile and maps each field onto the AccountProfileLocal
 * EJB and the CRUD item, with Lombok generating the getters, setters and toString.
 */
package com.syratec.sat.rest.accountprofile;

import com.syratec.inf.acct.interfaces.AccountProfileLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EjbMapping(ejbClass = AccountProfileLocal.class)
public class AccountProfileRestItem implements IRestItem {
    @Schema(description = "is read-only, ignored while Account Profile creation")
    @Patchable(false)
    private String entityVersion;
    /**
     * Sent as a String, but paired with the StringToLong converter and mapper on both the CRUD and
     * EJB sides, and marked not patchable.
     */
    @Schema(description = "is read-only, ignored while Account Profile creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;
    @Schema(required = true)
    private String name;
    /**
     * Exposed as costPerAgent but mapped to agentUnitCost on both sides. costPerInboundLine below
     * follows the same pattern.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "agentUnitCost")
    @CrudMapping(crudFieldName = "agentUnitCost")
    private Double costPerAgent;
    @Schema(required = true)
    private Integer decimals;
    @Schema(required = true)
    @EjbMapping(ejbName = "inboundLineUnitCost")
    @CrudMapping(crudFieldName = "inboundLineUnitCost")
    private Double costPerInboundLine;
    @Schema(required = true)
    private Double maxBalance;
    /**
     * Held as a String in JSON and named dialPlanId on both the EJB and CRUD sides.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "dialPlanId", valueMapper = StringToLongMapper.class)
    @CrudMapping(crudFieldName = "dialPlanId", converter = StringToLongIdConverter.class)
    private String pdcRatePlanId;
    /**
     * Unlike the fields above, this one is not marked required. Its EJB name, backupDCDialPlanId,
     * differs from its CRUD name, backupDialPlanId.
     */
    @EjbMapping(ejbName = "backupDCDialPlanId", valueMapper = StringToLongMapper.class)
    @CrudMapping(crudFieldName = "backupDialPlanId", converter = StringToLongIdConverter.class)
    private String bdcRatePlanId;
}
