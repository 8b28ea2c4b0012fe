/*
 * Describes a station group as exchanged over REST, with Lombok generating getters, setters and
 * toString. Annotations control how its fields are documented, patched and matched to
 * StationGroupLocal properties.
 */
package com.syratec.sat.rest.stationgroup;

import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.sat.SoftphoneType;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.RTCPXRConfigRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.SoftphoneTypeMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EjbMapping(ejbClass = StationGroupLocal.class)
public class StationGroupRestItem implements IRestItem<Long> {
    /**
     * Both entityVersion and id are marked read-only and non-patchable, so clients cannot change
     * them through PATCH.
     */
    @Schema(description = "is read-only, ignored while Station Group creation")
    @Patchable(false)
    private String entityVersion;
    
    @Schema(description = "is read-only, ignored while Station Group creation")
    @Patchable(false)
    private Long id;
    
    @Schema(required = true)
    private String name;
    
    @EjbMapping(ejbName = "serialNum")
    private String serialNumber;

    @EjbMapping(ejbName = "mac")
    private String macAddress;

    /**
     * Maps to provider.id, with provider given as the name for a null value; tenantId below
     * follows the same pattern with partition.
     */
    @EjbMapping(ejbName = "provider.id", ejbNameIfValueNull = "provider")
    private Long providerId;

    @Schema(required = true)
    @EjbMapping(ejbName = "partition.id", ejbNameIfValueNull = "partition")
    private Long tenantId;
    
    private Long primaryRegionId;
    
    private Long secondaryRegionId;

    private Long expiration;

    @EjbMapping(ejbName = "DNS1")
    private String dns1;

    @EjbMapping(ejbName = "DNS2")
    private String dns2;

    private String gateway;
    private String ip;
    
    /**
     * Login and password are left out of the generated toString, so printing an item does not show
     * them.
     */
    @ToString.Exclude
    private String login;
    @ToString.Exclude
    private String password;

    private Long codecProfileId;

    /**
     * The enum is passed through SoftphoneTypeMapper when it is matched against the EJB property
     * softphoneTypeId.
     */
    @EjbMapping(ejbName = "softphoneTypeId", valueMapper = SoftphoneTypeMapper.class)
    private SoftphoneType softphoneType;

    private StationGroupFlagsRestItem flags;
    
    @Schema(required = true)
    private RTCPXRConfigRestItem rtcpxrConfigItem;
}
