// Stand-in for the platform's inter-data-center messaging (DCCom): one in-process bus. A message sent is handed, on
// the bus's own thread, to every subscribed listener with the data center and host it was sent with.
package com.syratec.dccom;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DCComProvider {

    public static final String DATACENTER_ALL = "*";
    public static final String HOST_ALL = "*";

    private static final DCComProvider INSTANCE = new DCComProvider();

    private final List<DCComMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService delivery = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "dccom-delivery");
        thread.setDaemon(true);
        return thread;
    });

    public static DCComProvider getInstance() {
        return INSTANCE;
    }

    public void addListener(DCComMessageListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DCComMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(String dataCenterName, String hostname, Serializable message) throws DCComException {
        if (message == null) {
            throw new DCComException("message is null");
        }
        for (DCComMessageListener listener : listeners) {
            delivery.execute(() -> listener.onDCComMessage(dataCenterName, hostname, message));
        }
    }

    /** Sends the message to all hosts of the data center (DATACENTER_ALL: of all); fails as IllegalStateException. */
    public void publish(String dataCenterName, Serializable message) {
        try {
            sendMessage(dataCenterName, HOST_ALL, message);
        } catch (DCComException e) {
            throw new IllegalStateException(e);
        }
    }
}
