/*
 * Connects the trunk list of a BoardAudioCodeItem to the generic CRUD bean and supports only
 * reading and updating single trunks. read looks up the id in the board's original trunk list and
 * returns a clone. update hands the edited item to the board's trunk collection. The other three
 * operations throw UnsupportedOperationException.
 */
package com.syratec.sat.board;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerLongKey;

public final class TrunkCRUD
extends CRUDBeanLongKey<TrunkItem, TrunkItem, TrunkItem>
{
    private static final String NAME_TRUNK = "Trunk";
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditBoardTrunk", "mpNewBoardTrunk");


    TrunkCRUD(final BoardAudioCodeItem boardItem) {
        super(null, null, new TrunkCRUDhandler(boardItem), SatPermissionTarget.BOARD, UI_IDS);
    }


    private static final class TrunkCRUDhandler
    implements CRUDHandlerLongKey<TrunkItem>
    {
        private final BoardAudioCodeItem boardItem;


        TrunkCRUDhandler(final BoardAudioCodeItem boardItem) {
            this.boardItem = boardItem;
        }

        @Override
        public TrunkItem prepareNewItem() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Long create(TrunkItem subItem) {
            throw new UnsupportedOperationException();
        }

        @Override
        public TrunkItem read(final Long subId)
        throws DBObjectNotFoundException
        {
            // Linear search by id. The returned clone can be edited without touching the listed
            // entry. A null or unknown id ends in DBObjectNotFoundException, which names "Trunk".
            for(TrunkItem item : this.boardItem.getTrunks().getOriginal()) {
                if(item.getId().equals(subId)) {
                    return item.clone();
                }
            }

            throw new DBObjectNotFoundException(subId, NAME_TRUNK);
        }

        @Override
        public TrunkItem update(TrunkItem subItem) {
            // The same instance that was passed in is returned to the caller.
            this.boardItem.getTrunks().update(subItem);
            return subItem;
        }

        @Override
        public TrunkItem delete(Long objectId) {
            throw new UnsupportedOperationException();
        }
    }

}
