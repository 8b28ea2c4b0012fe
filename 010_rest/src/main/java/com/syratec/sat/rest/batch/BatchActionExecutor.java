/*
 * One batch step: it takes a handler, the RestCRUD and an item, performs an action and returns the
 * resulting rest item, which is null for deletes.
 */
package com.syratec.sat.rest.batch;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.RestCRUD;

public interface BatchActionExecutor<TCRUDItem extends CRUDItem<TKey>, TRestItem extends IRestItem<TKey>, TKey> {
   TRestItem execute(
         CRUDHandler<TCRUDItem, TKey> handler,
         RestCRUD<TCRUDItem, TRestItem, TKey> restCRUD,
         TRestItem item
   ) throws KnownException;
}
