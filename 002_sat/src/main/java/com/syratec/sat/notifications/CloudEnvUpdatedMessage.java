package com.syratec.sat.notifications;

import java.io.Serializable;
import java.util.List;

import lombok.Value;

/**
 * DCCom message: cloud environments were updated.
 */
@Value
public class CloudEnvUpdatedMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    CloudEnvChanges changes;

    /** The updated cloud environments. */
    @Value
    public static class CloudEnvChanges implements Serializable {

        private static final long serialVersionUID = 1L;

        List<CloudEnvUpdate> updates;
    }

    /** An updated cloud environment. */
    @Value
    public static class CloudEnvUpdate implements Serializable {

        private static final long serialVersionUID = 1L;

        Long cloudEnvId;
    }
}
