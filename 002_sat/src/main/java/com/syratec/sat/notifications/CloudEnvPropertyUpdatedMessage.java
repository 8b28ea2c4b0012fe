package com.syratec.sat.notifications;

import java.io.Serializable;
import java.util.Set;

import lombok.Value;

/**
 * DCCom message: properties of cloud environments were created, updated or removed.
 */
@Value
public class CloudEnvPropertyUpdatedMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    CloudEnvPropertyChanges changes;

    /** The changed properties. */
    @Value
    public static class CloudEnvPropertyChanges implements Serializable {

        private static final long serialVersionUID = 1L;

        Set<CloudEnvPropertyData> created;
        Set<CloudEnvPropertyData> updated;
        Set<CloudEnvPropertyData> removed;
    }

    /** A property of a cloud environment. */
    @Value
    public static class CloudEnvPropertyData implements Serializable {

        private static final long serialVersionUID = 1L;

        Long cloudEnvId;
        Long propertyId;
    }
}
