// Stand-in for the platform's datamodel module (per-tenant Hibernate entities): a user profile (settings shared by users), as far as the named query UserProfile.findByDomainIdLocaleId reads it.
package com.syratec.datamodel.entities.customer;

/** Table {@code user_profile} of the tenant's database. */
public class SatUserProfile {

    private Long id;
    private String name;
    private Locale locale;

    @Override
    public String toString() {
        return "SatUserProfile(id=" + id + ", name=" + name + ")";
    }
}
