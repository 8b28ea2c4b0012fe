/*
 * Publishes the single migration configuration as a JSON resource at `migration-config` with read,
 * full-replace and partial-update operations. Each operation is delegated to a `RestCRUD` instance
 * that Seam sets up through `create`, using the converter and behavior factory from this package.
 * The `id` query parameter is accepted but ignored, and every call targets `SINGLETON_ID`.
 * `create` must have run, or a test must have called `setRestCRUD`, before any request, because
 * until then `restCRUD` is null.
 */
package com.syratec.sat.rest.migrationconfig;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionTarget;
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

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces(APPLICATION_JSON)
@Consumes(APPLICATION_JSON)
@Name("migrationConfigRestCRUD")
@Path("migration-config")
@EntityName(MigrationConfigRestCRUD.OBJECT_TYPE)
public class MigrationConfigRestCRUD {

	static final String OBJECT_TYPE = "Migration Config";

	@In
	private TransactionManager transactionManager;

	private RestCRUD<MigrationConfigCRUDItem, MigrationConfigRestItem, Long> restCRUD;

	/**
	 * Lets tests put in their own `RestCRUD`. A later call to `create` would replace it.
	 */
	@VisibleForTesting
	void setRestCRUD(RestCRUD<MigrationConfigCRUDItem, MigrationConfigRestItem, Long> value) {
		restCRUD = value;
	}

	@Create
	public void create() {
		restCRUD = new RestCRUD<>();
		// Sets up the CRUD with the object type name, the migration-config permission target, the
		// REST item class, the converter and the behavior factory, so permission checks and audit
		// labels apply to this one entity.
		restCRUD.init(OBJECT_TYPE, SatPermissionTarget.MIGRATION_CONFIG, MigrationConfigRestItem.class,
			   new MigrationConfigRestItemConverter(), new MigrationConfigBehaviorFactory(), null);
	}

	@GET
	@Path("/")
	public MigrationConfigRestItem read(@QueryParam("id") @VisibleForTesting Long id) throws KnownException {
		// The requested id is ignored because only one configuration record exists, and it always
		// lives under `SINGLETON_ID`.
		return restCRUD.read(MigrationConfigRestItem.SINGLETON_ID);
	}

	@PUT
	@Path("/")
	public MigrationConfigRestItem update(@QueryParam("id") @VisibleForTesting Long id, MigrationConfigRestItem config) throws KnownException {
		return restCRUD.update(MigrationConfigRestItem.SINGLETON_ID, config);
	}

	@PATCH
	@Path("/")
	public MigrationConfigRestItem patch(@QueryParam("id") @VisibleForTesting Long id, PatchRestItem item) throws KnownException {
		// A patch, like update, always targets the single record, whatever id the client sends.
		return restCRUD.patch(MigrationConfigRestItem.SINGLETON_ID, item);
	}

}
