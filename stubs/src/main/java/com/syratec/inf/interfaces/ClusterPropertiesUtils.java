// Stand-in for the platform's EJB module (zion-ejb-sat): the default properties (ClusterProperties rows) a new cluster gets.
package com.syratec.inf.interfaces;

import com.syratec.util.JndiUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public final class ClusterPropertiesUtils {

    /** group of the properties every client of a DS messaging cluster uses */
    public static final String GROUP_COMMON = "COMMON";
    /** group of the SIP dispatcher settings of AMD/TTS clusters */
    public static final String GROUP_SIP_DISPATCHER = "SIP_DISPATCHER";
    /** property naming the SIP dispatcher group of an AMD/TTS cluster */
    public static final String PROPERTY_SIP_DISPATCHER_GROUP_ID = "sipDispatcherGroupId";

    /** The parts of a DS messaging cluster's settings, each with its default properties. */
    public enum Subsystem {
        COMMON(GROUP_COMMON, defaults(
                "security.protocol", "PLAINTEXT",
                "request.timeout.ms", "30000")),
        PRODUCER("PRODUCER", defaults(
                "acks", "all",
                "retries", "3",
                "linger.ms", "5")),
        CONSUMER("CONSUMER", defaults(
                "auto.offset.reset", "earliest",
                "enable.auto.commit", "false",
                "max.poll.records", "500")),
        /** every subsystem above */
        ALL(null, Collections.<String, String>emptyMap());

        private final String group;
        private final Map<String, String> defaults;

        Subsystem(String group, Map<String, String> defaults) {
            this.group = group;
            this.defaults = defaults;
        }

        public String getGroup() {
            return group;
        }

        public Map<String, String> getDefaults() {
            return defaults;
        }

        private static Map<String, String> defaults(String... namesAndValues) {
            Map<String, String> result = new LinkedHashMap<>();
            for (int i = 0; i < namesAndValues.length; i += 2) {
                result.put(namesAndValues[i], namesAndValues[i + 1]);
            }
            return Collections.unmodifiableMap(result);
        }
    }

    private ClusterPropertiesUtils() {
    }

    /**
     * Creates the cluster's default properties of {@code subsystem} (of every subsystem for ALL), for every data center;
     * properties the cluster already has are kept. The COMMON group also gets the cluster's bootstrap address.
     */
    public static void createDefaultProperties(ClusterLocal cluster, Subsystem subsystem) {
        for (Subsystem s : Subsystem.values()) {
            if (s == Subsystem.ALL || (subsystem != Subsystem.ALL && s != subsystem)) {
                continue;
            }
            Map<String, String> properties = new LinkedHashMap<>();
            if (s == Subsystem.COMMON) {
                properties.put("bootstrap.servers", bootstrapServers(cluster));
            }
            properties.putAll(s.getDefaults());
            for (Map.Entry<String, String> property : properties.entrySet()) {
                createIfMissing(cluster, s.getGroup(), property.getKey(), property.getValue());
            }
        }
    }

    /** Gives an AMD/TTS cluster its SIP dispatcher group: the cluster's route key, else its id. */
    public static void addSipDispatcherGroupIdForCluster(ClusterLocal cluster) {
        String groupId = cluster.getRouteKey() != null ? cluster.getRouteKey() : String.valueOf(cluster.getId());
        createIfMissing(cluster, GROUP_SIP_DISPATCHER, PROPERTY_SIP_DISPATCHER_GROUP_ID, groupId);
    }

    private static String bootstrapServers(ClusterLocal cluster) {
        String address = cluster.getVirtualAddress();
        if (address == null) {
            return "";
        }
        return cluster.getPort() == null ? address : address + ":" + cluster.getPort();
    }

    private static void createIfMissing(ClusterLocal cluster, String group, String name, String value) {
        ClusterPropertiesLocalHome home = JndiUtils.home(ClusterPropertiesLocalHome.class);
        try {
            try {
                home.findByGroupNameClusterNoDatacenter(group, name, cluster.getId());
            } catch (ObjectNotFoundException e) {
                home.create(cluster, null, group, name, value, false);
            }
        } catch (FinderException | CreateException e) {
            throw new EJBException(e);
        }
    }
}
