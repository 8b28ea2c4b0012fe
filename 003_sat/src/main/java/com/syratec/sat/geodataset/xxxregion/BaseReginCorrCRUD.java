/*
 * Generic CRUD bean for geo dataset region correction records. It wires a searcher over the given
 * entity, an empty RegionCorrSearchItem as the starting filter and an auditable handler built from
 * the given component class. It also sets the GEO_DATASET permission target and UI ids derived
 * from the entity's SatEntity.
 */
package com.syratec.sat.geodataset.xxxregion;

import com.syratec.inf.interfaces.IRegionCorrLocal;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.IEntity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.EJBLocalObject;

public class BaseReginCorrCRUD <TLocalHome extends QLExecutor, TLocalObject extends EJBLocalObject & NamedObject & IRegionCorrLocal>
    extends CRUDBean<RegionCorrCRUDItem, RegionCorrSearchItem, RegionCorrSearchItem, Long> {

	protected BaseReginCorrCRUD(
	    IEntity<TLocalHome, TLocalObject, Long> entity,
	    Class<? extends EJBCRUDHandler<TLocalHome, TLocalObject, RegionCorrCRUDItem, Long>> crudHandlerComponentClass
	) {
		super(
		    new BaseReginCorrSearcher<TLocalHome, TLocalObject>(entity),
		    new RegionCorrSearchItem(),
		    CRUDHandlerFactory.auditable(crudHandlerComponentClass),
		    SatPermissionTarget.GEO_DATASET,
		    UIIds.create((SatEntity) entity.getSatEntity())
		);
		// Ids that arrive as strings are parsed with Long.valueOf, so "42" becomes 42L and a
		// non-numeric id throws NumberFormatException.
		setStringToCrudIdConverter(Long::valueOf);
	}

}
