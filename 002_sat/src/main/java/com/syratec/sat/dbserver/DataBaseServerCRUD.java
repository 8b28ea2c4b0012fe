/*
 * Defines the conversation-scoped CRUD bean for database servers, wiring a searcher, a blank item,
 * an auditable handler, a permission target, two UI ids and the entity interface into the generic
 * long-key CRUD base. The nested searcher turns a DataBaseServerItem used as search criteria into
 * a query condition over the server entity and its primary-server relations.
 */
package com.syratec.sat.dbserver;

import com.syratec.inf.interfaces.DBServerLocal;
import com.syratec.inf.interfaces.DBServerLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcherLongKey;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("dbServerCRUD")
@Scope(ScopeType.CONVERSATION)
public class DataBaseServerCRUD extends CRUDBeanLongKey<DataBaseServerItem, DataBaseServerItem, DataBaseServerItem> {

	/**
	 * Two UI ids handed to the base class, one for editing and one for creating a server.
	 */
	private static final CRUDBean.UIIds UI_IDS =
			new CRUDBean.UIIds("mpEditDataBaseServer", "mpNewDataBaseServer");

	public DataBaseServerCRUD() {
		super(
				new DataBaseServerSearcher(),
				new DataBaseServerItem(),
				CRUDHandlerFactory.auditable(DataBaseServerCRUDHandler.class),
				SatPermissionTarget.DB_SERVER,
				UI_IDS,
				DBServerLocal.class
		);
	}

	/**
	 * Builds filters from the criteria item; each path starts with the alias dbs given to the base
	 * constructor.
	 */
	private static final class DataBaseServerSearcher extends QLSearcherLongKey<
			DBServerLocalHome,
			DBServerLocal,
			DataBaseServerItem,
			DataBaseServerItem> {

		public DataBaseServerSearcher() {
			// The constructor reference lets the base searcher build a DataBaseServerItem for each
			// result.
			super(Entity.DB_SERVER, "dbs", "dbs.name", DataBaseServerItem::new);
		}

		@Override
		public QLCondition createQL(DataBaseServerItem searchCriteria) {
			QLBuilder ql = new QLBuilder();
			ql.addEqualsCondition("dbs.id", searchCriteria.getId());
			// Name and cluster nodes use a case-insensitive like match, while ids, port and high
			// availability use equality.
			ql.addCaseInsensitiveLikeCondition("dbs.name", searchCriteria.getName());
			ql.addEqualsCondition("dbs.port", searchCriteria.getPort());
			// This field alone is checked for null before it is added; the other criteria go
			// straight to the builder.
			if (searchCriteria.getHighAvailability() != null) {
				ql.addEqualsCondition(
						"dbs.primaryDBServer.highAvailability",
						searchCriteria.getHighAvailability()
				);
			}
			ql.addEqualsCondition(
					"dbs.primaryDBServer.DBServerRole.id",
					searchCriteria.getDbServerRoleId());
			ql.addEqualsCondition(
					"dbs.primaryDBServer.backupDBServer.id",
					searchCriteria.getBackupDBServerId());
			ql.addEqualsCondition("dbs.dataCenter.id", searchCriteria.getDataCenterId());
			ql.addCaseInsensitiveLikeCondition("dbs.clusterNodes", searchCriteria.getClusterNodes());
			return ql.getQLCondition();
		}
	}
}
