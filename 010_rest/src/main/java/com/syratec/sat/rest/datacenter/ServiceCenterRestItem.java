/*
 * Describes the JSON shape of a service center; the class-level EjbMapping ties queries to
 * DataCenterLocal, and field annotations rename or convert single fields.
 */
package com.syratec.sat.rest.datacenter;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AccessLevel;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@AutoCoverage
@EjbMapping(ejbClass = DataCenterLocal.class)
public class ServiceCenterRestItem implements IRestItem<Long> {

    /**
     * Returned to clients but ignored on create and not patchable.
     */
    @Schema(description = "is read-only, ignored while Service Center creation")
    @Patchable(false)
    String entityVersion;

    @Schema(description = "is read-only, ignored while Service Center creation")
    @Patchable(false)
    Long id;

    @Schema(required = true)
    String name;

    @Schema(required = true)
    @EjbMapping(valueMapper = ServiceCenterTypeMapper.class)
    ServiceCenterType type;

    @Schema(required = true)
    @EjbMapping(ejbName = "region.id", ejbNameIfValueNull = "region")
    @CrudMapping(crudFieldName = "region", converter = NamedLongIdValueConverter.class)
    Long regionId;

    @EjbMapping(ejbName = "coordinatorProvider.id", ejbNameIfValueNull = "coordinatorProvider")
    @CrudMapping(crudFieldName = "coordinatorProvider", converter = NamedLongIdValueConverter.class)
    Long coordinatingProviderId;

    @Schema(required = true)
    String sccAdminServerUrl;

    /**
     * Kept out of the Lombok toString, so string forms of the item never include the token.
     */
    @ToString.Exclude
    String sccAuthorizationToken;

    @Schema(required = true)
    @EjbMapping(ejbName = "RTCPXRConfig")
    Boolean rtcpxrConfig;

    @Schema(defaultValue = "60")
    @EjbMapping(ejbName = "RTCPXRPeriod")
    Integer rtcpxrPeriod;

    String comments;

}
