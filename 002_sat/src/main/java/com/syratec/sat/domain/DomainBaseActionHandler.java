/*
 * Holds the behaviour that domain action handlers share. It fixes the item type, logger action and
 * change-logger factory to their domain-update values, and it loads items by id through the EJB
 * domain finder. Subclasses supply the per-item work. After processing, the base class refreshes
 * the domain search if it was given a DomainCRUD.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainBeanLoggerFactory;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.freedom.FreedomActionHandler;
import com.syratec.util.FieldAppender;

abstract class DomainBaseActionHandler implements FreedomActionHandler<DomainLocal> {

    private final DomainCRUD domainCRUD;

    /**
     * domainCRUD may be null. In that case afterProcessing skips the search refresh.
     */
    public DomainBaseActionHandler(DomainCRUD domainCRUD) {
        this.domainCRUD = domainCRUD;
    }

    /**
     * Does nothing by default. Subclasses may override it to validate or prepare before any item
     * is handled.
     */
    @Override
    public void beforeProcessing() throws KnownException {
    }

    @Override
    public final void afterProcessing(int processedItemsCount) {
        if (domainCRUD != null) {
            // Re-runs the domain search so the listing reflects the changes. processedItemsCount
            // is not used.
            domainCRUD.search(false);
        }
    }

    @Override
    public final String getItemType() {
        return Entity.DOMAIN.getObjectType();
    }

    @Override
    public final Action getLoggerAction() {
        return Action.DOMAIN_UPDATE;
    }

    @Override
    public final ObjectChangesLoggerFactory<DomainLocal, ? extends ObjectChangesLogger<DomainLocal>> getLoggerfactory() {
        // The raw cast adapts the shared logger factory's declared type to the generic return type
        // of this method.
        return (ObjectChangesLoggerFactory) DomainBeanLoggerFactory.DOMAIN_UPDATE_LOGGER_FACTORY;
    }

    @Override
    public final DomainLocal findItemById(long itemId) throws KnownException {
        return EJBFinders.findDomainById(itemId);
    }

    @Override
    public final String toString() {
        return FieldAppender.objectToString(this);
    }
}
