// Stand-in for the platform's Freedom (FDM) client: what the metadata publisher sends to Freedom farms: resource events, and
// the RabbitMQ cluster (a messaging cluster of the platform) they go to.
package com.syratec.freedom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.Value;

public final class FreedomMetadataPublisher {

    private FreedomMetadataPublisher() {
    }

    /** A RabbitMQ cluster: the platform cluster that has it. */
    @Value
    public static class RabbitMQCluster implements Serializable {

        private static final long serialVersionUID = 1L;

        long clusterId;
        String name;
    }

    /** A change of a Freedom resource: created, updated (with its changed fields) or deleted. */
    @Data
    public static class Event implements Serializable {

        private static final long serialVersionUID = 1L;

        /** One changed field. */
        @Value
        public static class Field implements Serializable {

            private static final long serialVersionUID = 1L;

            String name;
            String oldValue;
            String newValue;
        }

        private final String resource;
        private final String action;
        private final String resourceId;
        private final List<Field> fields = new ArrayList<>();
        /** Where the database was when the event was sent, so that receivers wait for the change to reach them. */
        private String replicationPosition;
        private long replicationTimestamp;

        public Event(String resource, String action, String resourceId) {
            this.resource = resource;
            this.action = action;
            this.resourceId = resourceId;
        }

        public void addField(String name, String oldValue, String newValue) {
            fields.add(new Field(name, oldValue, newValue));
        }
    }
}
