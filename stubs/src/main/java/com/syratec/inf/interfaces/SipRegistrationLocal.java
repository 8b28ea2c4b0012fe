// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the SipRegistration entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface SipRegistrationLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    String getAOR();

    void setAOR(String AOR);

    String getRegistrar();

    void setRegistrar(String registrar);

    String getLogin();

    void setLogin(String login);

    String getPassword();

    void setPassword(String password);

    Integer getExpires();

    void setExpires(Integer expires);

    String getPrimaryContact();

    void setPrimaryContact(String primaryContact);

    String getBackupContact();

    void setBackupContact(String backupContact);

    long getFlags();

    void setFlags(long flags);

    ProviderLocal getProvider();

    void setProvider(ProviderLocal provider);

    SipProviderLocal getSipProvider();

    void setSipProvider(SipProviderLocal sipProvider);
}
