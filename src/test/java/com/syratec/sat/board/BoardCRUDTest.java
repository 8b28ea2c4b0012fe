/*
 * Tests the Boards screen on boards inserted straight into the database. audioCodesBoard builds a
 * telephony host, an AudioCodes config and a board with one channel and one trunk; the channel and
 * trunk tests reuse it. findEditSave finds the board by name, saves a comment and the disabled
 * flag, and reads the stored flags. The second test selects a bare board, queues START from the
 * management panel, and polls the board manager until the host reports STARTED.
 */
package com.syratec.sat.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.Entity;
import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.seam.Selector;
import com.syratec.sat.rest.RestFixtures;

import java.util.Collections;

import org.junit.Test;

/** The Boards screen (boardCRUD); a telephony board started from it: its host's TS manager answers with its new state. */
public class BoardCRUDTest {

    /** an AudioCodes board of a new telephony host, as the platform registers it, with a channel and a trunk; its id */
    public static long audioCodesBoard(String name) {
        SatServer.Client client = AuthenticatorTest.admin();
        // The host gets the telephony type under a provider created through the same admin client.
        long host = RestFixtures.host(client, name, RestFixtures.provider(client), "telephony");
        // The AudioCodes config row that the board links to by its generated id.
        long config = RestFixtures.insert("INSERT INTO ac_board_cfg (ini_file, bus_speed) VALUES (?, 2)", name + ".ini");
        // flags starts at 0, so bit 0 (disabled, per findEditSave) is clear.
        long board = RestFixtures.insert("INSERT INTO board_cfg (name, host_fk, flags, ac_board_cfg_fk) VALUES (?, ?, 0, ?)",
            name, host, config);
        // One channel with voice volume 0; ChannelCRUDTest expects this 0 until the board is
        // saved.
        RestFixtures.insert("INSERT INTO channel_cfg (board_fk, chan_id, voice_volume, grp) VALUES (?, 1, 0, 'g')", board);
        // One trunk with protocol 0; TrunkCRUDTest expects this 0 until the board is saved.
        RestFixtures.insert("INSERT INTO trunk_cfg (board_fk, trunk_id, protocol) VALUES (?, 1, 0)", board);
        return board;
    }

    @Test
    public void findEditSave() {
        String name = "bd" + System.nanoTime();
        long board = audioCodesBoard(name);
        try (ScreenPage page = ScreenPage.signIn()) {
            // The search is narrowed by the unique name, and then the board is picked out by its
            // id.
            assertEquals(name, page.request(() -> {
                BoardCRUD boards = page.component("boardCRUD");
                boards.getSearchCriteria().setName(name);
                boards.search();
                return boards.getItemById(board).getName();
            }));
            // The id is passed as a string, as beginEditing takes it.
            page.request(() -> ((BoardCRUD) page.component("boardCRUD")).beginEditing(String.valueOf(board)));
            // Opening the board for editing must raise no page message.
            assertTrue(page.messages().toString(), page.messages().isEmpty());
            assertEquals("changed", page.request(() -> {
                BoardCRUD boards = page.component("boardCRUD");
                boards.getEditingItem().setComments("changed");
                boards.getEditingItem().setDisabled(true);
                // page.submit sends the editing item through the save action; the grid item must
                // then show the new comment.
                page.submit(boards.getEditingItem(), boards::save);
                return boards.getItemById(board).getComments();
            }));
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            // flags & 1 is 1 only if the disabled bit was written by the save.
            assertEquals(1L, page.request(() -> Entity.BOARD.find(board).getFlags()) & 1); // bit 0: disabled
        }
    }

    @Test
    public void startedBoardReportsItsStateBack() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "bd" + System.nanoTime();
        long host = RestFixtures.host(client, name, RestFixtures.provider(client), "telephony");
        // This board has no AudioCodes config, and its flags are left at the column's default.
        long board = RestFixtures.insert("INSERT INTO board_cfg (name, host_fk) VALUES (?, ?)", name, host);

        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> {
                BoardCRUD screen = page.component("boardCRUD");
                // Searching by id puts exactly this board in the result.
                screen.getSearchCriteria().setId(board);
                screen.search();
                // The shared selector holds the ids that the operation is run on; here it is only
                // this board.
                page.<Selector<Long>>component("selector").setSelected(Collections.singleton(board));
                screen.setBoardOperation(BoardOperation.START);
                screen.openManagementPanel();
                // The operation is only queued here; the state change is read later from
                // boardManager.
                screen.executeBoardOperation();
            });
            assertTrue(page.messages().toString(),
                page.messages().contains("\"START\" operation is queued for 1 selected board(s)."));
            assertEquals("STARTED", page.request(() -> {
                BoardManager manager = page.component("boardManager");
                // the screen's search asked for the board's state first: the stopped board's answer comes before
                for (int i = 0; i < 100 && (manager.getBoardState(board) == null
                        || !"STARTED".equals(manager.getBoardState(board).getState())); i++) {
                    // At most 100 waits of 100 ms each; the loop also ends as soon as the state
                    // reads STARTED.
                    Thread.sleep(100);
                }
                // If the state never reached STARTED, the value returned here makes the assertion
                // fail.
                return manager.getBoardState(board).getState();
            }));
        }
    }
}
