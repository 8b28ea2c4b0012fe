/*
 * Exposes time zone records to the generic EJB CRUD layer as read-only data. The base handler
 * turns each OlsonTzLocal into a GeoTimeZoneCRUDItem through the constructor reference. Preparing
 * a new item, creating, updating and deleting all throw UnsupportedOperationException.
 */
package com.syratec.sat.geodataset.timezone;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.OlsonTzLocal;
import com.syratec.inf.interfaces.OlsonTzLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("geoTimeZoneCRUDHandler")
@AutoCreate
public class GeoTimeZoneCRUDHandler extends EJBCRUDHandler<OlsonTzLocalHome, OlsonTzLocal, GeoTimeZoneCRUDItem, Long> {

	public GeoTimeZoneCRUDHandler() {
		// Items are built by the GeoTimeZoneCRUDItem constructor, which copies only the id and
		// name from the local object.
		super(Entity.GEO_TIME_ZONE, GeoTimeZoneCRUDItem::new);
	}

	@Override
	public GeoTimeZoneCRUDItem prepareNewItem() throws KnownException {
		throw new UnsupportedOperationException();
	}

	@Override
	protected Long doCreate(GeoTimeZoneCRUDItem item) throws CreateException, KnownException {
		throw new UnsupportedOperationException();
	}

	@Override
	protected void doUpdate(OlsonTzLocal object, GeoTimeZoneCRUDItem item) throws KnownException {
		throw new UnsupportedOperationException();
	}

	@Override
	public GeoTimeZoneCRUDItem delete(Long objectId) throws KnownException {
		throw new UnsupportedOperationException();
	}

}
