// Stand-in for the platform's EJB module (zion-ejb-sat): the cluster roles (rows of table cluster_role, by id) with their properties.
package com.syratec.inf.interfaces;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public enum ClusterRole {
    //   id, name,                        address,      changeEvents, loadBalancer, hotReplace, dedicatedVS, required by farm types
    VCC(1, "VCC", Address.HOST, true, true, false, false, FarmType.FREEDOM),
    VFE(2, "VoIP Front End", Address.IP, true, true, false, true, FarmType.FREEDOM),
    VBE(3, "VoIP Back End", Address.IP, true, true, false, true, FarmType.FREEDOM),
    SBC(4, "SBC", Address.IP, true, false, true, false, FarmType.FREEDOM),
    REGISTER(5, "Register", Address.IP, true, true, false, false, FarmType.FREEDOM),
    AMD(6, "AMD", Address.IP, true, true, true, false, FarmType.FREEDOM),
    TTS(7, "TTS", Address.IP, true, true, true, false, FarmType.FREEDOM),
    FSW(8, "FreeSWITCH", Address.IP, true, true, true, false, FarmType.FREEDOM),
    MESSAGING(9, "Messaging", Address.HOST, false, false, false, false),
    DS_MESSAGING(10, "Data Services Messaging", Address.HOST, false, false, false, false),
    VCC_MESSAGING(11, "VCC Messaging", Address.HOST, false, false, false, false),
    AUDIT_MESSAGING(12, "Audit Messaging", Address.HOST, false, false, false, false),
    SIPREC_MONITORING(13, "SIPREC Monitoring", Address.HOST, false, false, false, false),
    TTS_DATABASE(14, "TTS Database", Address.HOST, false, false, false, false),
    WMS(15, "Web Messaging Server", Address.HOST, true, true, true, false, FarmType.TEXT),
    WCS(16, "Web Chat Server", Address.HOST, true, true, true, false, FarmType.TEXT),
    WAS(17, "Web Application Server", Address.HOST, true, true, true, false, FarmType.TEXT),
    WDB(18, "Web Database", Address.HOST, true, false, true, false, FarmType.TEXT),
    TURN(19, "TURN", Address.IP, true, true, true, true, FarmType.FREEDOM),
    STUN(20, "STUN", Address.IP, true, true, true, true, FarmType.FREEDOM);

    /** What the virtual address of a cluster of this role is. */
    public enum Address {
        IP,
        HOST
    }

    private final long id;
    private final String name;
    private final Address address;
    private final boolean sendChangeEvents;
    private final boolean loadBalancerRole;
    private final boolean supportHotReplacement;
    private final boolean requiresDedicatedVirtualServer;
    private final Set<FarmType> requiredBy;

    ClusterRole(long id, String name, Address address, boolean sendChangeEvents, boolean loadBalancerRole,
                boolean supportHotReplacement, boolean requiresDedicatedVirtualServer, FarmType... requiredBy) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.sendChangeEvents = sendChangeEvents;
        this.loadBalancerRole = loadBalancerRole;
        this.supportHotReplacement = supportHotReplacement;
        this.requiresDedicatedVirtualServer = requiresDedicatedVirtualServer;
        this.requiredBy = requiredBy.length == 0 ? Collections.<FarmType>emptySet()
                : Collections.unmodifiableSet(EnumSet.copyOf(Arrays.asList(requiredBy)));
    }

    /** Primary key of the role's cluster_role row. */
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Address getAddress() {
        return address;
    }

    /** Whether changes of clusters of this role are sent to Freedom as change events. */
    public boolean isSendChangeEvents() {
        return sendChangeEvents;
    }

    /** Whether clusters of this role are published to load balancers. */
    public boolean isLoadBalancerRole() {
        return loadBalancerRole;
    }

    /** Whether a cluster of this role may replace another one of the same role and region in a farm. */
    public boolean isSupportHotReplacement() {
        return supportHotReplacement;
    }

    public boolean getRequiresDedicatedVirtualServer() {
        return requiresDedicatedVirtualServer;
    }

    /** Whether a farm of this type needs a cluster of this role. */
    public boolean requiredBy(FarmType farmType) {
        return requiredBy.contains(farmType);
    }

    public static ClusterRole getById(Long id) {
        if (id != null) {
            for (ClusterRole role : values()) {
                if (role.id == id) {
                    return role;
                }
            }
        }
        throw new IllegalArgumentException("Unknown cluster role id: " + id);
    }
}
