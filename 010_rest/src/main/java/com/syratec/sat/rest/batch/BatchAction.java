/*
 * Lists the batch operations and binds each one to a lambda that calls the matching RestCRUD
 * do-method with the handler the caller supplies. execute casts the lambda's result back to the
 * caller's rest item type.
 */
package com.syratec.sat.rest.batch;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.RestCRUD;

public enum BatchAction {

   CREATE((handler, restCRUD, item) -> restCRUD.doCreate(handler, item)),
   /**
    * Uses only the item's id, and the item's other fields are ignored.
    */
   READ((handler, restCRUD, item) -> restCRUD.doRead(handler, item.getId())),
   UPDATE((handler, restCRUD, item) -> restCRUD.doUpdate(handler, item)),
   /**
    * Also uses only the id, and it returns null because a delete yields no item.
    */
   DELETE((handler, restCRUD, item) -> {
      restCRUD.doDelete(handler, item.getId());
      return null;
   });

   /**
    * Raw type, because an enum constant cannot carry its own type parameters, and the cast in
    * execute puts them back.
    */
   private final BatchActionExecutor executor;

   <TCRUDItem extends CRUDItem<TKey>, TRestItem extends IRestItem<TKey>, TKey> BatchAction(
         BatchActionExecutor<TCRUDItem, TRestItem, TKey> executor
   ) {
      this.executor = executor;
   }

   public <TCRUDItem extends CRUDItem<TKey>, TRestItem extends IRestItem<TKey>, TKey> TRestItem execute(
         CRUDHandler<TCRUDItem, TKey> handler,
         RestCRUD<TCRUDItem, TRestItem, TKey> restCRUD,
         TRestItem item
   ) throws KnownException {
      //noinspection unchecked
      return (TRestItem) executor.execute(handler, restCRUD, item);
   }

}
