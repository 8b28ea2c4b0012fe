// Stand-in for the platform's service manager: starts and stops the VCC services of this server (SAT reads no
// status back).
package com.syratec.service;

public final class VccServiceUtils {

    private static final ServiceManager SERVICE_MANAGER = new ServiceManager();

    private VccServiceUtils() {
    }

    public static ServiceManager getServiceManager() {
        return SERVICE_MANAGER;
    }

    /** The services of this server by name. */
    public static final class ServiceManager {

        private ServiceManager() {
        }

        public void startService(String serviceName, String arguments) {
        }

        public void stopService(String serviceName) {
        }
    }
}
