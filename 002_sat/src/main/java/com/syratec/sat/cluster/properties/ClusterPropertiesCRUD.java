/*
 * Conversation-scoped Seam CRUD bean for cluster properties. The constructor passes the generic
 * CRUDBeanLongKey a searcher, a criteria object, an auditable handler, the CLUSTER permission
 * target, UI ids and the entity type. It then registers clusterId as a search parameter. The
 * nested searcher turns the criteria into a query condition over the alias cp.
 */
package com.syratec.sat.cluster.properties;

import com.syratec.inf.interfaces.ClusterPropertiesLocal;
import com.syratec.inf.interfaces.ClusterPropertiesLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.seam.Selector;
import com.syratec.sat.search.QLSearcherLongKey;

import java.util.List;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Out;
import org.jboss.seam.annotations.Scope;

@Name("clusterPropertiesCRUD")
@Scope(ScopeType.CONVERSATION)
public class ClusterPropertiesCRUD
        extends CRUDBeanLongKey<ClusterPropertiesCRUDItem, ClusterPropertiesSearchItem, ClusterPropertiesSearchCriteria>{

    /**
     * Ids of the edit-property and new-property UI panels, handed to the base bean.
     */
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditClusterProperty", "mpNewClusterProperty");

    @In
    @Out
    private Selector<Long> selector;

    /**
     * Only getSelectedItems reads this field; nothing here assigns it, so it stays null unless set
     * from elsewhere.
     */
    private List<ClusterPropertiesSearchItem> selectedItems;

    public ClusterPropertiesCRUD() {
        super(new ClusterPropertiesSearcher(), new ClusterPropertiesSearchCriteria(),
                CRUDHandlerFactory.auditable(ClusterPropertiesCRUDHandler.class),
                SatPermissionTarget.CLUSTER,
                UI_IDS, ClusterPropertiesLocal.class);
        registerSearchParams("clusterId");
    }

    public List<ClusterPropertiesSearchItem> getSelectedItems() {
        return selectedItems;
    }

    private static final class ClusterPropertiesSearcher
            extends QLSearcherLongKey<ClusterPropertiesLocalHome,
            ClusterPropertiesLocal, ClusterPropertiesSearchItem,
            ClusterPropertiesSearchCriteria> {

        public ClusterPropertiesSearcher() {
            // cp is the alias that every condition in createQL uses.
            super(Entity.CLUSTER_PROPERTIES, "cp", "cp.group", ClusterPropertiesSearchItem::new);
        }

        @Override
        public QLCondition createQL(ClusterPropertiesSearchCriteria c) {
            QLBuilder ql = new QLBuilder();
            // id, cluster and data center use equality conditions, while group, name and value use
            // case-insensitive like-any matching.
            ql.addEqualsCondition("cp.id", c.getId());
            ql.addCaseInsensitiveLikeAnyCondition("cp.group", c.getGroup());
            ql.addCaseInsensitiveLikeAnyCondition("cp.name", c.getName());
            // The value criterion is matched against the internalValue column.
            ql.addCaseInsensitiveLikeAnyCondition("cp.internalValue", c.getValue());
            // getCluster() and getDataCenter() are dereferenced directly, so both must be non-null
            // on the criteria.
            ql.addEqualsCondition("cp.cluster.id", c.getCluster().getId());
            ql.addEqualsCondition("cp.dataCenter.id", c.getDataCenter().getId());
            return ql.getQLCondition();
        }
    }
}
