/*
 * Runs a create, search, edit and delete cycle on the TTS Voices screen for a voice with one
 * provider. Its language is created in a committed transaction beforehand and removed the same way
 * after the cycle.
 */
package com.syratec.sat.tts.voice;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenCycle;
import com.syratec.sat.host.HostCRUDTest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The TTS Voices screen (ttsVoiceCRUD: the voice with its providers). */
public class TTSVoiceCRUDTest {

    @Test
    public void createFindEditDelete() throws Exception {
        String name = "voice" + System.nanoTime();
        long provider = HostCRUDTest.provider(name);
        long language;
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            // The language takes the run's unique name for both of its first two values and null
            // for the third.
            language = Entity.TTS_LANGUAGE.getHome().create(name, name, null).getId();
            // The language is committed before the cycle starts, so the screen works against a
            // stored language.
            t.commit();
        }
        ScreenCycle.of("ttsVoiceCRUD", TTSVoiceCRUD.class)
            .form(item -> item.getGeneralItem())
            .fill(item -> {
                item.getGeneralItem().setName(name);
                item.getGeneralItem().setDescription("voice");
                // The voice starts as female. The edit switches it to male, which the search row
                // reports as the text "male".
                item.getGeneralItem().setGenderId(Gender.FEMALE.getId());
                item.getGeneralItem().getTtsLanguage().setId(language);
                // Wrapped in an ArrayList so the provider list can be changed, which the
                // fixed-size list from Arrays.asList does not allow.
                item.setProviders(new ArrayList<>(Arrays.asList(NamedIdObject.Factory.create(provider, name))));
            })
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.getGeneralItem().setGenderId(Gender.MALE.getId()), TTSVoiceSearchItem::getGenderId, "male")
            .run();
        // Removes the language created above once the cycle has run.
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            Entity.TTS_LANGUAGE.find(language).remove();
            t.commit();
        }
    }
}
