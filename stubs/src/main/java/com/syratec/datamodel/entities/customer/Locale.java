// Stand-in for the platform's datamodel module (per-tenant Hibernate entities): a locale a domain offers.
package com.syratec.datamodel.entities.customer;

/** Table {@code lang} of the tenant's database: the rows the per-tenant {@code LocaleLocal} home keeps. */
public class Locale {

    private Long id;
    /** the language tag, e.g. en-US (column {@code locale_id}) */
    private String localeId;
    private SatDomainSettings domainSettings;

    public String getLocaleId() {
        return localeId;
    }

    public void setLocaleId(String localeId) {
        this.localeId = localeId;
    }

    public void setDomainSettings(SatDomainSettings domainSettings) {
        this.domainSettings = domainSettings;
    }

    @Override
    public String toString() {
        return "Locale(id=" + id + ", localeId=" + localeId + ")";
    }
}
