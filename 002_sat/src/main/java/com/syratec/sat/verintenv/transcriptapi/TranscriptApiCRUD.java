/*
 * Sets up the sub-item CRUD for transcript API items, passing the create flag and change-logged
 * items with a TranscriptApiProducer, the VERINT_ENV permission target and UI ids built for
 * TRANSCRIPT_API.
 */
package com.syratec.sat.verintenv.transcriptapi;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.VirtualSatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;

public class TranscriptApiCRUD extends SubItemsCRUD<TranscriptApiCRUDItem> {
	
	public TranscriptApiCRUD(boolean isCreate, ChangeLogList<TranscriptApiCRUDItem> items) {
		super(
			isCreate,
			items,
			new TranscriptApiProducer(),
			SatPermissionTarget.VERINT_ENV,
			CRUDBean.UIIds.create(VirtualSatEntity.TRANSCRIPT_API)
		);
	}

}
