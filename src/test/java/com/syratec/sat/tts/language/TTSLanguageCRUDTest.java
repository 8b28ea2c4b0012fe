/*
 * Runs a create, search, edit and delete cycle on the TTS Languages screen, editing the
 * description.
 */
package com.syratec.sat.tts.language;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The TTS Languages screen (ttsLanguageCRUD). */
public class TTSLanguageCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "lang" + System.nanoTime();
        ScreenCycle.of("ttsLanguageCRUD", TTSLanguageCRUD.class)
            .fill(item -> {
                item.setName(name);
                // The code is "c" plus nanoTime modulo 100000000, at most nine characters. For
                // example, nanoTime 123456789012 gives "c56789012".
                item.setCode("c" + System.nanoTime() % 100000000);
            })
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setDescription("changed"), TTSLanguageCRUDItem::getDescription, "changed")
            .run();
    }
}
