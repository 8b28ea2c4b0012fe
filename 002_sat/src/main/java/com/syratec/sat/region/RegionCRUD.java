/*
 * Conversation-scoped bean behind the region search, edit and create screens. It plugs several
 * parts into the generic long-key CRUD base: a RegionSearcher, an empty RegionSearchItem as the
 * starting criteria, and an auditable RegionCRUDHandler. It also passes the REGION permission
 * target, the two panel ids and RegionLocal as the entity class. The searcher turns the search
 * criteria into a query condition over the alias r.
 */
package com.syratec.sat.region;

import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.interfaces.RegionLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcherLongKey;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("regionCRUD")
@Scope(ScopeType.CONVERSATION)
public class RegionCRUD extends CRUDBeanLongKey<RegionCRUDItem, RegionSearchItem, RegionSearchItem> {

    /**
     * Panel ids for editing and for creating a region, passed to the base bean.
     */
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditRegion", "mpNewRegion");

    public RegionCRUD() {
        super(
            new RegionSearcher(),
            new RegionSearchItem(),
            CRUDHandlerFactory.auditable(RegionCRUDHandler.class),
            SatPermissionTarget.REGION,
            UI_IDS,
            RegionLocal.class
        );
    }

    private static final class RegionSearcher
            extends QLSearcherLongKey<RegionLocalHome, RegionLocal, RegionSearchItem, RegionSearchItem> {
        public RegionSearcher() {
            // The alias "r" must match the prefix of every field path used in createQL.
            super(Entity.REGION, "r", RegionSearchItem::new);
        }

        @Override
        public QLCondition createQL(RegionSearchItem searchCriteria) {
            // Both conditions go into the same builder, so the one condition it returns covers
            // both id and name.
            QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("r.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("r.name", searchCriteria.getName());
            return ql.getQLCondition();
        }
    }
}
