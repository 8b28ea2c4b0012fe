package com.syratec.sat.domainswitchover;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * The MGR state of a domain as the HA manager reported it, with the decoded details of the state (if any).
 */
@Getter
@ToString
@EqualsAndHashCode
public final class MgrStateHolder implements Serializable {

    private final MgrState mgrState;
    private final String details;

    public MgrStateHolder(MgrState mgrState) {
        this(mgrState, null);
    }

    public MgrStateHolder(MgrState mgrState, String details) {
        this.mgrState = mgrState;
        this.details = details;
    }
}
