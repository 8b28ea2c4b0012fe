package com.syratec.sat.notifications;

import java.io.Serializable;
import java.util.Set;

import lombok.Value;

/**
 * DCCom message: cloud clients were created, updated or removed (by cloud environment and client id).
 */
@Value
public class CloudClientUpdatedMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    CloudClientChanges changes;

    /** The changed clients. */
    @Value
    public static class CloudClientChanges implements Serializable {

        private static final long serialVersionUID = 1L;

        Set<CloudClientData> created;
        Set<CloudClientData> updated;
        Set<CloudClientData> removed;
    }

    /** A client of a cloud environment. */
    @Value
    public static class CloudClientData implements Serializable {

        private static final long serialVersionUID = 1L;

        Long cloudEnvId;
        Long clientId;
    }
}
