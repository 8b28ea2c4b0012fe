/*
 * Requests a run-data cleanup for one domain and reports the result as JSF messages. It asks the
 * hosts provider for the domain's cleanup hosts and builds one DomainCleanupTask per host. It then
 * passes all the tasks to the pool's invokeAny, which waits until one of them succeeds. Each kind
 * of failure maps to its own error text. When invokeAny reports an ExecutionException, every
 * task's recorded message is shown.
 */
package com.syratec.sat.domain;

import com.syratec.sat.AdvancedThreadPool;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("domainCleanupExecutor")
@Scope(ScopeType.APPLICATION)
public class DomainCleanupExecutor {

    private static final Logger LOG = new Logger(DomainCleanupExecutor.class);
    static final String MSG_CANT_RUN_CLEANUP = "Can't perform run data cleanup operation.";
    static final String MSG_CLEANUP_SUCCESS = "Run data cleanup operation successfully performed.";
    static final String MSG_UNEXPECTED = "Internal Error. %s";

    @In
    private IFacesMessages jsfMessages;
    @In
    private AdvancedThreadPool domainCleanupThreadPool;
    @In
    private DataCleanupHostsProvider dataCleanupHostsProvider;

    public void scheduleCleanupForDomain(Long domainId) {
        LOG.entering(Level.INFO, "scheduleCleanupForDomain", new Object[] { domainId });
        // Declared outside the try so the ExecutionException handler can read each task's error
        // message.
        List<DomainCleanupTask> tasks = null;
        try {
            Collection<String> hosts = dataCleanupHostsProvider.getDomainCleanupHosts(domainId);
            // Builds one task per host, for example two hosts give two tasks for the same domain
            // id.
            tasks = hosts.stream().map(host -> new DomainCleanupTask(domainId, host)).collect(Collectors.toList());
            domainCleanupThreadPool.invokeAny(tasks);
            jsfMessages.addInfo(MSG_CLEANUP_SUCCESS);
        } catch (ProviderHasNoDataCleanupHostException e) {
            LOG.error(e);
            jsfMessages.addError(MSG_CANT_RUN_CLEANUP + " " + e.getMessage());
        } catch (RuntimeException | InterruptedException e) {
            LOG.error(e);
            // MSG_UNEXPECTED contains a %s placeholder, so the exception message goes in as a
            // format argument rather than by concatenation.
            jsfMessages.addError(MSG_UNEXPECTED, e.getMessage());
        } catch (DBObjectNotFoundException e) {
            LOG.error(e);
            jsfMessages.addError(e.getMessage());
        } catch (ExecutionException e) {
            LOG.error(e);
            // Each task stored its own failure text in call(), so this shows one message per task.
            tasks.stream().map(DomainCleanupTask::getErrorMsg).forEach(jsfMessages::addError);
        }
    }
}
