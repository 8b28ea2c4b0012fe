/*
 * Edits a carrier group's net cause mappings as sub-items. It passes the change-log list, the item
 * producer, the carrier group permission and UI ids to the SubItemsCRUD base.
 */
package com.syratec.sat.carriergroup.pstnnetcausemapping;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.VirtualSatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;

public class PstnNetCauseMappingCRUD extends SubItemsCRUD<PstnNetCauseMappingCRUDItem> {

	public PstnNetCauseMappingCRUD(boolean isCreate, ChangeLogList<PstnNetCauseMappingCRUDItem> mappings) {
		super(isCreate, mappings, new PstnNetCauseMappingCRUDProducer(), SatPermissionTarget.CARRIER_GROUP, CRUDBean.UIIds.create(VirtualSatEntity.PSTN_NET_CAUSE));
	}
}
