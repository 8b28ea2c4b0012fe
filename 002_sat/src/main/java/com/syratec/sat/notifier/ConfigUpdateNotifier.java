/*
 * Broadcasts one configuration-change message to every data center and host, but only if
 * configUpdated was called before perform. Both the message and the entity name shown in the UI
 * text come from the constructor, so one class serves several kinds of configuration.
 */
package com.syratec.sat.notifier;

import com.syratec.dccom.DCComProvider;
import com.syratec.sat.seam.Components;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;
import java.util.function.Function;

public class ConfigUpdateNotifier implements IPostCommitAction {
    /**
     * %s is filled with the entityName given to the constructor.
     */
    private static final String MSG_NOTIFICATION_IS_SENT = "Notification about changes in %s has been sent to appropriate services.";

    private final Function<Object, Serializable> messageFactory;
    private final String entityName;

    /**
     * perform does not reset this flag, so a second perform call sends the message again.
     */
    private boolean updated = false;

    private Components components;

    public ConfigUpdateNotifier(Function<Object, Serializable> messageFactory, String entityName) {
        // Supplies a new Components to reach the controller and the UI messages.
        this(messageFactory, entityName, new Components());
    }

    @VisibleForTesting
    ConfigUpdateNotifier(Function<Object, Serializable> messageFactory, String entityName,
                         Components components) {
        this.messageFactory = messageFactory;
        this.entityName = entityName;
        this.components = components;
    }

    public void configUpdated() {
        updated = true;
    }

    @Override
    public void perform() {
        if (updated) {
            components.dcComController()
                    .sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL, messageFactory.apply("SAT"));
            components.jsfMessages().addInfo(MSG_NOTIFICATION_IS_SENT, entityName);
        }
    }
}
