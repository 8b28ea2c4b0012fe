// Stand-in for the platform's call-centre module: the (predictive dialer) campaign a DNIS is assigned to, as the DNIS bean reports it.
package com.syratec.cc.interfaces;

import java.io.Serializable;

public class PDCampaignInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long id;
    private final String name;
    /** the domain that owns the campaign; null when the campaign is not assigned to a domain */
    private final Long domainId;

    public PDCampaignInfo(Long id, String name, Long domainId) {
        this.id = id;
        this.name = name;
        this.domainId = domainId;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getDomainId() {
        return domainId;
    }

    @Override
    public String toString() {
        return "PDCampaignInfo(id=" + id + ", name=" + name + ", domainId=" + domainId + ")";
    }
}
