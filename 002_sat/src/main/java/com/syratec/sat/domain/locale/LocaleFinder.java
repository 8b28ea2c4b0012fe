/*
 * Finds the Locale row that links a domain to a locale. It runs the named query
 * Locale.findByDomainIdLanguageTag, binding the key's domain id as domainId and the key's locale
 * id as languageTag. If the query finds no row, it throws RelationNotFoundException instead of
 * returning null.
 */
package com.syratec.sat.domain.locale;

import com.syratec.datamodel.entities.customer.Locale;
import com.syratec.sat.Entity;
import com.syratec.sat.SessionContext;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.crud.RelationNotFoundException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("localeFinder")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class LocaleFinder {
    public static final String LOCALE_ENTITY_NAME = "Locale";

    public Locale find(SessionContext ctx, Many2ManyId<Long, String> key) throws RelationNotFoundException {
        // Unboxing throws NullPointerException if the key's domain id is null.
        long domainId = key.getId1();
        String localeId = key.getId2();

        Locale locale = (Locale) ctx
                .getNamedQuery("Locale.findByDomainIdLanguageTag")
                .setParameter("domainId", domainId)
                .setParameter("languageTag", localeId)
                .uniqueResult();

        if (locale == null) {
            throw new RelationNotFoundException(Entity.DOMAIN.getObjectType(), LOCALE_ENTITY_NAME, domainId, localeId);
        }

        return locale;
    }

}
