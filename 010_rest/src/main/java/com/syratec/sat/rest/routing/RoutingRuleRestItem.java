/*
 * Defines the JSON shape of a routing rule. Lombok @Data generates its accessors, equals, hashCode
 * and toString. @CrudMapping entries steer ReflectionConverter when fields are copied to and from
 * RoutingRuleCRUDItem. @EjbMapping entries give the names used for queries against the
 * RoutingPriorityLocal EJB.
 */
package com.syratec.sat.rest.routing;

import com.syratec.inf.acct.interfaces.RoutingPriorityLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.ByteIntegerConverter;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonProperty;

@Data
@AutoCoverage
@EjbMapping(ejbClass = RoutingPriorityLocal.class)
public class RoutingRuleRestItem implements IRestItem<Long> {
    @Schema(description = "is read-only, ignored while Web Service Limit creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Web Service Limit creation")
    @Patchable(false)
    private Long id;

    /**
     * Held as Byte here. ByteIntegerConverter handles the copy to and from the CRUD item.
     */
    @Schema(required = true)
    @CrudMapping(converter = ByteIntegerConverter.class)
    private Byte priority;

    /**
     * Java reserves final, so the field is isFinal while the JSON key and schema name are "final".
     * Sorting on it is disabled.
     */
    @Schema(required = true, name = "final")
    @EjbMapping(isSortable = false)
    @JsonProperty("final")
    private Boolean isFinal;

    private String source;
    private String destination;

    /**
     * Maps to the CRUD field carrierGroup through NamedLongIdValueConverter. Queries use
     * carrierGroup.id, or carrierGroup itself when the filter value is null.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "carrierGroup", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "carrierGroup.id", ejbNameIfValueNull = "carrierGroup")
    private Long carrierGroupId;

    @CrudMapping(crudFieldName = "location", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "location.id", ejbNameIfValueNull = "location")
    private Long locationId;

    @EjbMapping(ejbName = "partition.id", ejbNameIfValueNull = "partition")
    private Long partitionId;

    @CrudMapping(crudFieldName = "host", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "host.id", ejbNameIfValueNull = "host")
    private Long hostId;

    @EjbMapping(ejbName = "dialPlan.id", ejbNameIfValueNull = "dialPlan")
    private Long dialPlanId;
}
