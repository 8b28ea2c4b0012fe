package com.syratec.sat.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.Platform;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.seam.Selector;
import com.syratec.sat.rest.RestFixtures;

import java.util.Collections;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.junit.Test;

/** A telephony board started from the boards screen: the TS manager of its host answers with its new state (issue 6). */
public class BoardCRUDTest {

    @Test
    public void startedBoardReportsItsStateBack() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "bd" + System.nanoTime();
        long host = Platform.host(client, Platform.provider(client, name), name, "telephony");
        long board = RestFixtures.insert("INSERT INTO board_cfg (name, host_fk) VALUES (?, ?)", name, host);

        Platform.beginSignedInRequest();
        try {
            BoardCRUD screen = (BoardCRUD) Component.getInstance("boardCRUD");
            screen.getSearchCriteria().setId(board);
            screen.search();
            ((Selector<Long>) Component.getInstance("selector")).setSelected(Collections.singleton(board));
            screen.setBoardOperation(BoardOperation.START);
            screen.openManagementPanel();
            screen.executeBoardOperation();
            assertTrue(Platform.messages().toString(),
                    Platform.messages().contains("\"START\" operation is queued for 1 selected board(s)."));

            BoardManager manager = (BoardManager) Component.getInstance("boardManager");
            // the screen's search asked for the board's state first: the stopped board's answer comes before
            for (int i = 0; i < 100 && (manager.getBoardState(board) == null
                    || !"STARTED".equals(manager.getBoardState(board).getState())); i++) {
                Thread.sleep(100);
            }
            assertEquals("STARTED", manager.getBoardState(board).getState());
        } finally {
            Lifecycle.endRequest();
        }
    }
}
