/*
 * Decorates another CRUDHandler so that each prepare, read, create, update and delete call runs
 * inside the one Transaction given at construction. Each such call begins that transaction, runs
 * the delegate, and lets try-with-resources close it; only create, update and delete commit. The
 * before and after hooks skip the transaction and delegate directly.
 */
package com.syratec.sat.crud;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.consistency.ConsistencyValidatorException;

public class TransactionalCRUDHandler<TItem, TKey> implements CRUDHandler<TItem, TKey> {


	private final CRUDHandler<TItem, TKey> crudHandler;
	private final Transaction transaction;

	public TransactionalCRUDHandler(CRUDHandler<TItem, TKey> crudHandler, Transaction transaction) {
		this.crudHandler = crudHandler;
		this.transaction = transaction;
	}


	@Override
	public TItem prepareNewItem() throws KnownException {
		return transactional(false, crudHandler::prepareNewItem);
	}

	@Override
	public TItem prepareCopy(TKey objectId) throws KnownException {
		return transactional(false, () -> crudHandler.prepareCopy(objectId));
	}

	@Override
	public TKey create(TItem item) throws KnownException {
		return transactional(true, () -> crudHandler.create(item));
	}

	@Override
	public TItem read(TKey objectId) throws KnownException {
		return transactional(false, () -> crudHandler.read(objectId));
	}

	@Override
	public TItem update(TItem item) throws KnownException {
		return transactional(true, () -> crudHandler.update(item));
	}

	@Override
	public TItem delete(TKey objectId) throws KnownException {
		return transactional(true, () -> crudHandler.delete(objectId));
	}

	@Override
	public void afterCreate(TItem createdItem) throws KnownException {
		crudHandler.afterCreate(createdItem);
	}

	@Override
	public void afterUpdate(TItem itemBeforeUpdate, TItem itemAfterUpdate) throws KnownException {
		crudHandler.afterUpdate(itemBeforeUpdate, itemAfterUpdate);
	}

	@Override
	public void beforeDelete(TKey objectId) throws KnownException {
		crudHandler.beforeDelete(objectId);
	}

	@Override
	public void afterDelete(TItem deletedItem) throws KnownException {
		crudHandler.afterDelete(deletedItem);
	}

	/**
	 * The commit comes after the task returns, so a KnownException from the delegate skips it and
	 * the transaction is only closed. A ConsistencyValidatorException from the task or the commit
	 * is unwrapped, and its known cause is rethrown.
	 */
	private <T> T transactional(boolean commit, Task<T> task) throws KnownException {
		try (Transaction t = beginTransaction()) {
			T result = task.run();
			if (commit) {
				t.commit();
			}
			return result;
		} catch (ConsistencyValidatorException e) {
			throw e.getKnownCause();
		}
	}


	/**
	 * The same Transaction instance is begun and returned on every call, so nested or concurrent
	 * calls on one handler share it.
	 */
	private Transaction beginTransaction() {
		transaction.begin();
		return transaction;
	}

	private interface Task<T> {
		T run() throws KnownException;
	}

}
