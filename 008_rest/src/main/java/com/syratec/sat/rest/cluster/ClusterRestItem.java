/*
 * Carries a cluster over JSON, and Lombok's @Data generates its accessors, equals, hashCode and
 * toString. @EjbMapping links the class to ClusterLocal and gives several fields value mappers or
 * another target name. @Patchable(false) marks fields that a patch must not alter. @Schema notes
 * record the OpenAPI rules for create and update.
 */
package com.syratec.sat.rest.cluster;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.sat.FreedomState;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.ClusterRoleMapper;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.FreedomStateMapper;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = ClusterLocal.class)
public class ClusterRestItem implements IRestItem {

    @Schema(description = "is read-only, ignored while Cluster creation")
    @Patchable(false)
    private String entityVersion;
    /**
     * The id is kept as a String on the wire, and StringToLongMapper converts it for the EJB side.
     */
    @Schema(description = "is read-only, ignored while Cluster creation")
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;
    @Schema(required = true)
    private String name;
    /**
     * The field is mapped to "clusterRoleId" rather than "role", converted by ClusterRoleMapper.
     */
    @EjbMapping(ejbName = "clusterRoleId", valueMapper = ClusterRoleMapper.class)
    @Schema(description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @Patchable(false)
    private ClusterRole role;
    /**
     * Like id and farmHealthMonitorId, the region reference is a String here and converted with
     * StringToLongMapper.
     */
    @Schema(required = true)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String regionId;
    @Schema(description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @Patchable(false)
    private String routeKey;
    @Schema(required = true)
    private String version;
    /**
     * FreedomStateMapper handles the conversion, and the schema requires DISABLED when a new
     * cluster is created.
     */
    @Schema(description = "Have to be DISABLED while new Cluster creation", required = true)
    @EjbMapping(valueMapper = FreedomStateMapper.class)
    private FreedomState state;
    private String virtualHost;
    private String virtualIp;
    private Integer port;
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String farmHealthMonitorId;

    /**
     * Which of these two nested items applies depends on role: messagingCluster for MESSAGING or
     * VCC_MESSAGING, voiceApiCluster for VFE.
     */
    @Schema(description = "Has mean only if role is MESSAGING or VCC_MESSAGING")
    private MessagingClusterRestItem messagingCluster;
    @Schema(description = "Has mean only if role is VFE")
    private VoiceApiClusterRestItem voiceApiCluster;

}
