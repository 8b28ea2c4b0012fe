/*
 * Reads and changes a domain's default locale through a session context opened per domain id.
 * update looks up the locale by language tag among the domain's locales, assigns it to the domain
 * settings and tells DomainLocalePreCommitAction about the change, returning early when the tag
 * equals the current one.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.entities.customer.Locale;
import com.syratec.datamodel.entities.customer.SatDomainSettings;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.SessionContextFactory;
import com.syratec.sat.domain.locale.DomainLocalePreCommitAction;
import com.syratec.util.Logger;

import java.util.Optional;

import lombok.var;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@AutoCreate
@Name("domainDefaultLocaleCRUDHandler")
public class DomainDefaultLocaleCRUDHandler {

  private static final Logger LOG = new Logger(DomainDefaultLocaleCRUDHandler.class);

  private static final String MSG_LOCALE_NOT_FOUND = "Domain (id=%s) has no Locale (id=%s)";

  @In private SessionContextFactory sessionContextFactory;

  @In(create = true)
  private DomainLocalePreCommitAction domainLocalePreCommitAction;

  public String read(long domainId) throws DBObjectNotFoundException {
    LOG.entering("read", new Object[] {domainId});

    try (var ctx = sessionContextFactory.create(domainId)) {
      return ctx.load(SatDomainSettings.class, domainId).getLocale().getLocaleId();
    }
  }

  public void update(long domainId, String localeTag) throws KnownException {
    LOG.entering("update", new Object[] {domainId, localeTag});
    try (var ctx = sessionContextFactory.create(domainId)) {
      SatDomainSettings domainSettings = ctx.load(SatDomainSettings.class, domainId);

      // Null when no locale is set yet, so any tag then counts as a change.
      String oldDefaultLocaleTag =
          Optional.ofNullable(domainSettings.getLocale()).map(Locale::getLocaleId).orElse(null);
      // localeTag must not be null, since equals is called on it.
      if (localeTag.equals(oldDefaultLocaleTag)) {
        // locale is unchanged
        return;
      }

      Locale newLocale =
          (Locale) ctx.getNamedQuery("Locale.findByDomainIdLanguageTag")
              .setParameter("domainId", domainId)
              .setParameter("languageTag", localeTag)
              .uniqueResult();

      // A tag the domain has no locale for raises KnownException with the domain id and tag filled
      // into the message.
      if (newLocale == null) {
        throw KnownException.createFmt(
            MSG_LOCALE_NOT_FOUND, new Object[] {domainId, localeTag});
      }

      // The loaded entity is changed in place; no explicit save call is made here.
      domainSettings.setLocale(newLocale);

      // The pre-commit action is told only after the settings change, and only when the locale
      // actually differs.
      domainLocalePreCommitAction.onDomainLocaleChanged(domainId);

      LOG.info("domain default locale is changed to " + localeTag);
    }
  }
}
