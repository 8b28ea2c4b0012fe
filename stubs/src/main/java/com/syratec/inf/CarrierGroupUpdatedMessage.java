// Stand-in for the platform's configuration messages (com.syratec.inf): a carrier group was created, changed or removed.
package com.syratec.inf;

import java.util.Collection;
import java.io.Serializable;

import lombok.Value;

@Value
public class CarrierGroupUpdatedMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum CarrierGroupAction {
        Created,
        Updated,
        Removed
    }

    public enum CarrierGroupAttribute {
        Name,
        NetCauseMapping
    }

    String source;
    Long carrierGroupId;
    CarrierGroupAction action;
    /** What changed, for Updated. */
    Collection<CarrierGroupAttribute> attributes;
}
