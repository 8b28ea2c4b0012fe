/*
 * Exposes MGR-type migration batches as a JSON REST resource under migration-batches/mgr, matching
 * the LM resource except for the target data center. Reads, updates, patches, deletes, stats,
 * pause and resume go through a MigrationBatchRestCRUD bound to MigrationBatchType.MGR. POST
 * create builds a CreateMgrMigrationBatchOperation per request from the item's target data-center
 * id and performs it against the injected HA manager service. The delegate is set in the Seam
 * @Create callback, or by the package setter or constructor, before any endpoint is used.
 */
package com.syratec.sat.rest.migrationbatch.mgr;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.migrationbatch.CreateMgrMigrationBatchOperation;
import com.syratec.sat.migrationbatch.ICreateMgrMigrationBatchOperationFactory;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.migrationbatch.MigrationBatchRestCRUD;
import com.syratec.sat.rest.migrationbatch.MigrationBatchStatsRestItem;
import com.syratec.sat.rest.patch.PATCH;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.QueryResultItem;

import java.util.Collections;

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

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces({MediaType.APPLICATION_JSON})
@Consumes({MediaType.APPLICATION_JSON})
@Name("mgrMigrationBatchRestCRUD")
@Path("migration-batches/mgr")
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PUBLIC)
@EntityName("MGR Migration Batch")
public class MgrMigrationBatchRestCRUD {
	// Injected by Seam by field name; here it is only passed to the create operation.
	@In
	private HaManagerServiceMBean haManagerService;

	// Null until create() runs or the package-level setter or all-args constructor supplies one;
	// every endpoint dereferences it.
	@Setter(value = AccessLevel.PACKAGE)
	private MigrationBatchRestCRUD<MgrMigrationBatchRestItem> restCRUD;
	// A factory rather than one shared operation, because each operation is constructed with a
	// request's target data-center id; the default is the operation's constructor.
	private ICreateMgrMigrationBatchOperationFactory createMgrMigrationBatchOperationFactory = CreateMgrMigrationBatchOperation::new;

	// Seam calls this no-argument create() after building the component; only its name is shared
	// with the POST create(item) below.
	@Create
	public void create() {
		restCRUD = new MigrationBatchRestCRUD<>(MigrationBatchType.MGR, new MgrMigrationBatchRestItemConverter(), MgrMigrationBatchRestItem.class);
	}

	@GET
	@Path("/")
	public QueryResultItem<MgrMigrationBatchRestItem> select(@Context UriInfo uri) throws KnownException {
		return restCRUD.select(uri);
	}

	@POST
	@Path("/")
	public MgrMigrationBatchRestItem create(MgrMigrationBatchRestItem item) throws KnownException {
		// The permission check comes before the operation is built, so a denied caller creates
		// nothing.
		restCRUD.checkPermission(SatPermissionAction.CREATE);

		// A fresh operation for each call, carrying the target data-center id taken from the
		// request body.
		CreateMgrMigrationBatchOperation createMgrMigrationBatchOpearation = createMgrMigrationBatchOperationFactory.create(item.getTargetDataCenterId());
		// The last argument is always an empty list in this endpoint.
		MigrationBatchOperationResult mboResult = createMgrMigrationBatchOpearation.perform(haManagerService, item.getName(), item.getPriority(),
			Collections.emptyList());

		// When the result reports replicated, the response is the stored batch fetched back
		// through read(); otherwise it is assembled below from the request.
		if (mboResult.getReplicated()) {
			return read(mboResult.getBatchId());
		}

		MgrMigrationBatchRestItem result = new MgrMigrationBatchRestItem();
		result.setId(mboResult.getBatchId());
		result.setName(item.getName());
		result.setPriority(item.getPriority());
		// Unlike the LM resource, the target data-center id from the request is echoed back as
		// well.
		result.setTargetDataCenterId(item.getTargetDataCenterId());
		// createdAt is 0 rather than a stored time, and fields not set here keep their defaults.
		result.setCreatedAt(0);
		return result;
	}

	@GET
	@Path("/{id}")
	public MgrMigrationBatchRestItem read(@PathParam("id") long id) throws KnownException {
		return restCRUD.read(id);
	}

	@PUT
	@Path("/{id}")
	public MgrMigrationBatchRestItem update(@PathParam("id") long id, MgrMigrationBatchRestItem item) throws KnownException {
		return restCRUD.update(id, item);
	}

	@PATCH
	@Path("/{id}")
	public MgrMigrationBatchRestItem patch(@PathParam("id") long id, PatchRestItem item) throws KnownException {
		return restCRUD.patch(id, item);
	}

	@DELETE
	@Path("/{id}")
	public void delete(@PathParam("id") long id) throws KnownException {
		restCRUD.delete(id);
	}

	@GET
	@Path("/{id}/stats")
	public MigrationBatchStatsRestItem readStats(@PathParam("id") long id) throws KnownException {
		return restCRUD.readStats(id);
	}

	@POST
	@Path("/{id}/pause")
	public void pause(@PathParam("id") long id) throws KnownException {
		restCRUD.pause(id);
	}

	@POST
	@Path("/{id}/resume")
	public void resume(@PathParam("id") long id) throws KnownException {
		restCRUD.resume(id);
	}
}
