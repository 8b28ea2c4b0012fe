/*
 * TSM operation on one channel of a board. The item holds the board name, and idChannel holds the
 * channel number, which is parsed from the extra text. validate looks the channel up and rejects a
 * D-channel before any flag changes. getObjectsToUpdate looks the same channel up again for the
 * flag update, and performOperation passes the board name and channel number to the manager. Both
 * lookups go through findChannelByBoardChannel, which turns a missing channel into a
 * TSMKnownException.
 */
package com.syratec.sat.tsm;

import com.syratec.inf.interfaces.FlaggedObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.TSMException;
import com.syratec.inf.interfaces.TSManagerOperations;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.telecom.interfaces.ChannelCfgLocal;

import java.util.Collection;
import java.util.Collections;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

final class TSMChannelOperation extends TSMComponentOperation {

    private static final String LABEL_TSM_CHANNEL_OPERATION = "Channel of selected board";
    /**
     * Caption for the extra value, returned by getExtraValueTitle; this is what makes the
     * operation take a channel number.
     */
    private static final String LABEL_TSM_CHANNEL_ID_CAPTION = "Channel #";
    private static final String MSG_TSM_IS_DCHANNEL =
            "Channel \"%1$d\" is a D-Channel. D-Channels management is prohibited.";
    private static final String TXT_TSM_COMPONENT_NAME_CHANNEL =
            "channel \"%1$d\" of board \"%2$s\"";
    private static final String MSG_TSM_BOARD_CHANNEL_NOT_FOUND =
            "Board \"%1$s\" has no channel %2$d";

    /**
     * Stays 0 until setIdChannel or setExtra is called.
     */
    private int idChannel;

    public TSMChannelOperation() {
        super(LABEL_TSM_CHANNEL_OPERATION, LABEL_TSM_CHANNEL_ID_CAPTION);
    }

    @Override
    protected void validate() throws TSMKnownException {
        final String boardName = getItem();
        // Throws when the board has no such channel, so execute stops before any flags are
        // written.
        final ChannelCfgLocal channel = findChannelByBoardChannel(boardName, getIdChannel());
        // A D-channel is rejected with an error here, while getObjectsToUpdate only filters
        // D-channels out.
        if (TSMUtils.isDChannel(channel)) {
            throw new TSMKnownException(String.format(MSG_TSM_IS_DCHANNEL, getIdChannel()));
        }
    }

    @Override
    public void performOperation(final TSManagerOperations manager) throws TSMException {
        manager.performOnChannel(getOperationType(), getItem(), getIdChannel());
    }

    @Override
    protected Collection<? extends FlaggedObject> getObjectsToUpdate() throws TSMKnownException {
        final String boardName = getItem();
        final ChannelCfgLocal channel = findChannelByBoardChannel(boardName, getIdChannel());
        // The channel is wrapped as a one-element collection so the shared filter can be applied.
        // Since validate has already rejected D-channels, the result normally holds this one
        // channel.
        return TSMUtils.filterNonDChannels(Collections.singleton(channel));
    }

    @Override
    public String getComponentName() {
        // Channel comes before board: channel 5 on board "B1" gives: channel "5" of board "B1".
        return String.format(TXT_TSM_COMPONENT_NAME_CHANNEL, getIdChannel(), getItem());
    }

    @Override
    public String toString() {
        return super.toString() + " channel id: " + idChannel;
    }

    private static ChannelCfgLocal findChannelByBoardChannel(
            final String boardName, final int chan_id) throws TSMKnownException {
        try {
            return LocalHomes.getChannelCfgHome(true).findByBoardChannel(boardName, chan_id);
        } catch (ObjectNotFoundException e) {
            // Gives, for example, Board "B1" has no channel 5. The finder's exception is not kept
            // as the cause.
            throw new TSMKnownException(String.format(MSG_TSM_BOARD_CHANNEL_NOT_FOUND, boardName, chan_id));
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    public int getIdChannel() {
        return idChannel;
    }

    public void setIdChannel(final int idChannel) {
        this.idChannel = idChannel;
    }

    /**
     * "12" sets 12, but "12a", " 12" and an empty string fail, because parseInt does not trim. The
     * failure is reported as a KnownException that quotes the text.
     */
    @Override
    public void setExtra(final String extra) throws KnownException {
        try {
            setIdChannel(Integer.parseInt(extra));
        } catch (NumberFormatException e) {
            throw KnownException.createFmt(
                    "\"%1$s\" isn't an integer value. Channel Id should be an integer value.", extra);
        }
    }

}
