/*
 * Application-scoped Seam component that syncs a domain's localization data into its customer
 * database. sync opens a connection for the given DBInfo from the injected DbConnectionFactory and
 * passes it with the domain id to LocalizationDbUpdater. The try-with-resources block closes the
 * connection even when the update throws.
 */
package com.syratec.sat.partition;

import com.syratec.i18n.LocalizationDbUpdater;
import com.syratec.inf.DBInfo;
import com.syratec.sat.DbConnectionFactory;

import java.sql.Connection;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("localizationSynchronizer")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class LocalizationSynchronizer
{
	@In
	private DbConnectionFactory dbConnection;

	public void sync( long domainId, DBInfo dbInfo ) throws Exception
	{
		try(
			Connection con = dbConnection.getCustomerConnection( dbInfo );
		)
		{
			LocalizationDbUpdater.sync( domainId, con );
		}
	}
}
