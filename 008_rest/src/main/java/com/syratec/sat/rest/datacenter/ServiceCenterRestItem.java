/*
 * Defines the JSON shape of a service center, with Lombok generating accessors, equals, hashCode
 * and toString. The class-level @EjbMapping ties query mapping to DataCenterLocal. The field
 * annotations tell the converter which CRUD item field and converter to use, and tell the query
 * mappers which EJB property and value mapper apply.
 */
package com.syratec.sat.rest.datacenter;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.ToString;

@Data
@AutoCoverage
@EjbMapping(ejbClass = DataCenterLocal.class)
public class ServiceCenterRestItem implements IRestItem {

    /**
     * The entityVersion is excluded from patching, and the schema documents it as read-only.
     */
    @Schema(description = "is read-only, ignored while Service Center creation")
    @Patchable(false)
    private String entityVersion;

    /**
     * The id is a string in JSON. It becomes a Long in the CRUD item through the converter and in
     * queries through StringToLongMapper.
     */
    @Schema(description = "is read-only, ignored while Service Center creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;

    @Schema(required = true)
    private String name;

    @Schema(required = true)
    @EjbMapping(valueMapper = ServiceCenterTypeMapper.class)
    private ServiceCenterType type;

    /**
     * The JSON field regionId maps to the CRUD field region through NamedLongIdValueConverter.
     * Queries target region.id, with region named separately for a null value.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "region.id", ejbNameIfValueNull = "region", valueMapper = StringToLongMapper.class)
    @CrudMapping(crudFieldName = "region", converter = NamedLongIdValueConverter.class)
    private String regionId;

    /**
     * This follows the regionId pattern, but the JSON name coordinatingProviderId differs from the
     * CRUD and EJB name coordinatorProvider.
     */
    @EjbMapping(ejbName = "coordinatorProvider.id", ejbNameIfValueNull = "coordinatorProvider", valueMapper = StringToLongMapper.class)
    @CrudMapping(crudFieldName = "coordinatorProvider", converter = NamedLongIdValueConverter.class)
    private String coordinatingProviderId;

    @Schema(required = true)
    private String sccAdminServerUrl;

    // kept out of toString so the token does not end up in logs
    @ToString.Exclude
    private String sccAuthorizationToken;

    /**
     * The query property name RTCPXRConfig differs in case from the Java field, so it is given
     * explicitly.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "RTCPXRConfig")
    private Boolean rtcpxrConfig;

    /**
     * The default of 60 is schema documentation only. The field has no initializer, so it stays
     * null when the JSON omits it.
     */
    @Schema(defaultValue = "60")
    @EjbMapping(ejbName = "RTCPXRPeriod")
    private Integer rtcpxrPeriod;

    private String comments;
}
