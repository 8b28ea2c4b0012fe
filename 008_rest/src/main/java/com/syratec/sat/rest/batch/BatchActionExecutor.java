/*
 * One batch step as a function: it receives the CRUD handler, the RestCRUD helper and a REST item,
 * and returns the resulting REST item or null.
 */
package com.syratec.sat.rest.batch;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.RestCRUD;

public interface BatchActionExecutor<TCRUDItem extends CRUDItem<TCRUDKey>, TRestItem extends IRestItem, TCRUDKey> {
    TRestItem execute(CRUDHandler<TCRUDItem, TCRUDKey> handler, RestCRUD<TCRUDItem, TRestItem, TCRUDKey> restCRUD, TRestItem item) throws KnownException;
}
