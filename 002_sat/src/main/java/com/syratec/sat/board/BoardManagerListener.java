/*
 * Receives the ids of boards whose state or operation status changed.
 */
package com.syratec.sat.board;

import java.util.Set;

public interface BoardManagerListener {

    void onBoardStateChanged(Set<Long> boardsIds);

    void onOperationStatusChanged(Set<Long> boardsIds);
}
