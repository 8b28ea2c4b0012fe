/*
 * Static helpers that return Suppliers which build decorated CRUD handlers on demand. Each call of
 * a returned supplier obtains the handler from Seam through CRUDHandlerComponentFactory. It then
 * wraps that handler in a TransactionalCRUDHandler bound to the TransactionManager's CRUD
 * transaction. The auditable variants also place an AuditableCRUDHandler between those two layers,
 * and it uses the auditor of an AuditableTransaction.
 */
package com.syratec.sat.crud;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.audit.ActionAuditor;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.seam.SeamUtils;

import java.util.function.Supplier;

import javax.ejb.EJBLocalObject;

public class CRUDHandlerFactory
{

	private CRUDHandlerFactory()
	{
	}

	public static <TLocalHome, TLocal extends EJBLocalObject, TCRUDItem extends CRUDItem<TKey>, TKey> Supplier<CRUDHandler<TCRUDItem, TKey>> auditable(Class<? extends EJBCRUDHandler<TLocalHome, TLocal, TCRUDItem, TKey>> crudHandlerComponentClass)
	{
		// The entity is read from a Seam instance of the handler class each time the supplier
		// runs, rather than being fixed when this method is called.
		return auditable(() -> SeamUtils.getComponent(crudHandlerComponentClass).getEntity(), crudHandlerComponentClass);
	}

	public static <TLocalHome, TLocal, TCRUDItem extends IdObject<TKey>, TKey> Supplier<CRUDHandler<TCRUDItem, TKey>> auditable(IEntity<TLocalHome, TLocal, TKey> entity,
	                                                                                                                             Class<? extends CRUDHandler<TCRUDItem, TKey>> crudHandlerComponentClass)
	{
		return auditable(() -> entity, crudHandlerComponentClass);
	}

	private static <TLocalHome, TLocal, TCRUDItem extends IdObject<TKey>, TKey, TCRUDHandler extends CRUDHandler<TCRUDItem, TKey>> Supplier<CRUDHandler<TCRUDItem, TKey>> auditable(Supplier<IEntity<TLocalHome, TLocal, TKey>> entitySupplier,
	                                                                                                                                                                                Class<? extends TCRUDHandler> crudHandlerComponentClass)
	{
		return () -> {
			// These steps run on every supplier call, so each get() yields a fresh handler chain
			// and a fresh AuditableTransaction with its own ActionAuditor. The auditing layer is
			// given that transaction's auditor. The transactional layer is outermost, so it
			// encloses the audited call.
			CRUDHandler<TCRUDItem, TKey> crudHandler = createSeamComponent(crudHandlerComponentClass);
			AuditableTransaction transaction = new AuditableTransaction(getTransactionManager().getCRUDTransaction(), new ActionAuditor());
			IEntity<TLocalHome, TLocal, TKey> entity = entitySupplier.get();
			CRUDHandler<TCRUDItem, TKey> auditableCRUDHandler = new AuditableCRUDHandler<>(entity, crudHandler, transaction.getAuditor());

			return new TransactionalCRUDHandler<>(auditableCRUDHandler, transaction);
		};
	}

	public static <TCRUDItem extends IdObject<TKey>, TKey> Supplier<CRUDHandler<TCRUDItem, TKey>> transactionable(Class<? extends CRUDHandler<TCRUDItem, TKey>> crudHandlerComponentClass)
	{
		// Like the auditable variants, but without the auditing layer: the Seam handler sits
		// directly inside the transactional wrapper, built anew on each get().
		return () -> new TransactionalCRUDHandler<>(createSeamComponent(crudHandlerComponentClass), getTransactionManager().getCRUDTransaction());
	}

	private static <T extends CRUDHandler<TItem, TKey>, TItem extends IdObject<TKey>, TKey> CRUDHandler<TItem, TKey> createSeamComponent(Class<T> crudHandlerComponentClass)
	{
		return new CRUDHandlerComponentFactory<>(crudHandlerComponentClass).create();
	}

	private static TransactionManager getTransactionManager()
	{
		return SeamUtils.getComponent(TransactionManager.class);
	}
}
