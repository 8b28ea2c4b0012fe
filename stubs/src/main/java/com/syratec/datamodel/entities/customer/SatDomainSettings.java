// Stand-in for the platform's datamodel module (per-tenant Hibernate entities): a domain's settings in the tenant's database.
package com.syratec.datamodel.entities.customer;

import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;

import java.util.HashSet;
import java.util.Set;

/**
 * Table {@code domain_settings} (the rows the per-tenant {@code DomainSettingsLocal} home keeps), identified by the
 * domain's id (column {@code domain_id}). The password policy is kept as {@code ENTRY=value} pairs separated by
 * {@code ;} (column {@code password_policy}); a domain that never set one has every entry at its default.
 */
public class SatDomainSettings {

    private Long id;
    /** the default locale */
    private Locale locale;
    private Set<Locale> locales = new HashSet<>();
    /** the domain's configuration XML (DomainConfig) */
    private String settings;
    private String passwordPolicy;
    private Boolean five9AccessAllowed;
    private Long five9AccessExpiration;

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /** the locales the domain offers */
    public Set<Locale> getLocales() {
        return locales;
    }

    public String getSettings() {
        return settings;
    }

    public PwdPolicy getPasswordPolicy() {
        PwdPolicy policy = new PwdPolicy();
        try {
            if (passwordPolicy == null) {
                for (PwdPolicyEntry entry : PwdPolicyEntry.values()) {
                    policy.setPolicyEntryValue(entry, entry.getDefValue());
                }
                return policy;
            }
            for (String pair : passwordPolicy.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    policy.setPolicyEntryValue(PwdPolicyEntry.valueOf(pair.substring(0, eq).trim()),
                            Integer.valueOf(pair.substring(eq + 1).trim()));
                }
            }
            return policy;
        } catch (PwdPolicyOutOfRangeValueException | IllegalArgumentException e) {
            throw new IllegalStateException("invalid password policy of domain " + id + ": " + passwordPolicy, e);
        }
    }

    public Five9AccessSettings getFive9AccessSettings() {
        return new Five9AccessSettings(Boolean.TRUE.equals(five9AccessAllowed), five9AccessExpiration);
    }

    @Override
    public String toString() {
        return "SatDomainSettings(id=" + id + ", locale=" + locale + ")";
    }
}
