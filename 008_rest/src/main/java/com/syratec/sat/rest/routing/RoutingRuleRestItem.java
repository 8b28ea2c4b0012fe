/*
 * Carries one routing priority rule across the REST layer. Each field is a plain value for JSON,
 * while the annotations tie it to RoutingPriorityLocal for queries and to converters for create
 * and update. Lombok supplies the accessors, equals, hashCode, toString and the no-argument
 * constructor that JSON binding needs.
 */
package com.syratec.sat.rest.routing;

import com.syratec.inf.acct.interfaces.RoutingPriorityLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.ByteIntegerConverter;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;

@EjbMapping(ejbClass = RoutingPriorityLocal.class)
@AutoCoverage
@Data
@NoArgsConstructor
public class RoutingRuleRestItem implements IRestItem {

    /**
     * Marked Patchable(false), so a PATCH body is not meant to set the version.
     */
    @Patchable(false)
    @Schema(description = "is read-only, ignored while Web Service Limit creation")
    private String entityVersion;

    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Schema(description = "is read-only, ignored while Web Service Limit creation")
    @Patchable(false)
    private String id;

    /**
     * The field is a Byte while ByteIntegerConverter is named for the CRUD side, so the field
     * itself can hold only -128 to 127.
     */
    @Schema(required = true)
    @CrudMapping(converter = ByteIntegerConverter.class)
    private Byte priority;

    /**
     * Java forbids a field named final, so Jackson's JsonProperty and the Schema name both expose
     * this field as final in JSON and in the API docs. Sorting on it is switched off.
     */
    @Schema(required = true, name = "final")
    @EjbMapping(isSortable = false)
    @JsonProperty("final")
    private Boolean isFinal;

    private String source;
    private String destination;

    /**
     * Each reference from here on pairs a nested query path such as carrierGroup.id with the bare
     * relation name carrierGroup, which the mapping gives for a null value. The id travels as a
     * String, and StringToLongMapper is named for turning it into a Long.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "carrierGroup", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "carrierGroup.id", ejbNameIfValueNull = "carrierGroup", valueMapper = StringToLongMapper.class)
    private String carrierGroupId;

    @CrudMapping(crudFieldName = "location", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "location.id", ejbNameIfValueNull = "location", valueMapper = StringToLongMapper.class)
    private String locationId;

    /**
     * Unlike carrierGroup, location and host, partition and dialPlan name no crudFieldName and use
     * StringToLongIdConverter instead of NamedLongIdValueConverter.
     */
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(ejbName = "partition.id", ejbNameIfValueNull = "partition", valueMapper = StringToLongMapper.class)
    private String partitionId;

    @CrudMapping(crudFieldName = "host", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "host.id", ejbNameIfValueNull = "host", valueMapper = StringToLongMapper.class)
    private String hostId;

    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(ejbName = "dialPlan.id", ejbNameIfValueNull = "dialPlan", valueMapper = StringToLongMapper.class)
    private String dialPlanId;

}
