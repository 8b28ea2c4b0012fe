// Stand-in for the platform's datamodel module (per-tenant Hibernate entities): a campaign of a tenant database older than the caller-name (CNAM) column.
package com.syratec.datamodel.entities.customer;

/** Table {@code pd_campaign} of the tenant's database, without the columns later versions added. */
public class SatOldVersionPDCampaign {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "SatOldVersionPDCampaign(id=" + id + ", name=" + name + ")";
    }
}
