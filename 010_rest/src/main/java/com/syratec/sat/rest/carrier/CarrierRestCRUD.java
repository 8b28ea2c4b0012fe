/*
 * Exposes carriers as a JSON REST resource under "carriers" with list, create, read, update,
 * patch, delete and batch endpoints. Every endpoint forwards to one generic RestCRUD delegate,
 * which Seam's create hook builds from the carrier entity, the REST item class, its converter, an
 * audited handler factory and a CRUD item constructor. Endpoints depend on that hook having run
 * first, since otherwise the delegate is null.
 */
package com.syratec.sat.rest.carrier;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.carrier.CarrierCRUDHandler;
import com.syratec.sat.carrier.CarrierCRUDItem;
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

@Produces({MediaType.APPLICATION_JSON})
@Consumes({MediaType.APPLICATION_JSON})
@Name("carrierRestCRUD")
@Path(value = "carriers")
@EntityName("Carrier")
public class CarrierRestCRUD {

	// Filled by create() or setRestCRUD and read by every endpoint without a null check.
	private RestCRUD<CarrierCRUDItem, CarrierRestItem, Long> restCRUD;

	// Package-private way to put in another delegate; create() overwrites whatever was set here.
	void setRestCRUD(RestCRUD<CarrierCRUDItem, CarrierRestItem, Long> restCRUD) {
		this.restCRUD = restCRUD;
	}

	// Seam runs this after building the component, before any request is served.
	@Create
	public void create() {
		restCRUD = new RestCRUD<>();
		// Changes go through CarrierCRUDHandler and are audited under CARRIER_MODIFY;
		// CarrierCRUDItem::new supplies a fresh CRUD item for the delegate to fill.
		restCRUD.init(Entity.CARRIER,
				CarrierRestItem.class,
				new CarrierRestItemConverter(),
				new AuditableBehaviorFactory(
						CarrierCRUDHandler.class,
						Action.CARRIER_MODIFY),
				CarrierCRUDItem::new);
	}

	@GET
	@Path("/")
	public QueryResultItem<CarrierRestItem> select(@Context UriInfo uri) throws KnownException {
		return restCRUD.select(uri);
	}

	@POST
	@Path("/")
	public CarrierRestItem create(CarrierRestItem item) throws KnownException {
		return restCRUD.create(item);
	}

	@GET
	@Path("/{id}")
	public CarrierRestItem read(@PathParam("id") long id) throws KnownException {
		return restCRUD.read(id);
	}

	@PUT
	@Path("/{id}")
	public CarrierRestItem update(@PathParam("id") long id, CarrierRestItem item) throws KnownException {
		return restCRUD.update(id, item);
	}

	@PATCH
	@Path("/{id}")
	public CarrierRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
		return restCRUD.patch(id, item);
	}

	@DELETE
	@Path("/{id}")
	public void delete(@PathParam("id") long id) throws KnownException {
		restCRUD.delete(id);
	}

	// The literal "/batch" path wins over "/{id}" in JAX-RS matching, so the two PUT endpoints do
	// not clash.
	@PUT
	@Path("/batch")
	public BatchResult<CarrierRestItem> batch(BatchItems<CarrierRestItem> batchItems) throws KnownException {
		return restCRUD.batch(batchItems);
	}
}
