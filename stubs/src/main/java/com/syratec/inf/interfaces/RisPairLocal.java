// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the RisPair entity (the primary and secondary RIS of a Verint environment).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface RisPairLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    /** the primary URL names the pair */
    @Override
    default String getName() {
        return getPrimaryUrl();
    }

    VerintEnvLocal getVerintEnv();

    Long getVerintEnvId();

    String getOtgId();

    void setOtgId(String otgId);

    String getPrimaryUrl();

    void setPrimaryUrl(String primaryUrl);

    boolean getSecurePrimaryUrl();

    void setSecurePrimaryUrl(boolean securePrimaryUrl);

    Integer getPrimarySipRecPort();

    void setPrimarySipRecPort(Integer primarySipRecPort);

    /** a SIPTransport db value */
    Integer getPrimarySipRecTransport();

    void setPrimarySipRecTransport(Integer primarySipRecTransport);

    String getSecondaryUrl();

    void setSecondaryUrl(String secondaryUrl);

    Boolean getSecureSecondaryUrl();

    void setSecureSecondaryUrl(Boolean secureSecondaryUrl);

    Integer getSecondarySipRecPort();

    void setSecondarySipRecPort(Integer secondarySipRecPort);

    /** a SIPTransport db value */
    Integer getSecondarySipRecTransport();

    void setSecondarySipRecTransport(Integer secondarySipRecTransport);

    @MappedBy("risPair")
    Collection<DomainLocal> getDomains();
}
