// Stand-in for Ajax4jsf (org.ajax4jsf.event): a listener that a4j:push registers to be told of new data.
package org.ajax4jsf.event;

import java.util.EventListener;
import java.util.EventObject;

public interface PushEventListener extends EventListener {
    void onEvent(EventObject event);
}
