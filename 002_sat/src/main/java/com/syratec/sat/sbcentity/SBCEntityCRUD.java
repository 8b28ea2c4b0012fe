/*
 * Conversation-scoped CRUD bean for SBC entities that wires a searcher, an auditable composite
 * handler, a permission target and two dialog ids into the generic long-key CRUD base. It
 * registers itself as its own listener. Whenever an item is begun or finalized, it rebuilds two
 * nested CRUD beans, one for endpoints and one for trunk groups, tied to that item's sub-item
 * lists.
 */
package com.syratec.sat.sbcentity;

import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.sbcentity.endpoint.SBCEntityEndpointCRUD;
import com.syratec.sat.sbcentity.trunkgroup.SBCEntityTrunkGroupCRUD;

import lombok.Getter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("sbcEntityCRUD")
@Scope(ScopeType.CONVERSATION)
public class SBCEntityCRUD extends CRUDBeanLongKey<SBCEntityCompositeCRUDItem, SBCEntitySearchItem, SBCEntitySearchItem> implements CRUDBeanListener<SBCEntityCompositeCRUDItem> {
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditSBCEntity", "mpNewSBCEntity");

    @Getter
    private SBCEntityEndpointCRUD endpointCRUD;

    @Getter
    private SBCEntityTrunkGroupCRUD trunkGroupCRUD;

    public SBCEntityCRUD() {
        super(
                new SBCEntitySearcher(),
                new SBCEntitySearchItem(),
                CRUDHandlerFactory.auditable(SBCEntityCompositeCRUDHandler.class),
                SatPermissionTarget.SBC_ENTITY,
                UI_IDS,
                SBCEntityLocal.class);
        // Called here so that both nested beans exist and their getters return non-null before any
        // item is begun.
        initRelationsCRUD(null);
        setCrudBeanListener(this);
    }

    @Override
    public void onBegin(SBCEntityCompositeCRUDItem item) {
        initRelationsCRUD(item);
    }

    @Override
    public void onFinalize() {
        initRelationsCRUD(null);
    }

    private void initRelationsCRUD(SBCEntityCompositeCRUDItem item) {
        // The first argument is true for a new entity, meaning there is no item or the item's id
        // is still null. For a loaded item, its own endpoint list is handed to the nested bean.
        endpointCRUD = item == null
                ? new SBCEntityEndpointCRUD(true, null)
                : new SBCEntityEndpointCRUD(item.getId() == null, item.getEndpoints());
        trunkGroupCRUD = item == null
                ? new SBCEntityTrunkGroupCRUD(true, null)
                : new SBCEntityTrunkGroupCRUD(item.getId() == null, item.getTrunkGroups());
    }
}
