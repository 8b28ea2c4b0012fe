/*
 * Edits a trunk through the board's trunk sub-editor and checks when the change reaches the
 * database. The board is opened for editing and its trunks are loaded, and then the one trunk is
 * edited and saved. Saving the trunk leaves the stored protocol at 0. Only saving the board
 * afterwards writes the new protocol.
 */
package com.syratec.sat.board;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.Entity;
import com.syratec.sat.ScreenPage;
import com.syratec.telecom.interfaces.TrunkCfgLocal;

import org.junit.Test;

/** The trunks of a board on the Boards screen (boardCRUD.trunkCRUD). */
public class TrunkCRUDTest {

    @Test
    public void editTrunkSaveBoard() {
        // The board comes with a single trunk whose protocol is 0.
        long board = BoardCRUDTest.audioCodesBoard("tr" + System.nanoTime());
        try (ScreenPage page = ScreenPage.signIn()) {
            long trunk = page.request(() -> {
                BoardCRUD boards = page.component("boardCRUD");
                boards.beginEditing(String.valueOf(board));
                // loadTrunks must run before the editing item's trunk list holds the trunk; its
                // first entry is the one inserted row.
                boards.loadTrunks(boards.getEditingItem());
                return boards.getEditingItem().getAudioCode().getTrunks().getOriginal().get(0).getId();
            });
            // The trunk is opened for editing in a request of its own, and must raise no message.
            page.request(() -> ((BoardCRUD) page.component("boardCRUD")).getTrunkCRUD().beginEditing(String.valueOf(trunk)));
            assertEquals("[]", page.messages().toString());
            page.request(() -> {
                TrunkCRUD trunks = ((BoardCRUD) page.component("boardCRUD")).getTrunkCRUD();
                trunks.getEditingItem().setProtocol(7);
                page.submit(trunks.getEditingItem(), trunks::save);
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            // The trunk's Save succeeded, but the stored protocol is still the inserted 0: the
            // change stays in the board's editing item.
            assertEquals(0, (int) page.request(() -> Entity.BOARD.find(board).getTrunks().iterator().next().getProtocol()));

            int saved = page.request(() -> {
                BoardCRUD boards = page.component("boardCRUD");
                // Saving the board in the same request writes the edited trunk, and the stored
                // protocol is read back right away.
                page.submit(boards.getEditingItem(), boards::save);
                TrunkCfgLocal local = Entity.BOARD.find(board).getTrunks().iterator().next();
                return local.getProtocol();
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            // The 7 set on the trunk is now stored.
            assertEquals(7, saved);
        }
    }
}
