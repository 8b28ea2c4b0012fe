/*
 * Application-scoped Seam component named customerLocalHomes that exposes CustomerLocalHomes
 * lookups. Each method passes its partition id straight to the matching static getter and returns
 * the result.
 */
package com.syratec.sat;

import com.syratec.cc.interfaces.DomainBlacklistedPasswordLocalHome;
import com.syratec.cc.interfaces.DomainSettingsLocalHome;
import com.syratec.cc.interfaces.LocaleLocalHome;
import com.syratec.inf.interfaces.UserLocalHome;
import com.syratec.util.CustomerLocalHomes;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Factory;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * CustomerLocalHomes singleton functionality for seam.
 */
@Name("customerLocalHomes")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class CustomerLocalHomesFactory {

    /**
     * Registered as the auto-created Seam factory for the userHome context variable.
     */
    @Factory(value = "userHome", autoCreate = true)
    public UserLocalHome createUserHome(Long partitionId) {
        return CustomerLocalHomes.getUserHome(partitionId);
    }

    @Factory(value = "localeHome", autoCreate = true)
    public LocaleLocalHome createLocaleHome(Long partitionId) {
        return CustomerLocalHomes.getLocaleHome(partitionId);
    }

    @Factory(value = "domainSettingsHome", autoCreate = true)
    public DomainSettingsLocalHome createDomainSettingsHome(Long partitionId) {
        return CustomerLocalHomes.getDomainSettingsHome(partitionId);
    }

    public DomainBlacklistedPasswordLocalHome createDomainBlacklistedPasswordHome(Long partitionId) {
        return CustomerLocalHomes.getDomainBlacklistedPasswordHome(partitionId);
    }
}
