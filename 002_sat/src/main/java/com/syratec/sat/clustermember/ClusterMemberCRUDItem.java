package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.freedom.FreedomField;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.sat.voip.VoipMemberState;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import lombok.Generated;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

@AutoCoverage
@FreedomResource("clusterMember")
public class ClusterMemberCRUDItem implements CRUDItem<Long> {

    private static final Set<Long> ROLLING_UPGRADE_SUPPORTED = getClusterRolesSupportingRollingUpgrades();
    private String entityVersion;

    private Long id;

    @FreedomField("name")
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String name;

    @FreedomField("host")
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 80, message = "{0} {validator.length}")
    private String host;

    @LengthTrim(min = 0, max = 80, message = "{0} {validator.length}")
    private String externalHost;

    @FreedomField("port")
    @Range(min = 0, max = 65535, message = "{0} {validator.range}")
    @NotNull(message = "{0} {validator.notNull}")
    private Integer port;

    @FreedomField("state")
    @NotNull(message = "{0} {validator.notNull}")
    private String state;

    @FreedomField("clusterId")
    private Long clusterId;

    private String clusterName;

    @FreedomField("dataCenterId")
    @NotNull(message = "{0} {validator.notNull}")
    private Long dataCenterId;

    private String dataCenterName;

    private VoipMemberState memberState;

    private final boolean isRollingUpgradeSupported;

    public ClusterMemberCRUDItem() {
        this.isRollingUpgradeSupported = false;
    }

    public ClusterMemberCRUDItem(ClusterMemberLocal local) {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        this.name = local.getName();
        this.host = local.getHost();
        this.externalHost = local.getExternalHost();
        this.port = local.getPort();
        this.state = local.getState();
        this.clusterName = local.getCluster() == null ? null : local.getCluster().getName();
        this.clusterId = local.getCluster() == null ? null : local.getCluster().getId();
        this.dataCenterName = local.getDataCenter() == null ? null : local.getDataCenter().getName();
        this.dataCenterId = local.getDataCenter() == null ? null : local.getDataCenter().getId();
        this.isRollingUpgradeSupported = local.getCluster() != null
                && local.getCluster().getClusterRole() != null
                && ROLLING_UPGRADE_SUPPORTED.contains(local.getCluster().getClusterRole().getId());
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    public String getPoolMemberHost() {
        return externalHost == null ? host : externalHost;
    }

    public boolean getIsRollingUpgradeSupported() {
        return isRollingUpgradeSupported;
    }

    private static Set<Long> getClusterRolesSupportingRollingUpgrades() {
        Set<Long> result = new HashSet<>();
        result.add(ClusterRole.FSW.getId());
        result.add(ClusterRole.WMS.getId());
        result.add(ClusterRole.WCS.getId());
        result.add(ClusterRole.WAS.getId());
        result.add(ClusterRole.WDB.getId());
        result.add(ClusterRole.TURN.getId());
        result.add(ClusterRole.STUN.getId());
        return Collections.unmodifiableSet(result);
    }

    @Generated
    public String getEntityVersion() {
        return entityVersion;
    }

    @Override
    @Generated
    public Long getId() {
        return id;
    }

    @Generated
    public String getName() {
        return name;
    }

    @Generated
    public String getHost() {
        return host;
    }

    @Generated
    public String getExternalHost() {
        return externalHost;
    }

    @Generated
    public Integer getPort() {
        return port;
    }

    @Generated
    public String getState() {
        return state;
    }

    @Generated
    public Long getClusterId() {
        return clusterId;
    }

    @Generated
    public String getClusterName() {
        return clusterName;
    }

    @Generated
    public Long getDataCenterId() {
        return dataCenterId;
    }

    @Generated
    public String getDataCenterName() {
        return dataCenterName;
    }

    @Generated
    public VoipMemberState getMemberState() {
        return memberState;
    }

    @Generated
    public void setEntityVersion(String entityVersion) {
        this.entityVersion = entityVersion;
    }

    @Override
    @Generated
    public void setId(Long id) {
        this.id = id;
    }

    @Generated
    public void setName(String name) {
        this.name = name;
    }

    @Generated
    public void setHost(String host) {
        this.host = host;
    }

    @Generated
    public void setExternalHost(String externalHost) {
        this.externalHost = externalHost;
    }

    @Generated
    public void setPort(Integer port) {
        this.port = port;
    }

    @Generated
    public void setState(String state) {
        this.state = state;
    }

    @Generated
    public void setClusterId(Long clusterId) {
        this.clusterId = clusterId;
    }

    @Generated
    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    @Generated
    public void setDataCenterId(Long dataCenterId) {
        this.dataCenterId = dataCenterId;
    }

    @Generated
    public void setDataCenterName(String dataCenterName) {
        this.dataCenterName = dataCenterName;
    }

    @Generated
    public void setMemberState(VoipMemberState memberState) {
        this.memberState = memberState;
    }

    @Override
    @Generated
    public String toString() {
        return "ClusterMemberCRUDItem(entityVersion=" + getEntityVersion() + ", id=" + getId() + ", name=" + getName()
                + ", host=" + getHost() + ", externalHost=" + getExternalHost() + ", port=" + getPort() + ", state="
                + getState() + ", clusterId=" + getClusterId() + ", clusterName=" + getClusterName() + ", dataCenterId="
                + getDataCenterId() + ", dataCenterName=" + getDataCenterName() + ", memberState=" + getMemberState()
                + ", isRollingUpgradeSupported=" + getIsRollingUpgradeSupported() + ")";
    }
}
