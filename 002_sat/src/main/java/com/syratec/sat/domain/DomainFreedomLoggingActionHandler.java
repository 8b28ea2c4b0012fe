/*
 * Plugs domains into the shared Freedom logging action handler. The constructor turns the selected
 * domain search items into id/name objects for the base class. A private customizer supplies the
 * domain-specific pieces: the entity accessor, resource and table names, the audit action and
 * metadata, the two allowed client levels, and calls to the domain variants of the
 * FreedomLoggingAPI methods.
 */
package com.syratec.sat.domain;

import com.syratec.freedom.ClientLogLevel;
import com.syratec.inf.interfaces.DomainBeanMetaObject;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.logging.Action;
import com.syratec.logging.AllMetaObjects;
import com.syratec.logging.MetaField;
import com.syratec.logging.MetaObject;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.freedomlogging.FreedomLoggingAPI;
import com.syratec.sat.freedomlogging.FreedomLoggingActionHandler;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final; the generic logic lives in FreedomLoggingActionHandler, and this class only supplies its
 * inputs.
 */
public final class DomainFreedomLoggingActionHandler extends FreedomLoggingActionHandler<DomainLocal> implements ActionHandler {

    /**
     * Only each item's id and name are passed on, through the two method references.
     */
    public DomainFreedomLoggingActionHandler(List<DomainSearchItem> domains) {
        super(NamedIdObjectFactory.create(domains, DomainSearchItem::getId, DomainSearchItem::getName),
                new DomainCustomizer());
    }

    @Override
    public DomainStateListener getDomainStateListener() {
        // Returns the shared BaseDomainStateListener instance instead of creating a listener per
        // handler.
        return BaseDomainStateListener.INSTANCE;
    }

    /**
     * Stateless, so one instance per handler is enough; each method returns a constant or forwards
     * a single call.
     */
    private static final class DomainCustomizer implements FreedomLoggingActionHandler.Customizer<DomainLocal> {

        @Override
        public IEntity<? extends QLExecutor, DomainLocal, Long> getEntity() {
            return Entity.DOMAIN;
        }

        @Override
        public String getFreedomResourceType() {
            // Both the Freedom resource type and the database table name are the string "domain".
            return "domain";
        }

        @Override
        public String getItemsDbTableName() {
            return "domain";
        }

        @Override
        public Action getAuditAction() {
            return Action.DOMAIN_UPDATE;
        }

        @Override
        public MetaObject getMetaObject() {
            return AllMetaObjects.DOMAIN_META_OBJECT;
        }

        @Override
        public MetaField<DomainLocal> getClientLoggingLevelMetaField() {
            return DomainBeanMetaObject.META_OBJECT.CLIENTLOGGINGLEVEL_META_FIELD;
        }

        @Override
        public List<ClientLogLevel> getAllowedLevels() {
            // Domains offer only these two client levels, in the order DISABLED then ENABLED.
            return Arrays.asList(ClientLogLevel.DISABLED, ClientLogLevel.ENABLED);
        }

        @Override
        public Map<Long, String> getBackendLoggingLevels(FreedomLoggingAPI service, Set<Long> ids) throws KnownException {
            // Each backend call forwards to the domain-specific method on the service, keyed by
            // domain id, and lets its KnownException propagate.
            return service.getDomainsLogLevels(ids);
        }

        @Override
        public void resetBackendLogLevels(FreedomLoggingAPI service, Collection<Long> ids) throws KnownException {
            service.resetDomainsLogLevels(ids);
        }

        @Override
        public void setBackendLogLevels(FreedomLoggingAPI service, Map<Long, String> idsToLevel) throws KnownException {
            service.setDomainsLogLevels(idsToLevel);
        }

        @Override
        public Integer getClientLoggingLevel(DomainLocal entity) {
            // Reads the raw Integer level stored on the domain.
            return entity.getClientLoggingLevel();
        }

        @Override
        public FarmLocal getFreedomFarm(DomainLocal entity) {
            // The domain's assigned farm serves as its Freedom farm.
            return entity.getFarm();
        }
    }
}
