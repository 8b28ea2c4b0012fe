/*
 * Exposes geo time zones as a read-only JSON REST resource under geo/tz. Only list, single read
 * and batch endpoints exist, and each one delegates to one RestCRUD built in create(). That
 * delegate uses a transactional rather than auditable behaviour around GeoTimeZoneCRUDHandler. Its
 * allowed actions are narrowed to READ, so the batch endpoint is limited to that action.
 */
package com.syratec.sat.rest.geodataset.timezone;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.geodataset.timezone.GeoTimeZoneCRUDHandler;
import com.syratec.sat.geodataset.timezone.GeoTimeZoneCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
import com.syratec.sat.rest.batch.BatchAction;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.query.QueryResultItem;

import java.util.EnumSet;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;

/**
 * REST Endpoint class that provides CRUD operations for {@link GeoTimeZoneCRUDItem}
 * 
 *
 */
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("geoTimeZoneRestCRUD")
@Path(GeoTimeZoneRestCRUD.PATH)
@EntityName(GeoTimeZoneRestCRUD.ENTITY_NAME)
public class GeoTimeZoneRestCRUD {

	public static final String PATH = "geo/tz";
	public static final String ENTITY_NAME = "Geo Time Zone";

	
	
	/**
	 * Null until create() or setRestCRUD sets it; every endpoint depends on it.
	 */
	private RestCRUD<GeoTimeZoneCRUDItem, GeoTimeZoneRestItem, Long> restCRUD;
	
	/**
	 * Package-private; a later create() call overwrites anything set here.
	 */
	void setRestCRUD(RestCRUD<GeoTimeZoneCRUDItem, GeoTimeZoneRestItem, Long> restCRUD) {
		this.restCRUD = restCRUD;
	}

	@Create
	public void create() {
		restCRUD = new RestCRUD<>();
		// Same init order as the other endpoints: entity kind, REST item class, converter,
		// behaviour factory, then the CRUD item supplier.
		restCRUD.init(Entity.GEO_TIME_ZONE, GeoTimeZoneRestItem.class, new GeoTimeZoneRestItemConverter(),
				new TransactionalBehaviorFactory(GeoTimeZoneCRUDHandler.class), GeoTimeZoneCRUDItem::new);
		// only SELECT is allowed for these entities
		restCRUD.setAllowedActions(EnumSet.of(BatchAction.READ));
	}
	
	/**
	 * Hands over the whole request URI so the delegate can read any query parameters.
	 */
	@GET
	@Path("/")
	public QueryResultItem<GeoTimeZoneRestItem> select(@Context UriInfo uri) throws KnownException {
		return restCRUD.select(uri);
	}

	@GET
	@Path("/{id}")
	public GeoTimeZoneRestItem read(@PathParam("id") long id) throws KnownException {
		return restCRUD.read(id);
	}
	

	/**
	 * Batch requests reach the delegate, which create() configures to allow only READ actions.
	 */
	@PUT
	@Path("/batch")
	public BatchResult<GeoTimeZoneRestItem> batch(BatchItems<GeoTimeZoneRestItem> batchItems) throws KnownException {
			return restCRUD.batch(batchItems);
	}
	

}
