/*
 * Gathers the ids of domains whose custom schedule has changed. When validate runs, it requires
 * each gathered domain to have at least four enabled hours across the whole week. The CRUD handler
 * registers a domain after each hour it adds or removes.
 */
package com.syratec.sat.domain.retention.purgeschedule;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.consistency.IConsistencyValidator;
import com.syratec.util.Logger;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("domainPurgeScheduleConsistencyValidator")
public class DomainPurgeScheduleConsistencyValidator implements IConsistencyValidator {

    private static final Logger LOG = new Logger(DomainPurgeScheduleConsistencyValidator.class);

    /**
     * Nothing in this class removes entries from this set, so every later validate call checks all
     * domains gathered so far.
     */
    private final Set<Long> domains = new HashSet<>();

    @In
    private DomainPurgeScheduleCRUDHandler domainPurgeScheduleCRUDHandler;

    @Override
    public void validate() throws KnownException {
        LOG.entering(Level.INFO, "validate", domains);
        for (Long domainId : domains) {
            // check custom schedule
            // count enabled hours per week, all hours per week items are selected by calling select with null day and hour
            int enabledHours = domainPurgeScheduleCRUDHandler.select(domainId, null, null).size();
            if (enabledHours < 4) {
                LOG.debug("domain id: " + domainId);
                throw new KnownException("At least four hours per week should be enabled for Custom Schedule");
            }
        }
    }

    /**
     * The set collapses duplicates, so a domain changed several times is validated once per call.
     */
    public void onDomainPurgeScheduleChanged(Long domainId) {
        domains.add(domainId);
    }
}
