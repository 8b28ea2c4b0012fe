/*
 * Immutable DCCom payload naming updated providers by id, nested as changes, then a list of
 * updates, then providerId. Lombok @Value makes every field private and final with a getter, and
 * the fixed serialVersionUID pins the serialized class version.
 */
package com.syratec.sat.notifications;

import java.io.Serializable;
import java.util.List;

import lombok.Value;

/**
 * DCCom message: VCC providers were updated.
 */
@Value
public class ProviderUpdatedMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    ProviderChanges changes;

    /** The updated providers. */
    @Value
    public static class ProviderChanges implements Serializable {

        private static final long serialVersionUID = 1L;

        List<ProviderUpdate> updates;
    }

    /** An updated provider. */
    @Value
    public static class ProviderUpdate implements Serializable {

        private static final long serialVersionUID = 1L;

        Long providerId;
    }
}
