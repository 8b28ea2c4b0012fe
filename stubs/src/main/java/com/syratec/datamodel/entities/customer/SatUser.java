// Stand-in for the platform's datamodel module (per-tenant Hibernate entities): a user as SAT reads and changes it in the tenant's database.
package com.syratec.datamodel.entities.customer;

import java.util.ArrayList;
import java.util.List;

/**
 * A user of the tenant's database (table {@code user}, the rows the per-tenant {@code UserLocal} home keeps under the
 * user's UserMain id); mapped in customer.hbm.xml with field access.
 */
public class SatUser {

    private Long id;
    private String name;
    private String fullName;
    private String extension;
    private String eMail;
    private Long lastPasswordTime;
    private Integer failedLoginCount;
    private Long flags1;
    /** the user's language; read by the named query User.findByDomainIdLocaleId */
    private Locale locale;
    private List<SecurityAnswer> securityAnswers = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getExtension() {
        return extension;
    }

    public String getEMail() {
        return eMail;
    }

    public void setLastPasswordTime(Long lastPasswordTime) {
        this.lastPasswordTime = lastPasswordTime;
    }

    public void setFailedLoginCount(int failedLoginCount) {
        this.failedLoginCount = failedLoginCount;
    }

    public long getFlags1() {
        return flags1 == null ? 0L : flags1;
    }

    public void setFlags1(long flags1) {
        this.flags1 = flags1;
    }

    /** the user's security answers, by question */
    public List<SecurityAnswer> getSecurityAnswers() {
        return securityAnswers;
    }

    @Override
    public String toString() {
        return "SatUser(id=" + id + ", name=" + name + ")";
    }
}
