/*
 * Serves the default locale of one domain at domains/{domainId}/default-locale as JSON. Both
 * endpoints first check the logged-in user's DOMAIN permission (VIEW to read, UPDATE to write),
 * then call the CRUD handler inside a joinable transaction. The update path validates the payload
 * before touching the handler and commits only after the handler returns.
 */
package com.syratec.sat.rest.domain.defaultlocale;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.domain.DomainDefaultLocaleCRUDHandler;
import com.syratec.sat.rest.EntityName;
import com.syratec.sat.rest.NullValueKnownException;
import com.syratec.sat.seam.LoggedInUser;

import java.util.Objects;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Path("domains/{domainId}/default-locale")
@Name("domainDefaultLocaleRestCRUD")
@EntityName("Domain Default Locale")
public class DomainDefaultLocaleRestCRUD
{
	/**
	 * The first placeholder takes the payload id and the second the path id, so payload 7 on path
	 * 5 gives "7 is passed in payload while 5 was expected".
	 */
	private static final String MSG_ID_MISSMATCH = "%s is passed in payload while %s was expected";

	@In private LoggedInUser loggedInUser;
	@In private DomainDefaultLocaleCRUDHandler domainDefaultLocaleCRUDHandler;
	@In private TransactionManager transactionManager;

	@GET
	@Path("/")
	public DomainDefaultLocaleRestItem read(@PathParam("domainId") long domainId) throws DBObjectNotFoundException, UnauthorizedAccessException
	{
		loggedInUser.checkPermission(SatPermissionTarget.DOMAIN, SatPermissionAction.VIEW);

		// Read never commits; try-with-resources closes the transaction when the item has been
		// built or the handler throws.
		try (Transaction tx = transactionManager.beginJoinableTransaction())
		{
			return new DomainDefaultLocaleRestItem(domainId, domainDefaultLocaleCRUDHandler.read(domainId));
		}
	}

	@PUT
	@Path("/")
	public DomainDefaultLocaleRestItem update(@PathParam("domainId") long domainId, DomainDefaultLocaleRestItem item) throws KnownException
	{
		loggedInUser.checkPermission(SatPermissionTarget.DOMAIN, SatPermissionAction.UPDATE);

		// Both null checks run before the id comparison, so a missing field is reported by its own
		// name rather than as an id mismatch.
		if (item.getId() == null)
		{
			throw new NullValueKnownException("domainId");
		}

		if (item.getLocaleId() == null)
		{
			throw new NullValueKnownException("localeId");
		}

		// The path's primitive domainId is boxed for Objects.equals, so ids match by value and the
		// payload cannot update a domain other than the one in the URL.
		if (!Objects.equals(item.getId(), domainId))
		{
			throw KnownException.createFmt(MSG_ID_MISSMATCH, item.getId(), domainId);
		}


		try (Transaction tx = transactionManager.beginJoinableTransaction())
		{
			domainDefaultLocaleCRUDHandler.update(item.getId(), item.getLocaleId());
			// Without this commit the handler's update would not be committed by this call.
			tx.commit();
		}

		// The response is built from the path id and the submitted locale; the stored value is not
		// read back.
		return new DomainDefaultLocaleRestItem(domainId, item.getLocaleId());
	}
}
