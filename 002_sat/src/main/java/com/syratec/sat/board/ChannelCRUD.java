/*
 * Adapts the channel list of a BoardAudioCodeItem to the generic CRUD bean, so that a single
 * channel can be opened for editing and written back. Reading searches the board's original
 * channel list by id and hands out a copy. Updating passes the edited item back to the board's
 * channel collection. Preparing, creating and deleting channels are not supported and throw
 * UnsupportedOperationException.
 */
package com.syratec.sat.board;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerLongKey;

public final class ChannelCRUD
extends CRUDBeanLongKey<ChannelItem, ChannelItem, ChannelItem>
{
    private static final String NAME_CHANNEL = "Channel";
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditBoardChannel", "mpNewBoardChannel");


    ChannelCRUD(final BoardAudioCodeItem boardItem) {
        super(null, null, new ChannelCRUDHandler(boardItem), SatPermissionTarget.BOARD, UI_IDS);
    }


    private static final class ChannelCRUDHandler
    implements CRUDHandlerLongKey<ChannelItem>
    {
        private final BoardAudioCodeItem boardItem;


        ChannelCRUDHandler(final BoardAudioCodeItem boardItem) {
            this.boardItem = boardItem;
        }

        @Override
        public ChannelItem prepareNewItem() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Long create(ChannelItem subItem) {
            throw new UnsupportedOperationException();
        }

        @Override
        public ChannelItem read(final Long subId)
        throws KnownException
        {
            // Linear search by id. The returned clone lets edits happen without changing the
            // listed entry. A null or unmatched id falls through to the not-found exception, which
            // names "Channel".
            for(ChannelItem item : this.boardItem.getChannels().getOriginal()) {
                if(item.getId().equals(subId)) {
                    return item.clone();
                }
            }

            throw new DBObjectNotFoundException(subId, NAME_CHANNEL);
        }

        @Override
        public ChannelItem update(ChannelItem subItem) {
            // The same instance that was passed in is returned to the caller.
            this.boardItem.getChannels().update(subItem);
            return subItem;
        }

        @Override
        public ChannelItem delete(Long objectId) {
            throw new UnsupportedOperationException();
        }
    }

}
