/*
 * Maps each kind of batch operation to a lambda that forwards one REST item to the matching
 * RestCRUD do-method, so a caller can pick the operation by constant rather than branching. Each
 * constant keeps a raw-typed executor, and execute puts back the caller's generic types with an
 * unchecked cast.
 */
package com.syratec.sat.rest.batch;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.RestCRUD;

public enum BatchAction {
    CREATE((handler, restCRUD, item) -> restCRUD.doCreate(handler, item)),
    READ((handler, restCRUD, item) -> restCRUD.doRead(handler, item.getId())),
    UPDATE((handler, restCRUD, item) -> restCRUD.doUpdate(handler, item)),
    /**
     * Deletion produces no item, so a DELETE entry always yields null as its result.
     */
    DELETE((handler, restCRUD, item) -> {
        restCRUD.doDelete(handler, item.getId());
        return null;
    });

    private final BatchActionExecutor executor;

    <TCRUDItem extends CRUDItem<TCRUDKey>, TCRUDKey, TRestItem extends IRestItem> BatchAction(BatchActionExecutor<TCRUDItem, TRestItem, TCRUDKey> executor) {
        this.executor = executor;
    }

    public <TCRUDItem extends CRUDItem<TCRUDKey>, TCRUDKey, TRestItem extends IRestItem> TRestItem execute(CRUDHandler<TCRUDItem, TCRUDKey> handler, RestCRUD<TCRUDItem, TRestItem, TCRUDKey> restCRUD, TRestItem item) throws KnownException {
        return (TRestItem) executor.execute(handler, restCRUD, item);
    }
}
