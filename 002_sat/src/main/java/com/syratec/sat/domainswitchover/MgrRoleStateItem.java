/*
 * Immutable record of an HA-layer manager state seen on a host at a timestamp; toString lists the
 * fields through FieldAppender.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.FieldAppender;

public final class MgrRoleStateItem {

    /**
     * The type is fully qualified because this package has its own MgrState enum, which
     * fromHaMgrState maps to.
     */
    private final com.syratec.ha.MgrState state;
    private final NamedIdObject<Long> host;
    private final long timestamp;

    public MgrRoleStateItem(com.syratec.ha.MgrState state, NamedIdObject<Long> host, long timestamp) {
        this.state = state;
        this.host = host;
        this.timestamp = timestamp;
    }

    public com.syratec.ha.MgrState getState() {
        return state;
    }

    public NamedIdObject<Long> getHost() {
        return host;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

}
