/*
 * Conversation-scoped Seam component that sets up the generic CRUDBean for postcode time-zone
 * correction records. It combines the searcher, an empty search template, an auditable handler,
 * the geo-dataset permission target and the entity's UI ids.
 */
package com.syratec.sat.geodataset.postcodetz;

import com.syratec.inf.interfaces.PostcodeTzCorrLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * {@link CRUDBean} for Geo Dataset/Postcode Timezones Correction
 */
@Name("postcodeTzCorrCRUD")
@Scope(ScopeType.CONVERSATION)
public class PostcodeTzCorrCRUD extends
        CRUDBean<PostcodeTzCorrCRUDItem, PostcodeTzCorrSearchItem, PostcodeTzCorrSearchItem, Long> {

	@SuppressWarnings("unchecked")
	public PostcodeTzCorrCRUD() {
		super(new PostcodeTzCorrSearcher(), new PostcodeTzCorrSearchItem(), CRUDHandlerFactory
		        .auditable(PostcodeTzCorrCRUDHandler.class), SatPermissionTarget.GEO_DATASET, UIIds
		        .create(SatEntity.POSTCODE_TZ_CORR), PostcodeTzCorrLocal.class);
		// Record ids arrive as strings and are parsed with Long.valueOf, so a non-numeric id such
		// as "abc" throws NumberFormatException.
		setStringToCrudIdConverter(Long::valueOf);
	}

}
