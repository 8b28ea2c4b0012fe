// Stand-in for the platform's Freedom (FDM) client: Freedom events to send, each to the RabbitMQ clusters of the farms it
// concerns (all clusters with a messaging cluster when none is named).
package com.syratec.freedom;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.FinderException;

public class FdmEvents {

    /** Farm id to the RabbitMQ cluster serving it. */
    private final Map<Long, FreedomMetadataPublisher.RabbitMQCluster> farmClusters = new HashMap<>();
    private final Collection<FreedomMetadataPublisher.RabbitMQCluster> clusters = new ArrayList<>();
    private final Map<FreedomMetadataPublisher.RabbitMQCluster, List<FreedomMetadataPublisher.Event>> events =
            new LinkedHashMap<>();

    /** Reads the clusters that have a messaging cluster, and their farms (within the caller's transaction). */
    public FdmEvents(ClusterLocalHome clusterHome) {
        try {
            for (ClusterLocal cluster : clusterHome.findAll()) {
                if (cluster.getMessagingCluster() != null) {
                    FreedomMetadataPublisher.RabbitMQCluster rabbit =
                            new FreedomMetadataPublisher.RabbitMQCluster(cluster.getId(), cluster.getName());
                    clusters.add(rabbit);
                    for (FarmLocal farm : cluster.getFarms()) {
                        farmClusters.put(farm.getId(), rabbit);
                    }
                }
            }
        } catch (FinderException e) {
            throw new IllegalStateException("Can't read the messaging clusters", e);
        }
    }

    public void add(FreedomMetadataPublisher.Event event) {
        clusters.forEach(cluster -> events.computeIfAbsent(cluster, c -> new ArrayList<>()).add(event));
    }

    public void add(FreedomMetadataPublisher.Event event, Set<Long> farmIds) {
        for (Long farmId : farmIds) {
            FreedomMetadataPublisher.RabbitMQCluster cluster = farmClusters.get(farmId);
            if (cluster != null) {
                events.computeIfAbsent(cluster, c -> new ArrayList<>()).add(event);
            }
        }
    }

    /** The events per cluster, stamped with the database position they follow. */
    public Collection<Pair<FreedomMetadataPublisher.RabbitMQCluster, Collection<FreedomMetadataPublisher.Event>>>
            produceEvents(String replicationPosition, long replicationTimestamp) {
        Collection<Pair<FreedomMetadataPublisher.RabbitMQCluster, Collection<FreedomMetadataPublisher.Event>>> result =
                new ArrayList<>();
        events.forEach((cluster, clusterEvents) -> {
            clusterEvents.forEach(event -> {
                event.setReplicationPosition(replicationPosition);
                event.setReplicationTimestamp(replicationTimestamp);
            });
            result.add(Pair.make(cluster, new ArrayList<>(clusterEvents)));
        });
        return result;
    }
}
