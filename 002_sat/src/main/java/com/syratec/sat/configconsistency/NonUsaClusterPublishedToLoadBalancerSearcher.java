/*
 * Finds clusters in a non-USA region that are linked to at least one load balancer. The query
 * condition joins each cluster's loadBalancers collection. The base searcher maps each matching
 * cluster to an item whose message names it.
 */
package com.syratec.sat.configconsistency;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.search.QLSearcherLongKey;

final class NonUsaClusterPublishedToLoadBalancerSearcher
        extends QLSearcherLongKey<ClusterLocalHome, ClusterLocal, ConfigConsistencyItem, ConfigConsistencySearchCriteria>
        implements NamedSearcher {
    private static final String MSG = "Cluster \"%1$s\" of non-USA Region is published to Load Balancer.";

    public NonUsaClusterPublishedToLoadBalancerSearcher() {
        super(Entity.CLUSTER, "o", c -> new ConfigConsistencyItem(
                c, SatEntity.CLUSTER, String.format(MSG, c.getName())));
    }

    @Override
    public String getSearcherName() {
        return "NonUsaClusterPublishedToLoadBalancer";
    }

    @Override
    public QLCondition createQL(ConfigConsistencySearchCriteria searchCriteria) {
        QLBuilder ql = new QLBuilder();
        ql.addEqualsCondition("o.region.isUsa", Boolean.FALSE);
        // Joining the collection keeps only clusters with at least one load balancer. A cluster
        // linked to several balancers may match once per link.
        ql.addFromTerm("IN (o.loadBalancers) AS lb");
        ql.addNotNullCondition("lb.id");
        // The caller's id and name filters narrow this fixed check.
        ql.addEqualsCondition("o.id", searchCriteria.getId());
        ql.addCaseInsensitiveLikeCondition("o.name", searchCriteria.getName());
        return ql.getQLCondition();
    }
}
