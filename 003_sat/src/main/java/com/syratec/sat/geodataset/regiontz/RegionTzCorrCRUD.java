/*
 * Conversation-scoped Seam component that sets up the generic CRUDBean for region time-zone
 * correction records. It combines the searcher, an empty search template, an auditable handler,
 * the geo-dataset permission target and the entity's UI ids.
 */
package com.syratec.sat.geodataset.regiontz;

import com.syratec.inf.interfaces.RegionTzCorrLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * {@link CRUDBean} for Geo Dataset/Region Timezones Correction
 */
@Name("regionTzCorrCRUD")
@Scope(ScopeType.CONVERSATION)
public class RegionTzCorrCRUD extends
        CRUDBean<RegionTzCorrCRUDItem, RegionTzCorrSearchItem, RegionTzCorrSearchItem, Long> {

	@SuppressWarnings("unchecked")
	public RegionTzCorrCRUD() {
		super(new RegionTzCorrSearcher(), new RegionTzCorrSearchItem(), CRUDHandlerFactory
		        .auditable(RegionTzCorrCRUDHandler.class), SatPermissionTarget.GEO_DATASET, UIIds
		        .create(SatEntity.REGION_TZ_CORR), RegionTzCorrLocal.class);
		// String ids are converted with Long.valueOf, so an id such as "12" becomes 12L and a
		// non-numeric id throws NumberFormatException.
		setStringToCrudIdConverter(Long::valueOf);
	}

}
