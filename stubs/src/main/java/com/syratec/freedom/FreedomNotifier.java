// Stand-in for the platform's Freedom (FDM) client: publishes events to RabbitMQ clusters; here each batch is a message on
// the in-process DCCom bus (recorded and handed to its listeners).
package com.syratec.freedom;

import com.syratec.dccom.DCComProvider;
import com.syratec.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.Value;

public final class FreedomNotifier {

    private FreedomNotifier() {
    }

    /** Events published to one RabbitMQ cluster. */
    @Value
    public static class FdmMessage implements Serializable {

        private static final long serialVersionUID = 1L;

        FreedomMetadataPublisher.RabbitMQCluster cluster;
        List<FreedomMetadataPublisher.Event> events;
    }

    public static void notifyFreedom(
            Collection<Pair<FreedomMetadataPublisher.RabbitMQCluster, Collection<FreedomMetadataPublisher.Event>>> data) {
        for (Pair<FreedomMetadataPublisher.RabbitMQCluster, Collection<FreedomMetadataPublisher.Event>> item : data) {
            notifyFreedom(item.getFirst(), item.getSecond());
        }
    }

    public static void notifyFreedom(FreedomMetadataPublisher.RabbitMQCluster cluster,
            Collection<FreedomMetadataPublisher.Event> events) {
        DCComProvider.getInstance().publish(DCComProvider.DATACENTER_ALL,
                new FdmMessage(cluster, new ArrayList<>(events)));
    }
}
