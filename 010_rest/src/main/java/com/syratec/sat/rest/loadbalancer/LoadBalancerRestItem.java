/*
 * REST form of a Load Balancer mapped to LoadBalancerLocal: state, version, the management API and
 * login, internal and external traffic settings, an optional failover group and the data center it
 * belongs to.
 */
package com.syratec.sat.rest.loadbalancer;

import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.FreedomState;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.FreedomStateConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.FreedomStateMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.ToString;

@Data
@AutoCoverage
@EjbMapping(ejbClass = LoadBalancerLocal.class)
public class LoadBalancerRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Load Balancer creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Load Balancer creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String name;

    /**
     * FreedomStateConverter converts it on the CRUD side and FreedomStateMapper on the EJB side.
     */
    @Schema(required = true)
    @CrudMapping(converter = FreedomStateConverter.class)
    @EjbMapping(valueMapper = FreedomStateMapper.class)
    private FreedomState state;

    @Schema(required = true)
    private String version;

    /**
     * Required flag; internalHost and internalPort below are optional in the schema.
     */
    @Schema(required = true)
    private Boolean internalTraffic;

    private String internalHost;

    private Integer internalPort;

    /**
     * Required flag, paired with the optional externalHost and externalPort.
     */
    @Schema(required = true)
    private Boolean externalTraffic;

    private String externalHost;

    private Integer externalPort;

    @Schema(required = true)
    private String apiUrl;

    @Schema(required = true)
    private String host;

    @Schema(required = true)
    private String userName;

    /**
     * Kept out of search, sort and the generated toString.
     */
    @Schema(required = true)
    @EjbMapping(isSearchable = false, isSortable = false)
    @ToString.Exclude
    private String userPassword;

    private String failoverGroup;

    /**
     * The EJB mapping uses 'dataCenter.id', or 'dataCenter' when the value is null.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "dataCenter.id", ejbNameIfValueNull = "dataCenter")
    private Long dataCenterId;

    /**
     * Read-only and not patchable; read from the EJB path 'dataCenter.name'.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    @Patchable(false)
    @EjbMapping(ejbName = "dataCenter.name")
    private String dataCenterName;
}
