/*
 * Wires the data source screen's conversation-scoped CRUD bean from four parts: a nested searcher
 * that turns a filled DataSourceItem into a query condition, a blank item, a handler built by the
 * factory from DataSourceCRUDHandler, and a permission target with a pair of UI ids.
 */
package com.syratec.sat.datasource;

import com.syratec.inf.interfaces.DataSourceLocal;
import com.syratec.inf.interfaces.DataSourceLocalHome;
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

@Name("dataSourceCRUD")
@Scope(ScopeType.CONVERSATION)
public class DataSourceCRUD extends CRUDBeanLongKey<DataSourceItem, DataSourceItem, DataSourceItem> {
	/**
	 * Static and final, so every bean instance shares the same pair of edit and new UI ids.
	 */
	private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditDataSource", "mpNewDataSource");

	public DataSourceCRUD() {
		// The handler is produced by CRUDHandlerFactory.auditable from the handler class rather
		// than constructed here with new.
		super(new DataSourceSearcher(), new DataSourceItem(), CRUDHandlerFactory.auditable(DataSourceCRUDHandler.class),
				SatPermissionTarget.DATA_SOURCE, UI_IDS);
	}

	private static final class DataSourceSearcher extends
			QLSearcherLongKey<DataSourceLocalHome, DataSourceLocal, DataSourceItem, DataSourceItem> {
		public DataSourceSearcher() {
			// Queries the data source entity under the alias "ds"; the DataSourceItem constructor
			// reference is what builds the result items.
			super(Entity.DATA_SOURCE, "ds", "ds.name", DataSourceItem::new);
		}

		@Override
		public QLCondition createQL(DataSourceItem searchCriteria) {
			QLBuilder ql = new QLBuilder();
			// Id and server id match exactly, while name and database name use case-insensitive
			// like conditions.
			ql.addEqualsCondition("ds.id", searchCriteria.getId());
			ql.addCaseInsensitiveLikeCondition("ds.name", searchCriteria.getName());
			// The server filter follows the data source's primary DB server record to its DB
			// server id, the same path DataSourceItem uses to fill dbServerId.
			ql.addEqualsCondition("ds.primaryDBServer.DBServer.id", searchCriteria.getDbServerId());
			ql.addCaseInsensitiveLikeCondition("ds.dbName", searchCriteria.getDbName());
			return ql.getQLCondition();
		}
	}
}
