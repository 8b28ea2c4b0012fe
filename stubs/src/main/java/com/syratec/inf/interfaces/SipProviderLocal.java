// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SipProvider entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.CascadeDelete;
import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface SipProviderLocal extends EJBLocalObject, NamedObject {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    long getFlags();

    void setFlags(long flags);

    String getLogin();

    void setLogin(String login);

    String getPassword();

    void setPassword(String password);

    String getFromDomain();

    void setFromDomain(String fromDomain);

    String getToDomain();

    void setToDomain(String toDomain);

    String getFromUser();

    void setFromUser(String fromUser);

    Long getInboundDelayMs();

    void setInboundDelayMs(Long inboundDelayMs);

    int getChannels();

    void setChannels(int channels);

    int getPingInterval();

    void setPingInterval(int pingInterval);

    float getCps();

    void setCps(float cps);

    String getGrp();

    void setGrp(String grp);

    String getPingMethod();

    void setPingMethod(String pingMethod);

    CodecProfileLocal getCodecProfile();

    void setCodecProfile(CodecProfileLocal codecProfile);

    String getInboundAmpScript();

    void setInboundAmpScript(String inboundAmpScript);

    String getOutboundAmpScript();

    void setOutboundAmpScript(String outboundAmpScript);

    /** removed with the SIP provider (SAT removes a SIP provider alone; its parts have no life without it) */
    @CascadeDelete
    @MappedBy("sipProvider")
    Collection<SipProviderAliasesLocal> getAliases();

    /** kept when the SIP provider is removed: a registration may stand without one */
    @MappedBy("sipProvider")
    Collection<SipRegistrationLocal> getSipRegistrations();

    @CascadeDelete
    @MappedBy("sipProvider")
    Collection<SipProviderCodesLocal> getCodes();

    @CascadeDelete
    @MappedBy("sipProvider")
    Collection<SipProviderHostsLocal> getSipProviderHosts();

    @CascadeDelete
    @MappedBy("sipProvider")
    Collection<SipProviderInboundTrunksLocal> getInboundTrunks();

    @CascadeDelete
    @MappedBy("sipProvider")
    Collection<SipProviderGroupsLocal> getGroups();

    @CascadeDelete
    @MappedBy("sipProvider")
    Collection<SipProviderPatternsLocal> getOutboundPatternLocals();

    @CascadeDelete
    @MappedBy("sipProvider")
    Collection<SipProviderInboundPatternsLocal> getInboundPatternLocals();

    // SAT's pattern savers read these as raw collections (Function<SipProviderLocal, Collection<EJBLocalObject>>)
    @SuppressWarnings("rawtypes")
    default Collection getSipProviderPatterns() {
        return getOutboundPatternLocals();
    }

    @SuppressWarnings("rawtypes")
    default Collection getSipProviderInboundPatterns() {
        return getInboundPatternLocals();
    }
}
