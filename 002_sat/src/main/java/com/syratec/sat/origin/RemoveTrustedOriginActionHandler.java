/*
 * Deletes a selected set of trusted origins in one joinable transaction and records the removal
 * for the audit log. Each origin is snapshotted and its changes are fixed into a shared collector
 * before its row is removed. The collected changes are logged and the transaction is committed
 * only after every removal has succeeded, and then the trusted origin list is searched again.
 */
package com.syratec.sat.origin;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.TrustedOriginLocal;
import com.syratec.logging.Application;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.TransactionChangesCollector;
import com.syratec.logging.objectlogger.ObjectRemovalLogger;
import com.syratec.sat.Entity;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.seam.SeamUtils;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

public class RemoveTrustedOriginActionHandler implements ActionHandler {

	private final Set<Long> ids;

	public RemoveTrustedOriginActionHandler(List<TrustedOriginSearchItem> items) {
		// Collecting into a set drops duplicate ids, so getSize counts distinct origins.
		ids = items.stream().map(o -> o.getId()).collect(Collectors.toSet());
	}

	@Override
	public String getUiPanelId() {
		return "mpRemoveTrustedOrigins";
	}

	public int getSize() {
		return ids.size();
	}
	
	@Override
	public void performAction() throws KnownException {
		try(Transaction trans = TransactionUtils.beginJoinableTransaction()) {
			BeanLoggerDefinition<TrustedOriginLocal> loggerDefinition = Entity.TRUSTED_ORIGIN.getLoggerDefinition();
			TransactionChangesCollector tcc = new TransactionChangesCollector(SeamUtils.getLoggedInUser().getUser(), Application.SAT, loggerDefinition.getRemoveAction(), null);   
			for (Long id : ids) {
				TrustedOriginLocal dbObject = Entity.TRUSTED_ORIGIN.find(id);
				ObjectRemovalLogger<TrustedOriginLocal> removalLogger = loggerDefinition.getRemovalFactory().createLogger();
				removalLogger.doSnapshot(dbObject);//get snapshot of the object before removing info from DB
				// Adds this object's removal to the shared collector, which is written once at the
				// end by logChanges.
				removalLogger.fixChanges(null, tcc);

				try {
					dbObject.remove();
				} catch (EJBException | RemoveException ex) {
					// A failure leaves the loop before logChanges and commit run. The message
					// falls back to the exception class when the exception has no text.
					throw new KnownException("Failure while removal of Trusted Origin with id = " +id + ". " + (ex.getMessage() == null ? ex.getClass() : ex.getMessage()), ex);
				}
			}
			tcc.logChanges();
			trans.commit();
		}
		SeamUtils.getComponent(TrustedOriginCRUD.class).search(false);
	}	
}
