/*
 * Defines the JSON form of a SIP provider and links each property to its CRUD item field and EJB
 * field. Lombok generates the accessors, equality and toString. Field annotations rename
 * properties, attach value converters, and turn off searching, patching or CRUD mapping. They also
 * mark fields as required or read-only in the OpenAPI schema.
 */
package com.syratec.sat.rest.sipprovider;

import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.IntegerToLongConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.IntegerToLongMapper;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;
import com.syratec.sat.sipprovider.RedirectCallsBehavior;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Data
@EjbMapping(ejbClass = SipProviderLocal.class)
@AutoCoverage
public class SipProviderRestItem implements IRestItem<Long> {
    @Schema(description = "is read-only, ignored while SIP Provider creation")
    @Patchable(false)
    private String entityVersion;

    /**
     * Lombok places Override on the generated id getter and setter because IRestItem<Long>
     * declares them.
     */
    @Setter(onMethod_ = { @Override })
    @Getter(onMethod_ = { @Override })
    @Schema(description = "is read-only, ignored while SIP Provider creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String name;

    @Schema(required = true)
    private Integer channels;

    /**
     * Exposed to clients as callsPerSecond but mapped to the EJB field named cps.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "cps")
    private Float callsPerSecond;

    @CrudMapping(crudFieldName = "carrierGroup")
    @EjbMapping(ejbName = "grp")
    private String carrierGroupName;

    /**
     * The mapping targets the codec profile's id, and ejbNameIfValueNull gives codecProfile as the
     * name used when the value is null.
     */
    @EjbMapping(ejbName = "codecProfile.id", ejbNameIfValueNull = "codecProfile")
    private Long codecProfileId;

    private String login;

    /**
     * Left out of the generated toString so printing or logging the item does not reveal it.
     */
    @ToString.Exclude
    private String password;

    private String fromUser;

    private String fromDomain;

    private String toDomain;

    /**
     * The REST value is an Integer in milliseconds, and both mappings route it through
     * integer-to-long converter classes on the way to inboundDelay and inboundDelayMs.
     */
    @CrudMapping(crudFieldName = "inboundDelay", converter = IntegerToLongConverter.class)
    @EjbMapping(ejbName = "inboundDelayMs", valueMapper = IntegerToLongMapper.class)
    private Integer inboundDelayMSec;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "pingInterval")
    @EjbMapping(ejbName = "pingInterval")
    private Integer pingIntervalSec;

    private String pingMethod;

    @EjbMapping(isSearchable = false)
    private String inboundProcessingScript;

    @EjbMapping(isSearchable = false)
    private String outboundProcessingScript;

    /**
     * Excluded from the CRUD field mapping, unlike every other property here.
     */
    @CrudMapping(ignore = true)
    private SipProviderFlagsRestItem flags;

    /**
     * Required in the schema but marked as not searchable in the EJB mapping.
     */
    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    private RedirectCallsBehavior redirectCallsBehavior;
}
