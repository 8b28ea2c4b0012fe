/*
 * Resolves a set of domain ids to pairs of each domain id and the name of that domain's partition,
 * using one query inside a joinable transaction. The searcher calls it with the ids gathered from
 * a page of rules, so a whole page costs one query rather than one per row. An empty id set skips
 * the query. A failed lookup is logged and yields an empty list instead of an exception.
 */
package com.syratec.sat.scc.migrationrule;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name(DomainIdToPartitionNameMapper.BEAN_NAME)
public class DomainIdToPartitionNameMapper {

    static final String BEAN_NAME = "domainIdToPartitionNameMapper";

    private static final Logger LOG = new Logger(DomainIdToPartitionNameMapper.class);

    @In
    private TransactionManager transactionManager;

    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;

    /**
     * Ids that match no domain are absent from the result, so the list may be shorter than the
     * input set.
     */
    public List<NamedIdObject<Long>> loadPartitionsNames(Set<Long> domainsIds) {
        LOG.entering("loadPartitionsNames", domainsIds);

        // Returning early avoids building an equals-to-any condition over zero ids.
        if (domainsIds.isEmpty()) {
            return Collections.emptyList();
        }

        // The try-with-resources block closes the transaction on every exit path, including the
        // FinderException return.
        try (Transaction tx = transactionManager.beginJoinableTransaction()) {
            QLBuilder qlBuilder = new QLBuilder();
            qlBuilder.addEqualsToAnyCondition("d.id", domainsIds);
            String query = qlBuilder.getSelectQuery("Domain", "d");

            Collection<DomainLocal> domains = domainEntity.getHome().executeQL(query, qlBuilder.getParamsArray());

            List<NamedIdObject<Long>> res = domains.stream()
                    .map((DomainLocal d) -> NamedIdObject.Factory.create(d.getId(), d.getPartition().getName()))
                    .collect(Collectors.toList());
            LOG.trace("found domains: " + res);
            return res;
        } catch (FinderException e) {
            LOG.error(e);
            return Collections.emptyList();
        }
    }
}
