// Stand-in for the platform's telecom module: the type of a telephony board.
package com.syratec.telecom.interfaces;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class BoardType extends BoardConstant {

    // SAT names no board type; these are the AudioCodes boards a telephony server holds.
    public static final BoardType TP260 = new BoardType(1, "TP-260");
    public static final BoardType TP1610 = new BoardType(2, "TP-1610");
    public static final BoardType TP6310 = new BoardType(3, "TP-6310");

    private static final List<BoardType> ALL = Collections.unmodifiableList(Arrays.asList(TP260, TP1610, TP6310));

    private BoardType(int id, String caption) {
        super(id, caption);
    }

    public static List<BoardType> getAllConstants() {
        return ALL;
    }

    public static BoardType getBoardTypeById(int id) throws InvalidIdException {
        for (BoardType t : ALL) {
            if (t.getId() == id) {
                return t;
            }
        }
        throw new InvalidIdException("Unknown board type id: " + id);
    }
}
