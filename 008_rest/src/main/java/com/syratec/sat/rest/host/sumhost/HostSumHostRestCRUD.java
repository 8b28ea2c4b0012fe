/*
 * Exposes host-to-sum-host rank relations as a JSON REST resource, with every endpoint passing its
 * arguments unchanged to one shared RestCRUD. create() builds that RestCRUD and configures it with
 * the converter, a transactional behavior factory for HostSumHostRankCRUDHandler and a
 * HostSumHostRankCRUDItem constructor. Until create() has run, the field is null, so Seam must
 * call create() before any request is served.
 */
package com.syratec.sat.rest.host.sumhost;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.TransactionalBehaviorFactory;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.sumhost.HostSumHostRankCRUDHandler;
import com.syratec.sat.sumhost.HostSumHostRankCRUDItem;
import com.google.common.annotations.VisibleForTesting;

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

@Produces( MediaType.APPLICATION_JSON )
@Consumes( MediaType.APPLICATION_JSON )
@Name( "hostSumHostRestCRUD" )
@Path( HostSumHostRestCRUD.PATH )
@EntityName( HostSumHostRestCRUD.ENTITY_NAME )
public class HostSumHostRestCRUD {
	public static final String PATH = "host-sum-hosts";
	public static final String ENTITY_NAME = "Host - Sum Host Relation";

	/**
	 * Typed by CRUD item, REST item and Long key; it stays null until create() or setRestCRUD
	 * assigns it, and every endpoint dereferences it.
	 */
	private RestCRUD< HostSumHostRankCRUDItem, HostSumHostRestItem, Long > restCRUD;

	/**
	 * Lets tests inject their own RestCRUD; a later create() call replaces it with a fresh
	 * instance, so tests needing the injected one must not call create() afterwards.
	 */
	@VisibleForTesting
	void setRestCRUD( final RestCRUD< HostSumHostRankCRUDItem, HostSumHostRestItem, Long > restCRUD ) { this.restCRUD = restCRUD; }

	@Create
	public void create() {
		// A new instance on each call, so create() discards any instance set through setRestCRUD.
		this.restCRUD = new RestCRUD<>();
		this.restCRUD.init( Entity.SERVER_SUM_HOST, HostSumHostRestItem.class,
				new HostSumHostRestItemConverter(),
				new TransactionalBehaviorFactory( HostSumHostRankCRUDHandler.class ), HostSumHostRankCRUDItem::new );
	}

	/**
	 * Query parameters travel inside the UriInfo, which is handed whole to RestCRUD.select.
	 */
	@GET
	@Path( "/" )
	public QueryResultItem< HostSumHostRestItem > select( @Context UriInfo uri ) throws KnownException {
		return this.restCRUD.select( uri );
	}

	@POST
	@Path( "/" )
	public HostSumHostRestItem create( final HostSumHostRestItem item ) throws KnownException {
		return this.restCRUD.create( item );
	}

	/**
	 * The id arrives from the path as a string and is passed on without conversion.
	 */
	@GET
	@Path( "/{id}" )
	public HostSumHostRestItem read( @PathParam( "id" ) String id ) throws KnownException {
		return this.restCRUD.read( id );
	}

	@PUT
	@Path( "/{id}" )
	public HostSumHostRestItem update( @PathParam( "id" ) String id, final HostSumHostRestItem item ) throws KnownException {
		return this.restCRUD.update( id, item );
	}

	/**
	 * Takes a PatchRestItem rather than HostSumHostRestItem, so the body describes changes instead
	 * of carrying a full item.
	 */
	@PATCH
	@Path( "/{id}" )
	public HostSumHostRestItem patch( @PathParam( "id" ) String id, final PatchRestItem item ) throws KnownException {
		return this.restCRUD.patch( id, item );
	}

	@DELETE
	@Path( "/{id}" )
	public void delete( @PathParam( "id" ) String id ) throws KnownException {
		this.restCRUD.delete( id );
	}

	/**
	 * Under JAX-RS matching, the literal /batch path outranks the /{id} template, so PUT
	 * host-sum-hosts/batch reaches this method rather than update with id "batch".
	 */
	@PUT
	@Path( "/batch" )
	public BatchResult< HostSumHostRestItem > batch( final BatchItems< HostSumHostRestItem > batchItems ) throws KnownException {
		return this.restCRUD.batch( batchItems );
	}
}
