/*
 * Base for VCC domain actions. The constructor turns the given DomainItems into
 * SelectedDomainItems through DomainSwitchoverUtils. Callers may set a current data center by id,
 * which is resolved into a named object. performAction is final and runs validate before the
 * subclass's doAction, so the domain-count limit is always checked first, and a KnownException
 * from validate stops doAction from running.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.util.FieldAppender;

import java.util.Collection;
import java.util.List;

/**
 * Base action handler for VCC Domains.
 *
 */
public abstract class VccActionHandler implements DomainActionHandler {

    private static final String MSG_TOO_MANY_DOMAINS_FOR_SWITCHOVER = "Too many selected domains. Action can be initiated for up to %1$s at a time.";

    /**
     * Default passed to getIntProperty for the atOnceDomainsSwitchoverLimit property.
     */
    private static final int DEF_AT_ONCE_DOMAINS_SWITCHOVER_LIMIT = 20;

    /**
     * Null until setCurrentDataCenterId gets a non-null id, and reset to null when it gets null.
     */
    private NamedIdObject<Long> currentDataCenter;
    private final List<SelectedDomainItem> domains;

    VccActionHandler(Collection<DomainItem> domains) {
        this.domains = DomainSwitchoverUtils.getSelectedDomains(domains);
    }

    NamedIdObject<Long> getCurrentDataCenter() {
        return currentDataCenter;
    }

    public Long getCurrentDataCenterId() {
        return currentDataCenter == null ? null : currentDataCenter.getId();
    }

    public void setCurrentDataCenterId(Long currentDataCenterId) {
        if (currentDataCenterId == null) {
            currentDataCenter = null;
        } else {
            String currentDataCenterName;
            try {
                currentDataCenterName = EJBFinders.findDataCenterById(currentDataCenterId).getName();
            } catch (DBObjectNotFoundException e) {
                // A missing data center does not fail the call; the id is kept with a placeholder
                // name, for example id 7 becomes "? (id = 7)".
                currentDataCenterName = "? (id = " + currentDataCenterId + ")";
            }
            currentDataCenter = NamedIdObject.Factory.create(currentDataCenterId, currentDataCenterName);
        }
    }

    @Override
    public Collection<SelectedDomainItem> getDomains() {
        return domains;
    }

    @Override
    public final Collection<String> performAction() throws KnownException {
        validate();
        return doAction();
    }

    @Override
    public void validate() throws KnownException {
        int atOnceDomainsSwitchoverLimit = DomainSwitchoverUtils.getIntProperty("atOnceDomainsSwitchoverLimit",
                DEF_AT_ONCE_DOMAINS_SWITCHOVER_LIMIT);
        // The limit is read on every validate call. With a limit of 20, 20 domains pass and 21
        // throw, and the message shows 20.
        if (domains.size() > atOnceDomainsSwitchoverLimit) {
            throw KnownException.createFmt(MSG_TOO_MANY_DOMAINS_FOR_SWITCHOVER, atOnceDomainsSwitchoverLimit);
        }
    }

    /**
     * Do domain action for all selected domain items.
     *
     * @return log messages collection
     */
    public abstract Collection<String> doAction();

    @Override
    public final String toString() {
        return FieldAppender.objectToString(this);
    }
}
