/*
 * Reads and replaces the set of locales linked to a domain. read loads the domain's Locale rows
 * through a session context, maps each id to a LocaleItem and orders the result around the stored
 * default locale. update compares the submitted list with the domain settings, creates and deletes
 * single links through DomainLocaleCRUDHandler, and stores the first submitted locale as the
 * default through DomainDefaultLocaleCRUDHandler.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.entities.customer.Locale;
import com.syratec.datamodel.entities.customer.SatDomainSettings;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.ComponentKnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.SessionContext;
import com.syratec.sat.SessionContextFactory;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.domain.locale.DomainLocaleCRUDHandler;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("domainLocalesCRUDHandler")
@AutoCreate
public class DomainLocalesCRUDHandler {

    private static final Logger LOG = new Logger(DomainLocalesCRUDHandler.class);

    static final String MSG_DOMAIN_MUST_HAVE_LOCALE = "Domain must have at least one Locale";
    static final String MSG_UNEXPECTED_LOCALE = "Domain %s has unexpected locale id %s";

    private static final String XHTML_ID_LOCALES = "lstLocales";

    @In
    private DomainLocaleCRUDHandler domainLocaleCRUDHandler;

    @In
    private DomainDefaultLocaleCRUDHandler domainDefaultLocaleCRUDHandler;

    @In
    private SessionContextFactory sessionContextFactory;

    /**
     * Maps a stored locale id to its LocaleItem; a null result means the id has no known item.
     */
    private Function<String, LocaleItem> localeGetter = Locales::getById;

    public DomainLocalesCRUDItem read(long domainId) throws DBObjectNotFoundException {
        LOG.entering(Level.DEBUG, "read", domainId);

        // The default tag only marks which loaded item is the default, so a tag that matches none
        // of the domain's locales leaves defaultLocale null.
        String defaultLocaleTag = domainDefaultLocaleCRUDHandler.read(domainId);
        LocaleItem defaultLocale = null;

        List<LocaleItem> locales = new ArrayList<>();

        try(SessionContext ctx = sessionContextFactory.create(domainId)) {
            List<Locale> satLocales = ctx.getNamedQuery("Locale.findByDomainId")
                    .setLong("domainId", domainId).list();
            for(Locale locale : satLocales) {
                LocaleItem item = localeGetter.apply(locale.getLocaleId());
                // An id with no LocaleItem aborts the whole read with an unchecked exception
                // instead of being skipped.
                if(item == null)
                    throw new RuntimeException(String.format(MSG_UNEXPECTED_LOCALE, domainId, locale.getLocaleId()));
                locales.add(item);

                if(locale.getLocaleId().equals(defaultLocaleTag))
                    defaultLocale = item;
            }
        }

        // Ordering is left to LocaleItemComparator, which receives the default item, or null when
        // no loaded locale matched the default tag.
        Collections.sort(locales, new LocaleItemComparator(defaultLocale));

        return new DomainLocalesCRUDItem(domainId, locales);
    }

    public DomainLocalesCRUDItem update(DomainLocalesCRUDItem item) throws KnownException {
        LOG.entering(Level.INFO, "update", item);

        try(SessionContext ctx = sessionContextFactory.create(item.getId())) {
            // The empty check sits inside the try, so its KnownException is rewrapped by the catch
            // below and reported against the lstLocales component.
            if(item.getLocales().isEmpty())
                throw new KnownException(MSG_DOMAIN_MUST_HAVE_LOCALE);

            SatDomainSettings domainSettings = ctx.load(SatDomainSettings.class, item.getId());
            Set<String> existingLocales = domainSettings.getLocales()
                    .stream()
                    .map(Locale::getLocaleId)
                    .collect(Collectors.toSet());

            // Example: existing {en, de} and submitted [fr, en]: fr is created here, fr is saved
            // as default, and de is deleted below, while en is left untouched.
            for(LocaleItem localeItem : item.getLocales()) {
                if (!existingLocales.contains(localeItem.getId()))
                    domainLocaleCRUDHandler.create(new Many2ManyId<>(item.getId(), localeItem.getId()));
            }

            // first locale selected in UI is a default one, save it into settings
            domainDefaultLocaleCRUDHandler.update(item.getId(), item.getLocales().get(0).getId());

            // Removals come last, after creations and the default update: any existing id absent
            // from the submitted ids is unlinked, and because the list is non-empty at least one
            // link remains.
            Set<String> newLocales = item.getLocales()
                    .stream()
                    .map(LocaleItem::getId)
                    .collect(Collectors.toSet());

            for(String localeId : existingLocales) {
                if(!newLocales.contains(localeId))
                    domainLocaleCRUDHandler.delete(new Many2ManyId<>(item.getId(), localeId));
            }

            return item;
        } catch (KnownException e) {
            throw new ComponentKnownException(XHTML_ID_LOCALES, e);
        }
    }
}
