/*
 * Edit model for one SBC entity that pairs its general fields with two change-tracking lists of
 * sub-items, endpoints and trunk groups. Its id is delegated to the general item, so setting the
 * id after a create also updates the general part. When built from a database entity, the original
 * side of each list is filled from that entity's current sub-items. The no-argument constructor
 * leaves both lists empty for a new entity.
 */
package com.syratec.sat.sbcentity;

import com.syratec.inf.interfaces.SBCEntityEndpointLocal;
import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.inf.interfaces.SBCEntityTrunkGroupLocal;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.sbcentity.endpoint.SBCEntityEndpointCRUDItem;
import com.syratec.sat.sbcentity.trunkgroup.SBCEntityTrunkGroupCRUDItem;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;

import lombok.Data;

@Data
public class SBCEntityCompositeCRUDItem implements CRUDItem<Long> {

    private final SBCEntityGeneralCRUDItem generalItem;

    /**
     * Created at declaration, so both lists exist before either constructor body runs. Because the
     * field is final, Lombok generates a getter but no setter.
     */
    private final ChangeLogList<SBCEntityEndpointCRUDItem> endpoints = ChangeLogList.create();

    private final ChangeLogList<SBCEntityTrunkGroupCRUDItem> trunkGroups = ChangeLogList.create();

    public SBCEntityCompositeCRUDItem() {
        generalItem = new SBCEntityGeneralCRUDItem();
    }

    @VisibleForTesting
    SBCEntityCompositeCRUDItem(SBCEntityLocal dbItem, SBCEntityGeneralCRUDItem generalItem) {
        this.generalItem = generalItem;
        // Runs after generalItem is assigned and fills only the original side of each list,
        // wrapping each database sub-item in its CRUD item.
        initSubItems(dbItem);
    }

    public SBCEntityCompositeCRUDItem(SBCEntityLocal dbItem) {
        this(dbItem, new SBCEntityGeneralCRUDItem(dbItem));
    }

    private void initSubItems(SBCEntityLocal dbItem) {
        Collection<SBCEntityEndpointLocal> dbEndpoints = dbItem.getEndpoints();
        dbEndpoints.stream()
                .map(SBCEntityEndpointCRUDItem::new)
                .forEach(endpoints.getOriginal()::add);

        Collection<SBCEntityTrunkGroupLocal> dbTrunkGroups = dbItem.getTrunkGroups();
        dbTrunkGroups.stream()
                .map(SBCEntityTrunkGroupCRUDItem::new)
                .forEach(trunkGroups.getOriginal()::add);
    }

    @Override
    public void trimStringFields() {
        generalItem.trimStringFields();
    }

    @Override
    public Long getId() {
        return generalItem.getId();
    }

    @Override
    public void setId(Long id) {
        generalItem.setId(id);
    }

}
