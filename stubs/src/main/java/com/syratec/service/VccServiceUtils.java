// Stand-in for the platform's service manager: starts and stops the VCC services of this server and keeps their
// status.
package com.syratec.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VccServiceUtils {

    private static final ServiceManager SERVICE_MANAGER = new ServiceManager();

    private VccServiceUtils() {
    }

    public static ServiceManager getServiceManager() {
        return SERVICE_MANAGER;
    }

    /** The services of this server by name. */
    public static final class ServiceManager {

        private final Map<String, VccServiceStatus> statuses = new ConcurrentHashMap<>();

        private ServiceManager() {
        }

        public void startService(String serviceName, String arguments) {
            statuses.put(serviceName, VccServiceStatus.STARTED);
        }

        public void stopService(String serviceName) {
            statuses.put(serviceName, VccServiceStatus.STOPPED);
        }

        public VccServiceStatus getStatus(String serviceName) {
            return statuses.getOrDefault(serviceName, VccServiceStatus.STOPPED);
        }
    }
}
