// Stand-in for the platform's telecom module: the manufacturer of a telephony board.
package com.syratec.telecom.interfaces;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class BoardManufacture extends BoardConstant {

    /** Visits a board according to its manufacturer. */
    public interface Visitor<T> {
        void audiocode(T arg);
    }

    public static final BoardManufacture AUDIOCODES = new BoardManufacture(2, "AudioCodes");

    private static final List<BoardManufacture> ALL = Collections.unmodifiableList(Arrays.asList(AUDIOCODES));

    private BoardManufacture(int id, String caption) {
        super(id, caption);
    }

    public static BoardManufacture getBoardManufactureById(int id) throws InvalidIdException {
        for (BoardManufacture m : ALL) {
            if (m.getId() == id) {
                return m;
            }
        }
        throw new InvalidIdException("Unknown board manufacture id: " + id);
    }

    /** Calls the visitor's method for the manufacturer with the given id; an unknown id visits nothing. */
    public static <T> void visit(int manufacture, Visitor<T> visitor, T arg) {
        if (manufacture == AUDIOCODES.getId()) {
            visitor.audiocode(arg);
        }
    }
}
