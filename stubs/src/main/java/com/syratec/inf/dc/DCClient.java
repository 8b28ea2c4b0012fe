// Stand-in for the platform's data-cache client: tells the data caches (on the DCCom bus) that an account's cached
// resources are being modified (start: hold them for up to ttl ms) or were modified (stop: reload them).
package com.syratec.inf.dc;

import com.syratec.dccom.DCComException;
import com.syratec.dccom.DCComProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Value;

public final class DCClient {

    public enum NotificationType {
        SYNC_NOTIFICATION_START,
        SYNC_NOTIFICATION_STOP
    }

    /** The message the data caches get. */
    @Value
    public static class DataModificationNotification implements Serializable {

        private static final long serialVersionUID = 1L;

        long ttl;
        Long partitionId;
        List<? extends Serializable> resources;
        NotificationType type;
    }

    private DCClient() {
    }

    public static void notifyDataModification(long ttl, Long partitionId, List<? extends Serializable> resources,
            NotificationType type) throws DCComException {
        DCComProvider.getInstance().sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL,
                new DataModificationNotification(ttl, partitionId, new ArrayList<>(resources), type));
    }
}
