/*
 * Plugs the change-tracked list of an SBC entity's trunk groups into the generic sub-items CRUD.
 * It supplies the trunk group producer, the SBC entity permission target and the edit and new
 * dialog ids.
 */
package com.syratec.sat.sbcentity.trunkgroup;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;

/**
 * SBCEntityTrunkGroupCRUD is a sub-items CRUD for the trunk groups of an SBC entity
 */
public class SBCEntityTrunkGroupCRUD extends SubItemsCRUD<SBCEntityTrunkGroupCRUDItem> {

    /**
     * Edit dialog id first, new dialog id second.
     */
    private static final CRUDBean.UIIds UI_IDS =
        new CRUDBean.UIIds("mpEditSbcEntityTrunkGroup", "mpNewSbcEntityTrunkGroup");
    
    public SBCEntityTrunkGroupCRUD(boolean isCreate, ChangeLogList<SBCEntityTrunkGroupCRUDItem> trunkGroupItems) {
        super(isCreate, trunkGroupItems, new SBCEntityTrunkGroupProducer(), SatPermissionTarget.SBC_ENTITY, UI_IDS);
    }
}
