/*
 * TSM operation on all channels of one board, named by the item. getObjectsToUpdate looks the
 * board up by name and filters its channels through TSMUtils.filterNonDChannels, so the base class
 * can change their flags. performOperation then passes the board name to the manager.
 */
package com.syratec.sat.tsm;

import com.syratec.inf.interfaces.FlaggedObject;
import com.syratec.inf.interfaces.TSMException;
import com.syratec.inf.interfaces.TSManagerOperations;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.telecom.interfaces.ChannelCfgLocal;

import java.util.Collection;

final class TSMBoardChannelsOperation extends TSMComponentOperation {

    private static final String LABEL_TSM_BOARD_CHANNELS_OPERATION = "All channels of selected board";
    private static final String TXT_TSM_COMPONENT_NAME_BOARD_CHANNELS = "all channels of board \"%1$s\"";

    public TSMBoardChannelsOperation() {
        super(LABEL_TSM_BOARD_CHANNELS_OPERATION);
    }

    @Override
    public void performOperation(final TSManagerOperations manager) throws TSMException {
        manager.performOnAllChannelsOnBoard(getOperationType(), getItem());
    }

    @Override
    protected Collection<? extends FlaggedObject> getObjectsToUpdate() throws TSMKnownException {
        try {
            final String boardName = getItem();
            // If no board has that name, the lookup throws DBObjectNotFoundException, and the
            // catch below turns it into a TSMKnownException with the same message.
            final Collection<ChannelCfgLocal> boardChannels = EJBFinders.findBoardByName(boardName).getChannels();
            return TSMUtils.filterNonDChannels(boardChannels);
        } catch (DBObjectNotFoundException e) {
            throw new TSMKnownException(e.getMessage(), e);
        }
    }

    @Override
    public String getComponentName() {
        // For item "B1" this gives: all channels of board "B1".
        return String.format(TXT_TSM_COMPONENT_NAME_BOARD_CHANNELS, getItem());
    }

}
