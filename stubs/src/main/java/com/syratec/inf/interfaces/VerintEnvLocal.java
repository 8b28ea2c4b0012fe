// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the VerintEnv entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.CascadeDelete;
import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface VerintEnvLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    String getLoginUrl();

    void setLoginUrl(String loginUrl);

    String getEnterpriseManagementUrl();

    void setEnterpriseManagementUrl(String enterpriseManagementUrl);

    boolean getSecureEnterpriseManagementUrl();

    void setSecureEnterpriseManagementUrl(boolean secureEnterpriseManagementUrl);

    String getExportFileTemplate();

    void setExportFileTemplate(String exportFileTemplate);

    String getOtgId();

    void setOtgId(String otgId);

    boolean getEnabled();

    void setEnabled(boolean enabled);

    String getAuthTokenId();

    void setAuthTokenId(String authTokenId);

    String getAuthTokenValue();

    void setAuthTokenValue(String authTokenValue);

    NASLocal getPdcAsiNas();

    void setPdcAsiNas(NASLocal pdcAsiNas);

    NASLocal getBdcAsiNas();

    void setBdcAsiNas(NASLocal bdcAsiNas);

    NASLocal getPdcWfmNas();

    void setPdcWfmNas(NASLocal pdcWfmNas);

    NASLocal getBdcWfmNas();

    void setBdcWfmNas(NASLocal bdcWfmNas);

    @MappedBy("verintEnv")
    Collection<DomainLocal> getDomains();

    /** removed with the environment (SAT's Verint Environments screen removes it alone) */
    @CascadeDelete
    @MappedBy("verintEnv")
    Collection<RisPairLocal> getRisPairs();

    /** removed with the environment */
    @CascadeDelete
    @MappedBy("verintEnv")
    Collection<TranscriptApiLocal> getTranscriptApis();
}
