/*
 * Exposes the single migration configuration record as JSON through GET, PUT and PATCH on the
 * resource root, each handing off to a generic RestCRUD helper. Seam builds that helper in create,
 * wiring in the resource, the permission target, the item converter and the behavior factory.
 * Every request then ignores its id query parameter and passes the fixed singleton id instead.
 */
package com.syratec.sat.rest.migrationconfig;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatResource;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDItem;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.google.common.annotations.VisibleForTesting;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("migrationConfigRestCRUD")
@Path("migration-config")
@EntityName("Migration Config")
public class MigrationConfigRestCRUD {
	public final static String PATH = "migration-config";
	public final static String ENTITY_NAME = "Migration Config";

	@In
	private TransactionManager transactionManager;

	/**
	 * Set either by create or by setRestCRUD; the endpoint methods use it without a null check, so
	 * it must be set before any request arrives.
	 */
	private RestCRUD<MigrationConfigCRUDItem, MigrationConfigRestItem, Long> restCRUD;

	/**
	 * Lets tests inject a prepared or mocked helper in place of the one create builds; calling
	 * create afterwards would overwrite it.
	 */
	@VisibleForTesting
	void setRestCRUD(RestCRUD<MigrationConfigCRUDItem, MigrationConfigRestItem, Long> restCRUD) {
		this.restCRUD = restCRUD;
	}

	/**
	 * Seam calls this when it instantiates the component, which is what gives the endpoints a
	 * working helper.
	 */
	@Create
	public void create() {
		this.restCRUD = new RestCRUD<>();
		restCRUD.init(SatResource.MIGRATION_CONFIG, SatPermissionTarget.MIGRATION_CONFIG,
				MigrationConfigRestItem.class, new MigrationConfigRestItemConverter(),
				new MigrationConfigBehaviorFactory(), /* no id validation/mapping needed since there's just one record */
				null);
	}

	@GET
	@Path("/")
	public MigrationConfigRestItem read(
			@QueryParam("id") @VisibleForTesting String id
	) throws KnownException {
		// The id parameter is accepted but never used, so a request with id=5 still reads record
		// "0".
		return this.restCRUD.read(MigrationConfigRestItem.SINGLETON_ID);
	}

	@PUT
	@Path("/")
	public MigrationConfigRestItem update(
			@QueryParam("id") @VisibleForTesting String id,
			MigrationConfigRestItem config
	) throws KnownException {
		// As with read, the body is written to the singleton record whatever id the query carries.
		return this.restCRUD.update(MigrationConfigRestItem.SINGLETON_ID, config);
	}

	@PATCH
	@Path("/")
	public MigrationConfigRestItem patch(
			@QueryParam("id") @VisibleForTesting String id,
			PatchRestItem item
	) throws KnownException {
		// Applies a partial update to the same singleton record, passing the patch item to
		// RestCRUD unchanged.
		return this.restCRUD.patch(MigrationConfigRestItem.SINGLETON_ID, item);
	}
}
