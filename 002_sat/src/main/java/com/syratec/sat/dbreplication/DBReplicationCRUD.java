/*
 * Conversation-scoped CRUD bean for replication links from a master DB server to a slave DB
 * server, with its searcher and handler nested inside. Create and update both end in
 * fillDBReplication. It rejects a server replicating to itself, a second replication for the same
 * server pair, and a replication into the same slave from another master in the chosen master's
 * data center. It also requires a Tungsten catalog for the TUNGSTEN type. Only after these checks
 * are the fields written. isIdentical lets a record under edit match itself without counting as a
 * conflict.
 */
package com.syratec.sat.dbreplication;

import com.syratec.inf.interfaces.DBServerLocal;
import com.syratec.inf.interfaces.DBServerReplLocal;
import com.syratec.inf.interfaces.DBServerReplLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ReplicationType;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.LoggedCRUDHandler;
import com.syratec.sat.search.QLSearcherLongKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("dbReplicationCRUD")
@Scope(ScopeType.CONVERSATION)
public class DBReplicationCRUD
		extends CRUDBeanLongKey<DBReplicationItem, DBReplicationItem, DBReplicationItem> {
	private static final String MSG_DB_REPLICATION_TO_ITSELF = "Master DB Server \"%1$s\" can't be replicated to itself.";

	private static final String MSG_DB_REPL_ALERADY_EXIST =
			"DB replication from master DB server \"%1$s\" to slave DB server \"%2$s\" already exist. " +
					"Duplicated DB replication id = %3$s.";

	/**
	 * Argument order: 1 is the chosen master, 2 the slave, 3 the existing replication's master, 4
	 * the shared data center and 5 the existing replication's id.
	 */
	private static final String MSG_DB_REPL_WITH_MASTER_DB_SERVER_DATA_CENTER_ALREADY_EXIST =
			"DB replication from Data Center \"%4$s\" (master DB server \"%3$s\") to slave DB server \"%2$s\" already exist. " +
					"So you can't create DB replication from master DB server \"%1$s\" " +
					"(belongs to Data Center \"%4$s\" as well) to slave DB server \"%2$s\". " +
					"Duplicated DB replication id = %5$s.";

	private static final String MSG_TUNGSTEN_CATALOG_IS_REQUIRED =
			"Tungsten catalog should be specified in case of \"TUNGSTEN\" replication type.";

	private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditDbReplication", "mpNewDbReplication");

	public DBReplicationCRUD() {
		// Unlike the data source bean, this one builds its handler directly with new.
		super(new DBReplicationSearcher(), new DBReplicationItem(), new DBReplicationCRUDHandler(),
				SatPermissionTarget.DB_REPLICATION, UI_IDS);
	}

	private static final class DBReplicationSearcher
			extends QLSearcherLongKey<DBServerReplLocalHome, DBServerReplLocal, DBReplicationItem, DBReplicationItem> {

		public DBReplicationSearcher() {
			// Searches under the alias "dbr" with no extra name argument.
			super(Entity.DB_REPLICATION, "dbr", DBReplicationItem::new);
		}

		@Override
		public QLCondition createQL(DBReplicationItem searchCriteria) {
			QLBuilder ql = new QLBuilder();
			ql.addEqualsCondition("dbr.id", searchCriteria.getId());
			// Guarded because getDbValue is called on the enum; with a null type no type condition
			// is added.
			if (searchCriteria.getReplicationType() != null) {
				ql.addEqualsCondition("dbr.dbReplicationType", searchCriteria.getReplicationType().getDbValue());
			}
			ql.addCaseInsensitiveLikeCondition("dbr.tungstenCatalog", searchCriteria.getTungstenCatalog());
			ql.addEqualsCondition("dbr.masterDBServer.id", searchCriteria.getMasterDBServerId());
			ql.addEqualsCondition("dbr.slaveDBServer.id", searchCriteria.getSlaveDBServerId());
			return ql.getQLCondition();
		}
	}

	private static final class DBReplicationCRUDHandler extends
			LoggedCRUDHandler<DBServerReplLocalHome, DBServerReplLocal, DBReplicationItem> {

		DBReplicationCRUDHandler() {
			super(Entity.DB_REPLICATION, DBReplicationItem::new);
		}

		@Override
		public DBReplicationItem prepareNewItem() {
			return new DBReplicationItem();
		}

		@Override
		protected void doUpdate(DBServerReplLocal local, DBReplicationItem item)
				throws KnownException {
			fillDBReplication(local, item);
		}

		@Override
		protected long doCreate(DBReplicationItem item) throws CreateException, KnownException {
			// The entity is created empty and filled afterwards, and its id is read only after the
			// fill succeeds.
			DBServerReplLocal local = getLocalHome().create();
			fillDBReplication(local, item);
			return local.getId();
		}

		private void fillDBReplication(DBServerReplLocal local, DBReplicationItem item) throws KnownException {
			// The boxed Long ids are compared with equals, so they match by value even outside the
			// small-value cache that == would depend on.
			if (item.getMasterDBServerId().equals(item.getSlaveDBServerId())) {
				throw KnownException
						.createFmt(MSG_DB_REPLICATION_TO_ITSELF, getDBServerName(item.getMasterDBServerId()));
			}
			try {
				// The finder takes the slave id first and the master id second.
				DBServerReplLocal dbReplication = getLocalHome()
						.findByServerIds(item.getSlaveDBServerId(), item.getMasterDBServerId());
				// A match counts as a conflict only when it is a different record from the one
				// being filled.
				if (!dbReplication.isIdentical(local)) {
					throw new DBObjectAlreadyExists(String.format(MSG_DB_REPL_ALERADY_EXIST,
							getDBServerName(item.getMasterDBServerId()),
							getDBServerName(item.getSlaveDBServerId()),
							dbReplication.getId()));
				}
			} catch (ObjectNotFoundException ignore) {
				// no replication between these servers yet
			} catch (FinderException e) {
				// Any other finder failure is rethrown unchecked as an EJBException.
				throw new EJBException(e);
			}

			// The master is loaded once and used both for its data center here and for
			// setMasterDBServer at the end.
			DBServerLocal masterDBServer = Entity.DB_SERVER.find(item.getMasterDBServerId());

			try {
				// Example: replication M2 to S exists and M2 sits in data center X; saving M1 to S
				// with M1 also in X finds that record and is rejected with a message naming M2 and
				// X.
				Collection<?> dbReplications = getLocalHome().findBySlaveServerAndMasterDc(item.getSlaveDBServerId(),
						masterDBServer.getDataCenter().getId());
				if (!dbReplications.isEmpty()) {
					if (dbReplications.size() > 1) {
						// %S upper-cases its argument, so the data center and server names appear
						// in capitals.
						final String MSG_DB_INCONSISTENCY =
								"DB INCONSISTENCY DETECTED. THERE ARE MORE THAN ONE DB REPLICATION FROM DATA CENTER \"%1$S\"" +
										" TO SLAVE DB SERVER \"%2$S\"";
						throw KnownException.createFmt(MSG_DB_INCONSISTENCY, masterDBServer.getDataCenter().getName(),
								getDBServerName(item.getSlaveDBServerId()));
					} else {
						DBServerReplLocal dbReplication = (DBServerReplLocal) dbReplications.iterator().next();
						if (!dbReplication.isIdentical(local)) {
							String masterDBServerName = getDBServerName(item.getMasterDBServerId());
							String slaveDBServerName = getDBServerName(item.getSlaveDBServerId());
							throw new DBObjectAlreadyExists(String.format(
									MSG_DB_REPL_WITH_MASTER_DB_SERVER_DATA_CENTER_ALREADY_EXIST,
									masterDBServerName,
									slaveDBServerName,
									dbReplication.getMasterDBServer().getName(),
									masterDBServer.getDataCenter().getName(),
									dbReplication.getId()));
						}
					}
				}
			} catch (FinderException e) {
				throw new EJBException(e);
			}

			// Checked only after the conflict checks pass.
			if (item.getReplicationType() == ReplicationType.TUNGSTEN && item.getTungstenCatalog() == null) {
				throw new KnownException(MSG_TUNGSTEN_CATALOG_IS_REQUIRED);
			}

			// Fields are written only after every check in this method has passed.
			local.setMasterDBServer(masterDBServer);
			local.setSlaveDBServer(Entity.DB_SERVER.find(item.getSlaveDBServerId()));
			local.setReplicationType(item.getReplicationType());
			local.setTungstenCatalog(item.getTungstenCatalog());
		}

		/**
		 * Returns "id = 7" text instead of throwing when server 7 is not found, so building an
		 * error message cannot fail on a missing server.
		 */
		private static String getDBServerName(Long id) {
			try {
				return Entity.DB_SERVER.find(id).getName();
			} catch (DBObjectNotFoundException e) {
				return "id = " + id;
			}
		}
	}
}
