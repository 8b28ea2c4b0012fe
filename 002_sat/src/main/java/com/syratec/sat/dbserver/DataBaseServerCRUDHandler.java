/*
 * Creates, updates and deletes database server entities, each paired with a primary-server record
 * that holds high availability, role and backup server. Create runs in a fixed order: name/port
 * uniqueness, entity creation, primary record creation, then field copying, because the copy step
 * reads the primary record and the new id. After each successful operation the item is passed to
 * FreedomUtils.
 */
package com.syratec.sat.dbserver;

import com.syratec.inf.interfaces.DBServerLocal;
import com.syratec.inf.interfaces.DBServerLocalHome;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PrimaryDBServerLocalHome;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDMultiMessageException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.freedom.FreedomUtils;

import java.util.Objects;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("dataBaseServerCRUDHandler")
public class DataBaseServerCRUDHandler extends EJBCRUDHandler<
		DBServerLocalHome, DBServerLocal, DataBaseServerItem, Long> {

	private static final String MSG_HA_REQUIRES_BACKUP_DB_SERVER =
			"Backup DB Server must be specified in case of enabled High Availability.";
	private static final String MSG_PRIMARY_SLAVE_DB_SERVERS_SHOULD_DIFFER =
			"Primary and Backup DB Servers can't be the same.";
	/**
	 * Default port placed in new items by prepareNewItem.
	 */
	private static final int DEFAULT_DB_SERVER_PORT = 3306;

	@In
	private FreedomUtils freedomUtils;

	@In
	private EJBFindersProvider finders;

	@In
	private IEntity<DataCenterLocalHome, DataCenterLocal, Long> dataCenterEntity;

	/**
	 * Set in create(), so it is available only after the lifecycle callback has run.
	 */
	private PrimaryDBServerLocalHome primaryDBServerHome;

	public DataBaseServerCRUDHandler() {
		super(Entity.DB_SERVER, DataBaseServerItem::new);
	}

	@Create
	public void create() {
		primaryDBServerHome = LocalHomes.getPrimaryDBServerHome(true);
	}

	@Override
	public DataBaseServerItem prepareNewItem() {
		DataBaseServerItem item = new DataBaseServerItem();
		item.setPort(DEFAULT_DB_SERVER_PORT);
		return item;
	}

	/**
	 * The version check runs before anything else, so a stale item is rejected without changes.
	 * Uniqueness is checked only when name or port changed; otherwise the lookup would find this
	 * same server and reject an unchanged save.
	 */
	@Override
	protected void doUpdate(DBServerLocal local, DataBaseServerItem item) throws KnownException {
		OptimisticLockException.check(
				getEntity().getObjectType(),
				local.getEntityVersion(),
				item.getEntityVersion()
		);
		if (!Objects.equals(local.getName(), item.getName())
				|| !Objects.equals(local.getPort(), item.getPort())) {
			checkForNameUniqueness(item.getName(), item.getPort());
		}
		fillDataBaseServer(local, item);
	}

	@Override
	protected Long doCreate(DataBaseServerItem item) throws CreateException, KnownException {
		checkForNameUniqueness(item.getName(), item.getPort());
		// The entity is created with its name and data center; the primary record must exist
		// before fillDataBaseServer dereferences it.
		DBServerLocal local = getLocalHome().create(
				item.getName(),
				EJBFinders.findDataCenterById(item.getDataCenterId())
		);
		primaryDBServerHome.create(local, finders.findDBServerRoleById(item.getDbServerRoleId()));
		fillDataBaseServer(local, item);
		return local.getId();
	}

	/**
	 * The primary record is removed before the server itself; a RemoveException is rethrown as an
	 * unchecked EJBException.
	 */
	@Override
	protected void doDelete(DBServerLocal local) throws KnownException {
		try {
			local.getPrimaryDBServer().remove();
		} catch (RemoveException e) {
			throw new EJBException(e);
		}
		super.doDelete(local);
	}

	private void fillDataBaseServer(DBServerLocal local, DataBaseServerItem item) throws KnownException {
		// High availability needs a backup server id, and a server cannot be its own backup:
		// server 7 with backup id 7 is rejected.
		if (item.getHighAvailability() && item.getBackupDBServerId() == null) {
			throw new KnownException(MSG_HA_REQUIRES_BACKUP_DB_SERVER);
		}
		if (local.getId().equals(item.getBackupDBServerId())) {
			throw new KnownException(MSG_PRIMARY_SLAVE_DB_SERVERS_SHOULD_DIFFER);
		}
		local.setName(item.getName());
		local.setPort(item.getPort());
		local.getPrimaryDBServer().setHighAvailability(item.getHighAvailability());
		local.getPrimaryDBServer().setDBServerRole(finders.findDBServerRoleById(item.getDbServerRoleId()));
		// The backup server and data center are resolved through their entities, so the stored
		// relations come from the ids in the item.
		local.getPrimaryDBServer().setBackupDBServer(getEntity().find(item.getBackupDBServerId()));
		local.setDataCenter(dataCenterEntity.find(item.getDataCenterId()));
		local.setClusterNodes(item.getClusterNodes());
		local.setEncrypted(item.isEncrypted());
	}

	/**
	 * A successful lookup means the name and port pair is taken, so an exception is thrown. Only
	 * DBObjectNotFoundException counts as free.
	 */
	private static void checkForNameUniqueness(String name, int port) throws DBObjectAlreadyExists {
		try {
			new EJBFindersProvider().findDBServerByNameAndPort(name, port);
			throw new DBObjectAlreadyExists(SatEntity.DB_SERVER.getItemName(), name);
		} catch (DBObjectNotFoundException e) {
			// No server with this name and port exists yet
		}
	}

	/**
	 * The three after-hooks forward the item, or both versions on update, to FreedomUtils.
	 */
	@Override
	public void afterCreate(DataBaseServerItem createdItem) throws CRUDMultiMessageException {
		freedomUtils.resourceCreated(createdItem);
	}

	@Override
	public void afterUpdate(DataBaseServerItem itemBeforeUpdate, DataBaseServerItem itemAfterUpdate) throws CRUDMultiMessageException {
		freedomUtils.resourceUpdated(itemBeforeUpdate, itemAfterUpdate);
	}

	@Override
	public void afterDelete(DataBaseServerItem deletedItem) throws CRUDMultiMessageException {
		freedomUtils.resourceDeleted(deletedItem);
	}

}
