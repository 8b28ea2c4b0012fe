/*
 * Exposes region time zone corrections as a JSON REST resource under
 * geo/corrections/region-timezones, with list, create, read, replace, patch, delete and batch
 * endpoints. Every endpoint passes its request straight to one shared RestCRUD delegate, which
 * Seam builds through create() after instantiating the component. That delegate must exist before
 * any request arrives. Writes go through an auditable behaviour bound to RegionTzCorrCRUDHandler
 * and the REGIONTZCORR_MODIFY action, and new CRUD items come from RegionTzCorrCRUDItem's
 * constructor.
 */
package com.syratec.sat.rest.geodataset.correction.regiontz;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.geodataset.regiontz.RegionTzCorrCRUDHandler;
import com.syratec.sat.geodataset.regiontz.RegionTzCorrCRUDItem;
import com.syratec.sat.rest.AuditableBehaviorFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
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
 * Region Time Zone Corrections REST CRUD
 * 
*/
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("regionTzCorrRestCRUD")
@Path(RegionTzCorrRestCRUD.PATH)
@EntityName(RegionTzCorrRestCRUD.ENTITY_NAME)
public class RegionTzCorrRestCRUD {

	public static final String PATH = "geo/corrections/region-timezones";
	public static final String ENTITY_NAME = "Region Time Zone Correction";
	
	/**
	 * Typed by CRUD item, REST item and Long id; it stays null until create() or setRestCRUD
	 * assigns it, and every endpoint depends on it.
	 */
	private RestCRUD<RegionTzCorrCRUDItem, RegionTzCorrRestItem, Long> restCRUD;

	/**
	 * Package-private, so only classes in this package can supply a delegate; a later create()
	 * call replaces whatever was set here.
	 */
	void setRestCRUD(RestCRUD<RegionTzCorrCRUDItem, RegionTzCorrRestItem, Long> restCRUD) {
		this.restCRUD = restCRUD;
	}

	@Create
	public void create() {
		restCRUD = new RestCRUD<>();
		// Arguments go in a fixed order: entity kind, REST item class, converter, behaviour
		// factory, then the supplier of empty CRUD items.
		restCRUD.init(
				Entity.REGION_TZ_CORR,
				RegionTzCorrRestItem.class,
				new RegionTzCorrRestItemConverter(),
				new AuditableBehaviorFactory(RegionTzCorrCRUDHandler.class, Action.REGIONTZCORR_MODIFY),
				RegionTzCorrCRUDItem::new);
	}
	
	/**
	 * Hands over the whole request URI so the delegate can read any query parameters.
	 */
	@GET
	@Path("/")
	public QueryResultItem<RegionTzCorrRestItem> select(@Context UriInfo uri) throws KnownException {
		return restCRUD.select(uri);
	}

	@POST
	@Path("/")
	public RegionTzCorrRestItem create(RegionTzCorrRestItem item) throws KnownException {
		return restCRUD.create(item);
	}

	@GET
	@Path("/{id}")
	public RegionTzCorrRestItem read(@PathParam("id") long id) throws KnownException {
		return restCRUD.read(id);
	}

	@PUT
	@Path("/{id}")
	public RegionTzCorrRestItem update(@PathParam("id") long id, RegionTzCorrRestItem item) throws KnownException {
		// The id comes from the path and is passed separately from the body item.
		return restCRUD.update(id, item);
	}

	@PATCH
	@Path("/{id}")
	public RegionTzCorrRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
		// Takes a PatchRestItem rather than a full item, so only some fields are sent.
		return restCRUD.patch(id, item);
	}

	@DELETE
	@Path("/{id}")
	public void delete(@PathParam("id") long id) throws KnownException {
		restCRUD.delete(id);
	}

	/**
	 * Shares PUT with update, but JAX-RS prefers the literal batch segment over the {id} template,
	 * so a PUT to /batch never reaches update.
	 */
	@PUT
	@Path("/batch")
	public BatchResult<RegionTzCorrRestItem> batch(BatchItems<RegionTzCorrRestItem> batchItems) throws KnownException {
			return restCRUD.batch(batchItems);
	}
	
}
