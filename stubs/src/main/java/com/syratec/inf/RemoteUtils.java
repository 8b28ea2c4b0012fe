// Stand-in for the platform's remote-call helper (com.syratec.inf): runs an action against a service MBean of a host
// (found through MBeanUtils), turning a missing service or a failure of the call into a KnownException.
package com.syratec.inf;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.jmx.MBeanUtils;
import com.syratec.util.Executable;

import java.util.concurrent.Callable;

public final class RemoteUtils {

    private RemoteUtils() {
    }

    public static <R, S, E extends Exception> R remoteCall(String hostName, String objectName, Class<S> type,
            Executable<R, S, E> action) throws E, KnownException {
        S service;
        try {
            service = MBeanUtils.getInterface(hostName, objectName, type);
        } catch (IllegalArgumentException e) {
            throw new KnownException(String.format("Can't reach %s on host %s: %s", objectName, hostName,
                    e.getMessage()), e);
        }
        return action.execute(service);
    }

    public static <R> R remoteCall(String hostName, String objectName, Callable<R> action) throws KnownException {
        try {
            return action.call();
        } catch (KnownException e) {
            throw e;
        } catch (Exception e) {
            throw new KnownException(String.format("Call of %s on host %s failed: %s", objectName, hostName,
                    e.getMessage()), e);
        }
    }
}
