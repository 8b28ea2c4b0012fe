/*
 * Saves data source items through EJB local entities. Create checks that the name is unique,
 * resolves the chosen DB server to its primary DB server record and then sets the database name.
 * Update runs an optimistic version check first and then applies the same steps. After a create,
 * update or delete, freedomUtils is told about the change. A create also sends a config update
 * notice for the server's data center and for the backup server's data center when there is one,
 * then shows an info message. The collaborators are injected by Seam through @In.
 */
package com.syratec.sat.datasource;

import com.syratec.inf.ConfigUpdateUtils;
import com.syratec.inf.interfaces.DBServerLocal;
import com.syratec.inf.interfaces.DBServerLocalHome;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataSourceLocal;
import com.syratec.inf.interfaces.DataSourceLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PrimaryDBServerLocal;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.CRUDMultiMessageException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.seam.IFacesMessages;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("dataSourceCRUDHandler")
public class DataSourceCRUDHandler extends
		EJBCRUDHandler<DataSourceLocalHome, DataSourceLocal, DataSourceItem, Long> {
	/**
	 * Info message that is added only after at least one notification has been sent.
	 */
	private static final String MSG_DATASOURCE_CREATED_NOTIFICATION = "Notification about creation of Data Source has been sent to VCC services.";

	/**
	 * Looks names up through the home's findByName; create passes only the new name, while update
	 * also passes the stored name.
	 */
	private NameUniquenessValidator<DataSourceLocal> nameValidator = new NameUniquenessValidator<>(Entity.DATA_SOURCE,
			home -> home::findByName);

	@In
	private IFacesMessages jsfMessages;

	@In
	private FreedomUtils freedomUtils;

	@In
	private IEntity<DBServerLocalHome, DBServerLocal, Long> dbServerEntity;

	public DataSourceCRUDHandler() {
		super(Entity.DATA_SOURCE, DataSourceItem::new);
	}

	@Override
	public DataSourceItem prepareNewItem() {
		return new DataSourceItem();
	}

	@Override
	protected void doUpdate(DataSourceLocal local, DataSourceItem item) throws KnownException {
		// Runs before any field is written, so a stale item fails with nothing changed; it
		// compares the stored entity version with the version the item was loaded with.
		OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

		nameValidator.validate(local.getName(), item.getName());
		local.setName(item.getName());

		// A data source does not point at the DB server directly; it stores that server's primary
		// DB server record.
		DBServerLocal dbServer = dbServerEntity.find(item.getDbServerId());
		local.setPrimaryDBServer(dbServer.getPrimaryDBServer());

		local.setDbName(item.getDbName());
	}

	@Override
	protected Long doCreate(DataSourceItem item) throws CreateException, KnownException {
		nameValidator.validate(item.getName());

		DBServerLocal dbServer = dbServerEntity.find(item.getDbServerId());
		// The home's create takes only the name and the primary record, so the database name is
		// set afterwards and the generated id is returned.
		DataSourceLocal local = getLocalHome().create(item.getName(), dbServer.getPrimaryDBServer());
		local.setDbName(item.getDbName());
		return local.getId();
	}

	@Override
	public void afterCreate(DataSourceItem createdItem) throws KnownException {
		freedomUtils.resourceCreated(createdItem);
		// freedomUtils is called first, so if it throws, no data center notification is sent.
		notifyDataSourceCreated(createdItem);
	}

	@Override
	public void afterUpdate(DataSourceItem itemBeforeUpdate, DataSourceItem itemAfterUpdate)
			throws CRUDMultiMessageException {
		freedomUtils.resourceUpdated(itemBeforeUpdate, itemAfterUpdate);
	}

	@Override
	public void afterDelete(DataSourceItem deletedItem) throws CRUDMultiMessageException {
		freedomUtils.resourceDeleted(deletedItem);
	}

	/**
	 * Loads the DB server again by the item's id; when that server has no data center, no notice
	 * is sent and no message is shown.
	 */
	private void notifyDataSourceCreated(DataSourceItem item) throws DBObjectNotFoundException {
		DBServerLocal dbServer = dbServerEntity.find(item.getDbServerId());
		DataCenterLocal dataCenter = dbServer.getDataCenter();
		if (dataCenter != null) {
			// Stays null unless there is a primary record, that record has a backup server, and
			// that server has a data center.
			DataCenterLocal bkpDataCenter = null;
			PrimaryDBServerLocal primaryDbServer = dbServer.getPrimaryDBServer();
			if (primaryDbServer != null) {
				DBServerLocal bkpDbServer = primaryDbServer.getBackupDBServer();
				if (bkpDbServer != null) {
					bkpDataCenter = bkpDbServer.getDataCenter();
				}
			}

			// Sends one notice per data center, keyed by the new item's id. For example, a primary
			// in data center A with a backup in B gives two calls, A and then B, and a backup
			// whose data center is also A gives two calls for A.
			ConfigUpdateUtils.dataSourceCreated("SAT", dataCenter.getName(), item.getId());
			if (bkpDataCenter != null) {
				ConfigUpdateUtils.dataSourceCreated("SAT", bkpDataCenter.getName(), item.getId());
			}
			jsfMessages.addInfo(MSG_DATASOURCE_CREATED_NOTIFICATION);
		}
	}
}
