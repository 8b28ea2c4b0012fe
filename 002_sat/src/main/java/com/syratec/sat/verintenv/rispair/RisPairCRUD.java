/*
 * Plugs the RIS pair sub-item editor into the shared sub-items CRUD base, supplying the RIS pair
 * producer, the Verint environment permission target and the RIS pair UI ids.
 */
package com.syratec.sat.verintenv.rispair;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.VirtualSatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;

public class RisPairCRUD extends SubItemsCRUD<RisPairCRUDItem> {
    public RisPairCRUD(boolean isCreate, ChangeLogList<RisPairCRUDItem> items) {
        super(isCreate, items, new RisPairProducer(), SatPermissionTarget.VERINT_ENV, CRUDBean.UIIds.create(VirtualSatEntity.RIS_PAIR));
    }
}
