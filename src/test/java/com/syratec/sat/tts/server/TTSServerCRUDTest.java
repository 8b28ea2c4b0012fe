/*
 * Runs a create, search, edit and delete cycle on the TTS Servers screen for an active server in a
 * data center made over REST. The edit raises its capacity from 10 to 20.
 */
package com.syratec.sat.tts.server;

import com.syratec.sat.ScreenCycle;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** The TTS Servers screen (ttsServerCRUD). */
public class TTSServerCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "tts" + System.nanoTime();
        long dataCenter = RestFixtures.dataCenter(AuthenticatorTest.admin());
        ScreenCycle.of("ttsServerCRUD", TTSServerCRUD.class)
            .fill(item -> {
                item.setName(name);
                item.setAddress("10.1.1.1");
                item.setActiveFlag(true);
                item.setMaxTtsCapacity(10);
                // The service center is the data center created above, set by id on the nested
                // item.
                item.getServiceCenter().setId(dataCenter);
            })
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setMaxTtsCapacity(20), TTSServerSearchItem::getMaxTtsCapacity, 20)
            .run();
    }
}
