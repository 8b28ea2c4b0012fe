/*
 * Plugs the change-tracked list of an SBC entity's endpoints into the generic sub-items CRUD. It
 * supplies the endpoint producer, the SBC entity permission target and the dialog ids.
 */
package com.syratec.sat.sbcentity.endpoint;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;

/**
 * SBCEntityEndpointCRUD is a sub-items CRUD for the endpoints of an SBC entity
 */
public class SBCEntityEndpointCRUD extends SubItemsCRUD<SBCEntityEndpointCRUDItem> {

    /**
     * The first id is for the edit dialog and the second for the new dialog, matching the order
     * CRUDBean.UIIds takes them.
     */
    private static final CRUDBean.UIIds UI_IDS =
        new CRUDBean.UIIds("mpEditSbcEntityEndpoint", "mpNewSbcEntityEndpoint");

    /**
     * addressItems is handed to the base class, which edits it through the producer.
     */
    public SBCEntityEndpointCRUD(boolean isCreate, ChangeLogList<SBCEntityEndpointCRUDItem> addressItems) {
        super(isCreate, addressItems, new SBCEntityEndpointProducer(), SatPermissionTarget.SBC_ENTITY, UI_IDS);
    }
}
