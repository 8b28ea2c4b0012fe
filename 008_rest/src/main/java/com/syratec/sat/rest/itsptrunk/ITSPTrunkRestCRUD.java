/*
 * Exposes trunk groups as a JSON REST resource, with every endpoint passing its arguments
 * unchanged to a single RestCRUD. The field holds an instance from construction on, and Seam's
 * create() then calls init with the converter, an AuditableBehaviorFactory for
 * ITSPTrunkCRUDHandler given Action.ITSPTRUNK_MODIFY, and an ItspTrunkCRUDItem constructor.
 * Requests that arrive before create() reach an instance on which init has not yet run.
 */
package com.syratec.sat.rest.itsptrunk;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.itsptrunk.ITSPTrunkCRUDHandler;
import com.syratec.sat.itsptrunk.ItspTrunkCRUDItem;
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

@Produces( MediaType.APPLICATION_JSON )
@Consumes( MediaType.APPLICATION_JSON )
@Name( "itspTrunkRestCRUD" )
@Path( ITSPTrunkRestCRUD.PATH )
@EntityName( ITSPTrunkRestCRUD.ENTITY_NAME )
public class ITSPTrunkRestCRUD {
	/**
	 * A nested path containing a slash; the endpoints below resolve relative to it, e.g. DELETE on
	 * PATH/7 calls delete with "7".
	 */
	public static final String PATH = "sip/novatel-trunk-groups";
	public static final String ENTITY_NAME = "ITSP Trunk Group";

	/**
	 * Created eagerly, so create() configures this object instead of building a new one.
	 */
	private RestCRUD< ItspTrunkCRUDItem, ITSPTrunkRestItem, Long > restCRUD = new RestCRUD<>();

	/**
	 * Package-private hook for swapping the instance; because create() only calls init, a
	 * replacement set beforehand is the one that gets configured.
	 */
	void setRestCRUD( final RestCRUD< ItspTrunkCRUDItem, ITSPTrunkRestItem, Long > restCRUD ) { this.restCRUD = restCRUD; }

	@Create
	public void create() {
		// The entity constant, REST item class, converter and item constructor must agree with the
		// generic types of restCRUD; the behavior factory also receives the Action alongside the
		// handler class.
		this.restCRUD.init( Entity.NOVATEL_SIP_TRUNK_GROUP, ITSPTrunkRestItem.class,
				new ITSPTrunkRestItemConverter(),
				new AuditableBehaviorFactory( ITSPTrunkCRUDHandler.class, Action.ITSPTRUNK_MODIFY ), ItspTrunkCRUDItem::new );
	}

	@GET
	@Path( "/" )
	public QueryResultItem< ITSPTrunkRestItem > select( @Context UriInfo uri ) throws KnownException {
		return this.restCRUD.select( uri );
	}

	@POST
	@Path( "/" )
	public ITSPTrunkRestItem create( final ITSPTrunkRestItem item ) throws KnownException {
		return this.restCRUD.create( item );
	}

	@GET
	@Path( "/{id}" )
	public ITSPTrunkRestItem read( @PathParam( "id" ) String id ) throws KnownException {
		return this.restCRUD.read( id );
	}

	@PUT
	@Path( "/{id}" )
	public ITSPTrunkRestItem update( @PathParam( "id" ) String id, final ITSPTrunkRestItem item ) throws KnownException {
		return this.restCRUD.update( id, item );
	}

	/**
	 * The body is a PatchRestItem describing changes, not a full ITSPTrunkRestItem.
	 */
	@PATCH
	@Path( "/{id}" )
	public ITSPTrunkRestItem patch( @PathParam( "id" ) String id, final PatchRestItem item ) throws KnownException {
		return this.restCRUD.patch( id, item );
	}

	@DELETE
	@Path( "/{id}" )
	public void delete( @PathParam( "id" ) String id ) throws KnownException {
		this.restCRUD.delete( id );
	}

	/**
	 * PUT on PATH/batch matches this literal path ahead of the /{id} template, so it is handled
	 * here rather than by update.
	 */
	@PUT
	@Path( "/batch" )
	public BatchResult< ITSPTrunkRestItem > batch( final BatchItems< ITSPTrunkRestItem > batchItems ) throws KnownException {
		return this.restCRUD.batch( batchItems );
	}
}
