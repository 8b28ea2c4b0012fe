// Stand-in for the platform's datamodel module (per-tenant Hibernate entities): a (predictive dialer) campaign of the tenant with its caller name.
package com.syratec.datamodel.entities.customer;

/** Table {@code pd_campaign} of the tenant's database. */
public class SatPDCampaign {

    private Long id;
    private String name;
    /** the caller name (CNAM) the campaign's calls present */
    private String cnam;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCnam() {
        return cnam;
    }

    public void setCnam(String cnam) {
        this.cnam = cnam;
    }

    @Override
    public String toString() {
        return "SatPDCampaign(id=" + id + ", name=" + name + ", cnam=" + cnam + ")";
    }
}
