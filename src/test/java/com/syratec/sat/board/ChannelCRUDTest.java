/*
 * Edits a channel through the board's channel sub-editor and checks when the change reaches the
 * database. The board is opened for editing and its channels are loaded, and then the one channel
 * is edited and saved. Saving the channel leaves the stored volume at 0. Only saving the board
 * afterwards writes the new volume.
 */
package com.syratec.sat.board;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.Entity;
import com.syratec.sat.ScreenPage;
import com.syratec.telecom.interfaces.ChannelCfgLocal;

import org.junit.Test;

/** The channels of a board on the Boards screen (boardCRUD.channelCRUD). */
public class ChannelCRUDTest {

    @Test
    public void editChannelSaveBoard() {
        // The board comes with a single channel whose voice volume is 0.
        long board = BoardCRUDTest.audioCodesBoard("ch" + System.nanoTime());
        try (ScreenPage page = ScreenPage.signIn()) {
            long channel = page.request(() -> {
                BoardCRUD boards = page.component("boardCRUD");
                boards.beginEditing(String.valueOf(board));
                // loadChannels must run before the editing item's channel list holds the channel;
                // its first entry is the one inserted row.
                boards.loadChannels(boards.getEditingItem());
                return boards.getEditingItem().getAudioCode().getChannels().getOriginal().get(0).getId();
            });
            // The channel is opened for editing in a request of its own, and must raise no
            // message.
            page.request(() -> ((BoardCRUD) page.component("boardCRUD")).getChannelCRUD().beginEditing(String.valueOf(channel)));
            assertEquals("[]", page.messages().toString());
            page.request(() -> {
                ChannelCRUD channels = ((BoardCRUD) page.component("boardCRUD")).getChannelCRUD();
                channels.getEditingItem().setVoiceVolume(7);
                page.submit(channels.getEditingItem(), channels::save);
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            // The channel's Save succeeded, but the stored volume is still the inserted 0: the
            // change stays in the board's editing item.
            assertEquals(0, (int) page.request(() -> Entity.BOARD.find(board).getChannels().iterator().next().getVoiceVolume()));

            int saved = page.request(() -> {
                BoardCRUD boards = page.component("boardCRUD");
                // Saving the board in the same request writes the edited channel, and the stored
                // volume is read back right away.
                page.submit(boards.getEditingItem(), boards::save);
                ChannelCfgLocal local = Entity.BOARD.find(board).getChannels().iterator().next();
                return local.getVoiceVolume();
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            // The 7 set on the channel is now stored.
            assertEquals(7, saved);
        }
    }
}
