/*
 * Exposes domain–locale links at domain-locales through an injected generic many-to-many helper,
 * which Seam configures in init when it creates the component. Create, read, delete and batch are
 * passed straight to the helper. Select differs: it checks VIEW permission itself, requires a
 * domainId query parameter and opens a customer database connection for that domain. That
 * connection is handed to the helper's select and is closed when the call returns.
 */
package com.syratec.sat.rest.domain.locales;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.domain.locale.DomainLocaleCRUDHandler;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.batch.BatchItems;
import com.syratec.sat.rest.batch.BatchResult;
import com.syratec.sat.rest.many2many.Many2ManyRestCRUD;
import com.syratec.sat.rest.query.QueryResultItem;
import com.google.common.annotations.VisibleForTesting;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriInfo;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Name("domainLocalesRestCRUD")
@Path("domain-locales")
@EntityName(DomainLocalesRestCRUD.ENTITY_NAME)
public class DomainLocalesRestCRUD
{
	static final String ENTITY_NAME = "Domain - Locale Relation";

	/**
	 * Filled with the parameter name, this gives "domainId is required query parameter".
	 */
	private static final String MSG_DOMAINID_IS_REQUIRED = "%s is required query parameter";

	@In private Many2ManyRestCRUD<DomainLocaleRestItem, Long, String> many2ManyRestCRUD;
	/**
	 * Supplies the per-domain customer connection that select needs; no other endpoint uses it.
	 */
	@In private DbConnectionFactory dbConnection;

	/**
	 * Both setters let tests replace Seam injection; a test must call init itself after setting
	 * the helper.
	 */
	@VisibleForTesting void setMany2ManyRestCRUD(Many2ManyRestCRUD<DomainLocaleRestItem, Long, String> many2ManyRestCRUD) { this.many2ManyRestCRUD = many2ManyRestCRUD; }
	@VisibleForTesting void setDbConnection(DbConnectionFactory dbConnection) { this.dbConnection = dbConnection; }

	@Create
	public void init()
	{
		// "lang" is passed to the helper unchanged as its final configuration value.
		many2ManyRestCRUD.init(ENTITY_NAME, SatPermissionTarget.DOMAIN, DomainLocaleRestItem.class, DomainLocaleCRUDHandler.class, "lang");
	}


	@GET
	@Path("/")
	public QueryResultItem<DomainLocaleRestItem> select(@QueryParam("domainId") Long domainId, @Context UriInfo uri) throws KnownException
	{
		// Permission is checked before the null test, so a caller without VIEW permission is
		// refused even when domainId is missing.
		many2ManyRestCRUD.checkPermission(SatPermissionAction.VIEW);

		// A query without domainId is rejected here, because no connection can be chosen without
		// it.
		if (domainId == null)
		{
			throw KnownException.createFmt(MSG_DOMAINID_IS_REQUIRED, "domainId");
		}

		// locales live in the customer database of the given domain
		try(Connection conn = dbConnection.getCustomerConnectionByDomainId(domainId))
		{
			// This select takes the explicit connection, unlike the UriInfo-only call in the other
			// resource.
			return many2ManyRestCRUD.select(conn, uri);
		}
		catch (SQLException ex)
		{
			// An SQLException, including one thrown while closing the connection, reaches the
			// client as an unchecked exception rather than as a KnownException.
			throw new RuntimeException(ex);
		}
	}

	@POST
	@Path("/")
	public DomainLocaleRestItem create(DomainLocaleRestItem item) throws KnownException
	{
		// Create, read, delete and batch get no connection from this class, so any database choice
		// for them is left to the helper.
		return many2ManyRestCRUD.create(item);
	}

	@GET
	@Path("/{id}")
	public DomainLocaleRestItem read(@PathParam("id") String id) throws KnownException
	{
		return many2ManyRestCRUD.read(id);
	}

	@DELETE
	@Path("/{id}")
	public void delete(@PathParam("id") String id) throws KnownException
	{
		many2ManyRestCRUD.delete(id);
	}

	@PUT
	@Path("/batch")
	public BatchResult<DomainLocaleRestItem> batch(BatchItems<DomainLocaleRestItem> batchItems) throws KnownException
	{
		return many2ManyRestCRUD.batch(batchItems);
	}
}
