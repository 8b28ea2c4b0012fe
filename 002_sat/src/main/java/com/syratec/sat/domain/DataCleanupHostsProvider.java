/*
 * Finds the names of data cleanup hosts that belong to the provider of the host currently serving
 * a domain. Inside one joinable transaction it loads the domain and follows its current domain
 * host to the host and provider. It then queries hosts by that provider's id and the data cleanup
 * role.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;

import java.util.Collection;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Provides Data Cleanup hosts of the provider serving a domain's current host.
 */
@Name("dataCleanupHostsProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DataCleanupHostsProvider {
    @In private TransactionManager transactionManager;
    @In private HostLocalHome hostHome;

    /**
     * Lookup of domains by id through Entity.DOMAIN.
     */
    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;

    public Collection<String> getDomainCleanupHosts(long domainId) 
            throws DBObjectNotFoundException, ProviderHasNoDataCleanupHostException 
    {
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            DomainLocal domain = domainEntity.find(domainId);
            DomainHostLocal currentHost = domain.getCurrentDomainHost();
            // Provider id and name are read while the transaction is open; the name is needed
            // after commit for the exception message.
            ProviderLocal provider = currentHost.getHost().getProvider();
            long providerId = provider.getId();
            String providerName = provider.getName();

            Collection<String> hosts = hostHome.findByProviderIdAndRoleId(providerId, HostRole.DATA_CLEANUP.getDbPK())
                    .stream()
                    .map(HostLocal::getName)
                    .collect(Collectors.toList());
            // Commit comes before the empty check, so the transaction is already committed when
            // the exception for a provider without data cleanup hosts is thrown.
            t.commit();

            if (hosts.isEmpty()) {
                throw new ProviderHasNoDataCleanupHostException(providerName);
            }
            return hosts;
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }
}
