/*
 * Editor for the bill rates under one dial plan, which plugs the bill-rate item producer, the
 * rate-plan permission target and the bill-rate UI ids into the generic sub-item CRUD.
 */
package com.syratec.sat.dialplan.billrate;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.VirtualSatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;

public class DialPlanBillRateCRUD extends SubItemsCRUD<DialPlanBillRateCRUDItem> {

	public DialPlanBillRateCRUD(boolean isNew, ChangeLogList<DialPlanBillRateCRUDItem> data) {
		super(isNew,
				data,
				new DialPlanBillRateProducer(),
				SatPermissionTarget.RATE_PLAN,
				CRUDBean.UIIds.create(VirtualSatEntity.BILL_RATE)
		);
	}

}
