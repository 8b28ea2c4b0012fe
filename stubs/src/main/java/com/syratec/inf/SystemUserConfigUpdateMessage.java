// Stand-in for the platform's configuration messages (com.syratec.inf): system (SAT) users changed; the events are
// the recorded calls of SystemUserUpdatedEventConsumer.
package com.syratec.inf;

import com.syratec.messenger.InvocationParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import lombok.Value;

@Value
public class SystemUserConfigUpdateMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    String source;
    Collection<InvocationParams> events;

    public SystemUserConfigUpdateMessage(String source, Collection<InvocationParams> events) {
        this.source = source;
        this.events = new ArrayList<>(events);
    }
}
