/*
 * Conversation-scoped Seam component behind the NAS create and edit dialogs. The constructor gives
 * the generic CRUD base a searcher, a blank item, an audited NASCRUDHandler, the NAS permission
 * target, the two dialog ids and the NAS bean interface, and the base class does the listing,
 * saving and deleting. The only NAS-specific action is testConnection. It runs the injected
 * NASConnectionTester on the active item and reports the outcome as a page message.
 */
package com.syratec.sat.nas;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("nasCRUD")
@Scope(ScopeType.CONVERSATION)
public class NASCRUD extends CRUDBeanLongKey<NASItem, NASItem, NASItem> {
	private static final Logger LOG = new Logger(NASCRUD.class);

	private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditNAS", "mpNewNAS");
	static final String MSG_CONNECTION_ERROR = "Connection error! %s";
	static final String MSG_CONNECTION_SUCCESS = "Connection successful!";

	@In
	private NASConnectionTester nasConnectionTester;

	@In
	private IFacesMessages jsfMessages;

	public NASCRUD() {
		super(new NASSearcher(), new NASItem(), CRUDHandlerFactory.auditable(NASCRUDHandler.class), SatPermissionTarget.NAS, UI_IDS, NASLocal.class);
	}

	public void testConnection() {
		NASItem nasItem = getActiveItem();
		LOG.entering(Level.INFO, "testConnection", nasItem);

		// Only KnownException is caught, and its message fills the %s of MSG_CONNECTION_ERROR. Any
		// other exception leaves the method with no message added.
		try {
			nasConnectionTester.testConnection(nasItem);
			jsfMessages.addInfo(MSG_CONNECTION_SUCCESS);
		} catch(KnownException e) {
			LOG.error("Error while testing NAS connection", e);
			jsfMessages.addError(MSG_CONNECTION_ERROR, e.getMessage());
		}
	}

	@Override
	@VisibleForTesting
	protected void setEditingItem(NASItem editingItem) {
		super.setEditingItem(editingItem);
	}
}
