/*
 * Lists the board commands a user can issue, each tied to its audit ModuleAction. executeOperation
 * sends the command to the matching BoardManager method, and BoardManager's status listener reads
 * getModuleAction when writing audit entries.
 */
package com.syratec.sat.board;

import com.syratec.logging.ModuleAction;

import java.util.Set;

public enum BoardOperation {

    SHUTDOWN(ModuleAction.BOARD_SHUTDOWN) {
        @Override
        public void executeOperation(BoardManager manager, int timeoutMSec, Set<Long> boardsIds) {
            manager.shutdownBoards(timeoutMSec, boardsIds);
        }
    },
    /**
     * START ignores timeoutMSec, because a start takes no graceful timeout.
     */
    START(ModuleAction.BOARD_START) {
        @Override
        public void executeOperation(BoardManager manager, int timeoutMSec, Set<Long> boardsIds) {
            manager.startBoards(boardsIds);
        }
    },
    RESTART(ModuleAction.BOARD_RESTART) {
        @Override
        public void executeOperation(BoardManager manager, int timeoutMSec, Set<Long> boardsIds) {
            manager.restartBoards(timeoutMSec, boardsIds);
        }
    };

    public abstract void executeOperation(BoardManager manager, int timeoutMSec, Set<Long> boardsIds);

    private BoardOperation(ModuleAction moduleAction) {
        this.moduleAction = moduleAction;
    }

    public ModuleAction getModuleAction() {
        return moduleAction;
    }

    private final ModuleAction moduleAction;
}
