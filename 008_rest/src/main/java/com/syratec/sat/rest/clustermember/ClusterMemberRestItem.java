/*
 * Carries one cluster member's fields as REST JSON, with Lombok's @Data generating accessors,
 * equals, hashCode and toString. Field annotations drive two mappings. @CrudMapping names the
 * converter used between this item and the crud item. @EjbMapping gives the ClusterMemberLocal
 * property a field corresponds to and the mapper applied to its value.
 */
package com.syratec.sat.rest.clustermember;

import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.sat.FreedomState;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.FreedomStateConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.FreedomStateMapper;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@EjbMapping(ejbClass = ClusterMemberLocal.class)
@Data
public class ClusterMemberRestItem implements IRestItem<Long> {
    /**
     * The entity version and id cannot be patched and are ignored on create.
     */
    @Schema(description = "is read-only, ignored while ClusterMember creation")
    @Patchable(false) private String entityVersion;
    @Schema(description = "is read-only, ignored while ClusterMember creation")
    @Patchable(false)
    private Long id;
    @Schema(required = true) private String name;
    @Schema(required = true) private String host;
    @Schema(description = "Address of Cluster Member to publish on Load Balancer. If 'externalHost' is undefined then value of 'host' field is used to publish on Load Balancer") private String externalHost;
    @Schema(required = true) private Integer port;
    /**
     * State goes through FreedomStateConverter toward the crud item and through FreedomStateMapper
     * on the entity side.
     */
    @Schema(required = true)
    @CrudMapping(converter = FreedomStateConverter.class)
    @EjbMapping(valueMapper = FreedomStateMapper.class)
    private FreedomState state;
    /**
     * Ids are exposed as strings and converted to Long. For a null value the mapping names the
     * "cluster" reference itself instead of "cluster.id".
     */
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(ejbName = "cluster.id", ejbNameIfValueNull = "cluster", valueMapper = StringToLongMapper.class)
    private String clusterId;
    /**
     * Maps the same way as clusterId, but unlike it this field is marked required.
     */
    @Schema(required = true)
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(ejbName = "dataCenter.id", ejbNameIfValueNull = "dataCenter", valueMapper = StringToLongMapper.class)
    private String dataCenterId;
}
