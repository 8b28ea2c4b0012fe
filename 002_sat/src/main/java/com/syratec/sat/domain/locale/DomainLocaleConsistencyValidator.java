/*
 * Collects the domains that lost a locale link and, in validate, rejects any of them that now has
 * no locales left. DomainLocaleCRUDHandler.delete calls onDomainLocaleRemoved after each removal,
 * so the check is deferred. Several removals in a row are then checked once against the final
 * state, not one by one.
 */
package com.syratec.sat.domain.locale;

import com.syratec.datamodel.entities.customer.SatDomainSettings;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SessionContext;
import com.syratec.sat.SessionContextFactory;
import com.syratec.sat.consistency.IConsistencyValidator;
import com.syratec.util.Logger;

import java.util.HashSet;
import java.util.Set;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("domainLocaleConsistencyValidator")
public class DomainLocaleConsistencyValidator implements IConsistencyValidator {

    private static final Logger LOG = new Logger(DomainLocaleConsistencyValidator.class);

    private static final String MSG_DOMAIN_REQUIRES_LOCALE
            = "Domain \"%s\" (id=%s) must have at least one Locale";

    @In
    private SessionContextFactory sessionContextFactory;
    
    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;

    /**
     * A set, so a domain that loses several locales is validated only once.
     */
    private final Set<Long> domainsIds = new HashSet<>();

    public void onDomainLocaleRemoved(long domainId) {
        domainsIds.add(domainId);
    }

    @Override
    public void validate() throws KnownException {
        // Each domain gets its own session, opened for that domain id.
        for (long domainId : domainsIds) {
            try (SessionContext ctx = sessionContextFactory.create(domainId)) {
                SatDomainSettings domainSettings = ctx.load(SatDomainSettings.class, domainId);
                // An empty locale collection fails the whole validate with the domain's name.
                // Later domains in the set are then not checked.
                if (domainSettings.getLocales().isEmpty()) {
                    String domainName = domainEntity.find(domainId).getName();
                    throw KnownException.createFmt(MSG_DOMAIN_REQUIRES_LOCALE, new Object[]{domainName, domainId});
                }
            } catch (DBObjectNotFoundException e) {
                LOG.warn("can't validate domain-locales, there is no domain " + domainId);
            }
        }
    }
}
