/*
 * Rejects assigning a farm to a domain when the farm has no VCC cluster member in the domain's
 * data center. The farm's data centers are collected as the set of data-center ids of its VCC-role
 * cluster members. The domain's data center is reached through its current host's provider. A null
 * farm is accepted without any lookup, and a mismatch ends in a KnownException that names both
 * sides.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterMemberLocalHome;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Registered as a stateless Seam component that is created on first injection.
 */
@Name("domainFreedomFarmValidator")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class DomainFreedomFarmValidator {

    private static final Logger LOG = new Logger(DomainFreedomFarmValidator.class);

    /**
     * Format arguments are, in order: farm name and id, domain name and id, data-center name and
     * id.
     */
    private static final String MSG_DIFFERENT_DATA_CENTER =
            "Farm \"%s\" (id=%s) can't be specified as Freedom Farm of Domain \"%s\" (id=%s) " +
            "because Domain is targeted for deployment in Data Center \"%s\" (id=%s) " +
            "while Farm doesn't belong to this Data Center.";

    /**
     * Entity accessor whose home is queried for the farm's cluster members.
     */
    private IEntity<ClusterMemberLocalHome, ClusterMemberLocal, Long> clusterMemberEntity =
            Entity.CLUSTER_MEMBER;

    /**
     * Checks that the given farm is deployed in the data center of the given domain.
     * KnownException is thrown if the farm doesn't belong to the domain's data center.
     */
    public void checkConsistency(DomainLocal domain, FarmLocal farm) throws KnownException {
        // With no farm there is nothing to compare, so the check passes.
        if (farm != null) {
            Set<Long> farmDataCenters = getFarmDataCenter(farm);
            // Every link in this chain must be non-null; a domain without a current host, provider
            // or data center makes this line throw a NullPointerException.
            DataCenterLocal domainDataCenter = domain.getCurrentDomainHost().getHost().getProvider().getDataCenter();
            // A farm may span several data centers; the check passes when any of them matches,
            // e.g. farm centers {3, 7} and domain center 7 pass, while a farm with no VCC members
            // gives an empty set and always fails.
            if (!farmDataCenters.contains(domainDataCenter.getId())) {
                LOG.info("farm id: " + farm.getId() + "; farm data centers: " + farmDataCenters);
                throw KnownException.createFmt(MSG_DIFFERENT_DATA_CENTER,
                        farm.getName(), farm.getId(), domain.getName(), domain.getId(),
                        domainDataCenter.getName(), domainDataCenter.getId());
            }
        }
    }

    /**
     * Gets all data centers ids of given farm
     *
     * @param farm farm entity
     * @return ids of data centers where farm is deployed
     */
    private Set<Long> getFarmDataCenter(FarmLocal farm) {
        try {
            // Only members in the VCC cluster role are considered; members with other roles do not
            // place the farm in a data center.
            Collection<ClusterMemberLocal> vccClusterMember = clusterMemberEntity.getHome().findByFarmIdClusterRole(farm.getId(), ClusterRole.VCC.getId());
            return vccClusterMember.stream().map(ClusterMemberLocal::getDataCenterId).collect(Collectors.toSet());
        } catch (FinderException e) {
            // The checked finder failure is rethrown unchecked, so it leaves checkConsistency as
            // an EJBException rather than a KnownException.
            throw new EJBException(e);
        }
    }

}
