/*
 * Asks one host's DataCleanup management bean, reached through a logging proxy, to start cleanup
 * for one domain. It runs as a Callable inside the executor's thread pool. On each caught failure
 * it stores a readable message in errorMsg and rethrows the same exception. The pool therefore
 * sees the failure, and the caller can still read the text later through getErrorMsg. The bean
 * lookup goes through a replaceable provider, by default MBeanUtils.getInterface, which tests swap
 * with setProvider.
 */
package com.syratec.sat.domain;

import com.syratec.inf.cleanup.CleanupAlreadyInProgressException;
import com.syratec.inf.cleanup.CleanupDisabledForDomainException;
import com.syratec.inf.cleanup.DataCleanupServiceMBean;
import com.syratec.inf.cleanup.DomainIsNotServicedException;
import com.syratec.jmx.MBeanUtils;
import com.syratec.util.LoggedProxyFactory;

import java.lang.reflect.UndeclaredThrowableException;
import java.nio.channels.UnresolvedAddressException;
import java.util.concurrent.Callable;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DomainCleanupTask implements Callable<String> {

    public static final String MSG_WRONG_HOST_ADDRESS = "Can't resolve host address %s";
    public static final String MSG_UNEXPECTED_ERROR = "Unexpected error.";
    public static final String MSG_DOMAIN_IS_NOT_SERVICED = "Domain %s is not serviced for cleanup operation";
    public static final String MSG_CLEANUP_ALREADY_IN_PROGRESS = "Cleanup for Domain %s is already in progress";
    public static final String MSG_CLEANUP_IS_DISABLED = "Cleanup for Domain %s is disabled";

    /**
     * Stays null unless call() failed with one of the caught exceptions.
     */
    private String errorMsg;
    private Long domainId;
    private String hostName;
    private DataCleanupServiceProvider provider = MBeanUtils::getInterface;

    public DomainCleanupTask(Long domainId, String hostName) {
        this.errorMsg = null;
        this.domainId = domainId;
        this.hostName = hostName;
    }

    @Override
    public String call()
            throws DomainIsNotServicedException, CleanupAlreadyInProgressException, CleanupDisabledForDomainException {
        try {
            getService().requestCleanupForDomain(domainId);
            // The return value carries nothing. Success is signalled only by returning without an
            // exception.
            return null;
        } catch (UnresolvedAddressException e) {
            errorMsg = String.format(MSG_WRONG_HOST_ADDRESS, hostName);
            // Rethrown so this host's task counts as failed.
            throw e;
        } catch (UndeclaredThrowableException e) {
            // A message of "timeout" gives "Unexpected error. timeout", and a null message leaves
            // only the base text.
            errorMsg = MSG_UNEXPECTED_ERROR + (e.getMessage() == null ? "" : " " + e.getMessage());
            throw e;
        } catch (DomainIsNotServicedException e) {
            errorMsg = String.format(MSG_DOMAIN_IS_NOT_SERVICED, domainId);
            throw e;
        } catch (CleanupAlreadyInProgressException e) {
            errorMsg = String.format(MSG_CLEANUP_ALREADY_IN_PROGRESS, domainId);
            throw e;
        } catch (CleanupDisabledForDomainException e) {
            errorMsg = String.format(MSG_CLEANUP_IS_DISABLED, domainId);
            throw e;
        }
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    private DataCleanupServiceMBean getService() {
        DataCleanupServiceMBean service = provider
            .getInterface(hostName, "five9.inf:service=DataCleanup", DataCleanupServiceMBean.class);

        // Wraps the bean in a logging proxy that implements the same interface, which is why the
        // cast back to DataCleanupServiceMBean holds.
        return (DataCleanupServiceMBean) LoggedProxyFactory.createLoggedProxy(service, DataCleanupServiceMBean.class,
                    Logger.getLogger(DataCleanupServiceMBean.class), DataCleanupServiceMBean.class.getSimpleName(),
                    Level.INFO, Level.INFO, Level.ERROR, false);
    }

    void setProvider(DataCleanupServiceProvider provider) {
        this.provider = provider;
    }

    /**
     * Abstraction over the bean lookup so tests can replace the remote call. Its one generic
     * method has the same shape as MBeanUtils.getInterface, so a method reference serves as the
     * default.
     */
    interface DataCleanupServiceProvider {
        <T> T getInterface(String hostName, String objectName, Class<T> type);
    }
}
