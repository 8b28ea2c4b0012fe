// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the Domain entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.DSInfo;
import com.syratec.inf.ejb.container.Query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public interface DomainLocalHome extends EJBLocalHome, QLExecutor {

    DomainLocal create(String name, PartitionLocal partition) throws CreateException;

    DomainLocal findByPrimaryKey(Long id) throws FinderException;

    @Query("SELECT OBJECT(o) FROM Domain AS o WHERE o.id = ?1")
    DomainLocal findById(Long id) throws FinderException;

    /** findByPrimaryKey that loads the domain with its relations in one query */
    @Query("SELECT OBJECT(o) FROM Domain AS o WHERE o.id = ?1")
    DomainLocal findByIdOptimized(Long id) throws FinderException;

    DomainLocal findByName(String name) throws FinderException;

    /** the domains whose recordings, prompts, resources or attachments NAS is the NAS */
    @Query("SELECT OBJECT(o) FROM Domain AS o WHERE o.recordingsNas.id = ?1 OR o.promptsNas.id = ?1"
            + " OR o.resourcesNas.id = ?1 OR o.attachmentsNas.id = ?1")
    Collection<DomainLocal> findByNas(Long nasId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM Domain AS o WHERE o.id = ?1 AND o.partition.provider.id = ?2")
    DomainLocal findByIdProviderId(Long id, long providerId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM Domain AS o WHERE o.name = ?1 AND o.partition.provider.id = ?2")
    DomainLocal findByNameProviderId(String name, long providerId) throws FinderException;

    Collection<DomainLocal> findByWfmVerintCode(String wfmVerintCode) throws FinderException;

    /** the domains of {@code domainsIds} (with their core hosts' data centers) */
    /** up to {@code limit} domains of the provider whose names are LIKE {@code namePattern} (all when null), by name */
    @SuppressWarnings("unchecked")
    default Collection<DomainLocal> getDomainSuggestions(Long providerId, String namePattern, int limit) {
        try {
            return namePattern == null
                    ? executeQL("SELECT OBJECT(o) FROM Domain AS o WHERE o.partition.provider.id = ?1 ORDER BY o.name LIMIT "
                            + limit, providerId)
                    : executeQL("SELECT OBJECT(o) FROM Domain AS o WHERE o.partition.provider.id = ?1 AND o.name LIKE ?2"
                            + " ORDER BY o.name LIMIT " + limit, providerId, namePattern);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    default Collection<DomainLocal> getDomainDataCenter(Collection<Long> domainsIds) {
        Collection<DomainLocal> result = new ArrayList<>();
        for (Long id : domainsIds) {
            try {
                result.add(findByPrimaryKey(id));
            } catch (ObjectNotFoundException e) {
                // a domain removed meanwhile has no data center
            } catch (FinderException e) {
                throw new EJBException(e);
            }
        }
        return result;
    }

    /** the customer data source of each of the domains (their partitions') */
    default Map<Long, DSInfo> getDomainDSInfo(Set<Long> domainsIds) {
        Map<Long, DSInfo> result = new HashMap<>();
        for (DomainLocal domain : getDomainDataCenter(domainsIds)) {
            if (domain.getPartition() != null) {
                result.put(domain.getId(), domain.getPartition().getDSInfo());
            }
        }
        return result;
    }
}
