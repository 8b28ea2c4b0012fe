/*
 * Carries a station group as the JSON body of the REST endpoints, holding most ids as strings.
 * Lombok generates the getters, setters and toString. The EjbMapping annotations tie fields to
 * properties of the StationGroupLocal EJB, supplying a different property name, a value mapper or
 * a search flag where names or types differ. Patchable(false) marks fields that a patch may not
 * change.
 */
package com.syratec.sat.rest.stationgroup;

import com.syratec.inf.interfaces.StationGroupLocal;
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

@EjbMapping(ejbClass = StationGroupLocal.class)
@Getter
@Setter
@ToString
public class StationGroupRestItem implements IRestItem {

    @Schema(description = "is read-only, ignored while Station Group creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Station Group creation")
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;

    @Schema(required = true)
    private String name;

    @EjbMapping(ejbName = "serialNum")
    private String serialNumber;

    @EjbMapping(ejbName = "mac")
    private String macAddress;

    @Schema(description = "deprecated, ignored and will be removed in release next after R14", deprecated = true)
    @EjbMapping(isSearchable = false)
    private String providerId;

    /**
     * When the tenant id is null the mapping uses the partition property itself instead of
     * partition.id, as given by ejbNameIfValueNull.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "partition.id", ejbNameIfValueNull = "partition", valueMapper = StringToLongMapper.class)
    private String tenantId;

    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String primaryRegionId;

    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String secondaryRegionId;

    /**
     * Copied unchanged to and from the CRUD item, with no id conversion.
     */
    private Long expiration;

    @EjbMapping(ejbName = "DNS1")
    private String dns1;
    @EjbMapping(ejbName = "DNS2")
    private String dns2;
    private String gateway;
    private String ip;
    /**
     * Login and password are excluded from the Lombok toString, so printing or logging the item
     * does not show them.
     */
    @ToString.Exclude
    private String login;
    @ToString.Exclude
    private String password;

    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String codecProfileId;

    /**
     * Exposed as the SoftphoneType enum, while the mapping targets softphoneTypeId through
     * SoftphoneTypeMapper.
     */
    @EjbMapping(
            ejbName="softphoneTypeId",
            valueMapper = SoftphoneTypeMapper.class)
    private SoftphoneType softphoneType;

    private StationGroupFlagsRestItem flags;

    @Schema(required = true)
    private RTCPXRConfigRestItem rtcpxrConfigItem;
}
