/*
 * REST form of a station, matched to the station entity through the mapping annotations; several
 * fields carry a different entity-side name or a value mapper for type conversion.
 */
package com.syratec.sat.rest.station;

import com.syratec.inf.interfaces.StationLocal;
import com.syratec.sat.SoftphoneType;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.RTCPXRConfigRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.LongToStringMapper;
import com.syratec.sat.rest.query.mappers.SoftphoneTypeMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EjbMapping(ejbClass = StationLocal.class)
public class StationRestItem implements IRestItem<Long> {
    @Schema(description = "is read-only, ignored while Station creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Station creation")
    @Patchable(false)
    @EjbMapping(valueMapper = LongToStringMapper.class)
    private Long id;

    @Schema(required = true)
    private Long stationGroupId;

    @Schema(required = true)
    @ToString.Exclude
    private String password;

    private Long codecProfileId;

    /**
     * On the entity side the name is softphoneTypeId; the mapper converts between it and the enum.
     */
    @EjbMapping(ejbName = "softphoneTypeId", valueMapper = SoftphoneTypeMapper.class)
    private SoftphoneType softphoneType;

    @EjbMapping(ejbName = "regTime")
    private Long registrationTime;

    @EjbMapping(ejbName = "regExp")
    private Long registrationExpiration;

    /**
     * Nested rather than flat: its booleans map onto bits of the entity's flags value.
     */
    private StationFlagsRestItem flags;

    private Long primaryRegionId;

    private Long secondaryRegionId;

    @Schema(required = true)
    private RTCPXRConfigRestItem rtcpxrConfigItem;
}
