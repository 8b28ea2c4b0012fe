/*
 * Adds and removes the links between a domain and its locales, where each link is stored as a
 * Locale row tied to the domain's SatDomainSettings. A key is a Many2ManyId of domain id and
 * locale id. create first checks that the locale id is among the available locales and that the
 * link does not exist yet. delete refuses when the locale is the domain's default or is still used
 * by users or user profiles. Both methods register the domain with DomainLocalePreCommitAction,
 * which later syncs localized strings. delete also registers it with
 * DomainLocaleConsistencyValidator, which later checks that the domain still has at least one
 * locale.
 */
package com.syratec.sat.domain.locale;

import com.syratec.datamodel.entities.customer.Locale;
import com.syratec.datamodel.entities.customer.SatDomainSettings;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SessionContext;
import com.syratec.sat.SessionContextFactory;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.crud.RelationAlreadyExistsException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.Iterator;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@AutoCreate
@Name("domainLocaleCRUDHandler")
public class DomainLocaleCRUDHandler implements CRUDHandler<Many2ManyId<Long, String>, Many2ManyId<Long, String>> {

    private static final Logger LOG = new Logger(DomainLocaleCRUDHandler.class);

    /**
     * The first placeholder is the locale id and the second is the domain id.
     */
    private static final String MSG_LOCALE_IS_DEFAULT
            = "Domain-Locale relation can't be deleted because Locale (id=\"%s\") is used as default Locale of Domain (id=%s)";

    private static final String MSG_LOCALE_IS_ASSIGNED_TO_USERS = 
			"Locale \"%s\" (id=%s) can't be removed from Domain \"%s\" (id=%s)" 
			+ " because Locale is assigned to the following user(s): %s";
    
    /**
     * The placeholders are the language, locale id, domain name, domain id and the joined list of
     * dependents. The users message above has the same layout.
     */
    static final String MSG_LOCALE_IS_ASSIGNED_TO_USER_PROFILES = 
    		"Locale \"%s\" (id=%s) can't be removed from Domain \"%s\" (id=%s)" 
    		+ " because Locale is assigned to the following user profile(s): %s";
    
	private static final String SEPARATOR = ", ";
	private static final String SUFFIX = "...";
	
    @In
    private LocaleCRUDHandler localeCRUDHandler;

    @In(create = true)
    private DomainLocaleConsistencyValidator domainLocaleConsistencyValidator;

    @In(create = true)
    private DomainLocalePreCommitAction domainLocalePreCommitAction;

    @In
    private SessionContextFactory sessionContextFactory;

    @In
    private LocaleFinder localeFinder;

    /**
     * This is used to look up the domain name for error messages.
     */
    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;

    @Override
    public Many2ManyId<Long, String> prepareNewItem() throws KnownException {
        // Both ids start as null. Callers must fill them before create, because unboxing a null
        // id1 into a long throws NullPointerException.
        return new Many2ManyId<>(null, null);
    }

    @Override
    public Many2ManyId<Long, String> update(Many2ManyId<Long, String> item) throws KnownException {
        // A link has no fields of its own, so it can only be created or deleted, never updated.
        throw new UnsupportedOperationException();
    }

    @Override
    public Many2ManyId<Long, String> create(Many2ManyId<Long, String> item) throws KnownException {
        LOG.entering(Level.INFO, "create", new Object[]{item});

        // The session is opened for the key's domain and closed when the block ends, including
        // when an exception is thrown.
        try (SessionContext ctx = sessionContextFactory.create(item.getId1())) {

            long domainId = item.getId1();
            String localeId = item.getId2();

            // This fails with DBObjectNotFoundException if the id is not an available locale. It
            // sits outside the inner try, so that failure propagates instead of leading to a
            // create.
            localeCRUDHandler.read(localeId);
            try {
                // If the lookup succeeds, the link already exists and the call fails. A missing
                // link is the normal path, and the catch block below handles it.
                localeFinder.find(ctx, item);
                throw new RelationAlreadyExistsException(
                        domainEntity.getObjectType(), "Locale", domainId, localeId);
            } catch (DBObjectNotFoundException e) {
                Locale locale = new Locale();
                locale.setLocaleId(localeId);
                // The new Locale row is bound to the domain's settings entity, and that binding is
                // what links it to the domain.
                locale.setDomainSettings(ctx.load(SatDomainSettings.class, domainId));
                ctx.persist(locale);
                // Localization is not synced here. The domain is only queued, and the sync runs
                // when DomainLocalePreCommitAction.validate is called.
                domainLocalePreCommitAction.onDomainLocaleChanged(domainId);
            }
            return item;
        }
    }

    @Override
    public Many2ManyId<Long, String> read(Many2ManyId<Long, String> key) throws KnownException {
        LOG.entering(Level.TRACE, "read", new Object[]{key});

        try (SessionContext ctx = sessionContextFactory.create(key.getId1())) {
            localeFinder.find(ctx, key);
            return key;
        }
    }

    @Override
    public Many2ManyId<Long, String> delete(Many2ManyId<Long, String> key) throws KnownException {
        LOG.entering(Level.INFO, "delete", new Object[]{key});

        try (SessionContext ctx = sessionContextFactory.create(key.getId1()) ) {

            long domainId = key.getId1();
            String localeId = key.getId2();
            
            // A domain without a default locale (null) skips this check.
            Locale domainDefaultLocale = ctx.load(SatDomainSettings.class, domainId).getLocale();

            if (domainDefaultLocale != null && domainDefaultLocale.getLocaleId().equals(localeId)) {
                throw KnownException.createFmt(
                        MSG_LOCALE_IS_DEFAULT, new Object[]{domainDefaultLocale.getLocaleId(), domainId});
            }
            
            // The checks run in order: default locale, then users, then user profiles. The first
            // one that fails decides which error message the caller sees.
            checkLocaleDependencies(ctx, "User.findByDomainIdLocaleId", 
            		domainId, localeId, MSG_LOCALE_IS_ASSIGNED_TO_USERS);

            checkLocaleDependencies(ctx, "UserProfile.findByDomainIdLocaleId", 
            		domainId, localeId, MSG_LOCALE_IS_ASSIGNED_TO_USER_PROFILES);
            
            // The relation is looked up only after the checks pass. So a missing relation that
            // matches the default locale reports the default-locale error rather than
            // RelationNotFoundException.
            ctx.delete(localeFinder.find(ctx, key));

            // Both hooks only queue the domain. The non-empty check and the localization sync run
            // later, in each class's validate.
            domainLocaleConsistencyValidator.onDomainLocaleRemoved(domainId);
            domainLocalePreCommitAction.onDomainLocaleChanged(domainId);

            return key;
        }
    }
    
    /**
     * Runs the named query with the domain and locale ids. If it returns any row, the call fails
     * with errorMsg, and the returned names are joined into the last placeholder by StrUtils.join
     * with SEPARATOR and SUFFIX.
     */
    private void checkLocaleDependencies(SessionContext ctx, String query, long domainId, 
    		String localeId, String errorMsg) throws KnownException {

    	Iterator<String> dependencies = ctx
                .getNamedQuery(query)
                .setParameter("domainId", domainId)
                .setParameter("localeId", localeId)
                .iterate();
        
        if (dependencies.hasNext()) {
        	// The domain and locale are looked up only on failure, just to fill the message with
        	// the domain name and the locale language.
        	DomainLocal domain = domainEntity.find(domainId);
        	
            LocaleCRUDItem localeItem = localeCRUDHandler.read(localeId);
            
            throw KnownException
            	.createFmt(errorMsg, new Object[]{localeItem.getLanguage(), localeId, domain.getName(), domainId, 
            			StrUtils.join(dependencies, SEPARATOR, SUFFIX, 100)});
        }
    	
    }
}
