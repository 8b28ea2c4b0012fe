/*
 * Turns one board status reading into an immutable, display-ready value and serializes it to JSON.
 * One constructor builds it from an ACBoardStatus, maps a null state to "UNKNOWN" and derives a
 * details text from the state. The other constructor records only a board id and an error text,
 * for a board whose status is not available. toJson writes the same seven fields under fixed keys.
 */
package com.syratec.sat.board;

import com.syratec.sat.internals.IJson;
import com.syratec.telecom.ACBoardStatus;
import com.syratec.util.FieldAppender;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

public final class BoardStateHolder
implements IJson
{
    private static final String TEXT_UNKNOWN_STATE = "UNKNOWN";
    /**
     * Filled with timeLeft, then numChannels; timeLeft 30 with 8 channels gives "(30 sec; 8
     * channels)".
     */
    private static final String TEXT_STATE_DETAILS = "(%1$s sec; %2$s channels)";


    private final long boardId;
    private final String state;
    private final String error;
    private final int numChannels;
    private final long timeLeft;
    private final String details;
    private final long uptime;


    /**
     * Error-only holder: the state is "UNKNOWN", the counters are zero and details is null.
     */
    BoardStateHolder(final long boardId, final String error) {
        this.boardId = boardId;
        this.state = TEXT_UNKNOWN_STATE;
        this.error = error;

        this.numChannels = 0;
        this.timeLeft = 0L;
        this.details = null;
        this.uptime = 0L;
    }

    BoardStateHolder(final ACBoardStatus boardState) {
        this.boardId = boardState.getBoardId();
        this.state = (boardState.getState() == null) ? TEXT_UNKNOWN_STATE : boardState.getState().name();
        this.error = boardState.getErr();

        this.numChannels = boardState.getNumChannels();
        this.timeLeft = boardState.getTimeLeft();
        this.uptime = boardState.getUptime();

        // STOPPING shows the countdown, and STARTED or ERROR with a positive uptime shows the
        // uptime as a date. Every other case, including a null state or an uptime of 0, leaves
        // details null.
        if(boardState.getState() == ACBoardStatus.ACBoardState.STOPPING) {
            this.details = String.format(TEXT_STATE_DETAILS, this.timeLeft, this.numChannels);
        } else if((boardState.getState() == ACBoardStatus.ACBoardState.STARTED || boardState.getState() == ACBoardStatus.ACBoardState.ERROR) && boardState.getUptime() > 0L) {
            // java.util.Formatter reads the long as milliseconds since the epoch and prints the
            // month abbreviation, day and time of day, using the default locale and time zone.
            this.details = String.format("%1$tb-%1$td %1$tH:%1$tM:%1$tS", boardState.getUptime());
        } else {
            this.details = null;
        }
    }


    public long getBoardId() {
        return boardId;
    }

    public String getError() {
        return this.error;
    }

    public String getState() {
        return state;
    }

    public int getNumChannels() {
        return numChannels;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public String getDetails() {
        return details;
    }

    public long getUptime() {
        return uptime;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }


    //  JSON

    @Override
    public JSONObject toJson()
    throws JSONException
    {
        final JSONObject json = new JSONObject();
        json.put("boardId", boardId);
        json.put("state", this.state);
        json.put("error", this.error);
        json.put("numChannels", this.numChannels);
        json.put("timeLeft", this.timeLeft);
        json.put("details", this.details);
        json.put("uptime", this.uptime);
        return json;
    }

}
