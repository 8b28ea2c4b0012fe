/*
 * Describes the JSON form of a station. Lombok generates the getters, the setters and a toString
 * that leaves out the password. The EjbMapping annotations link each field to the StationLocal
 * interface, renaming fields or converting values where the names or types differ.
 */
package com.syratec.sat.rest.station;

import com.syratec.inf.interfaces.StationLocal;
import com.syratec.sat.SoftphoneType;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.RTCPXRConfigRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.SoftphoneTypeMapper;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(exclude = "password")
@EjbMapping(ejbClass = StationLocal.class)
public class StationRestItem implements IRestItem {

    /**
     * Patchable(false) keeps PATCH requests from changing the version or the id; the converter
     * fills both from the stored domain item.
     */
    @Schema(description = "is read-only, ignored while Station creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Station creation")
    @Patchable(false)
    private String id;

    /**
     * Ids travel as strings in JSON, and StringToLongMapper turns them into longs when they are
     * matched against the mapped interface.
     */
    @Schema(required = true)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String stationGroupId;

    @Schema(required = true)
    private String password;

    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String codecProfileId;

    /**
     * Shown in JSON as the enum, but matched against the numeric softphoneTypeId through
     * SoftphoneTypeMapper.
     */
    @EjbMapping(ejbName = "softphoneTypeId", valueMapper = SoftphoneTypeMapper.class)
    private SoftphoneType softphoneType;

    @EjbMapping(ejbName = "regTime")
    private Long registrationTime;

    @EjbMapping(ejbName = "regExp")
    private Long registrationExpiration;

    private StationFlagsRestItem flags;

    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String primaryRegionId;

    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String secondaryRegionId;

    @Schema(required = true)
    private RTCPXRConfigRestItem rtcpxrConfigItem;
}
