package com.syratec.sat.rest.filereplication;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** A NAS file replication and its state as the file replication service reports it (issue 6). */
public class FileReplicationStateTest {

    @Test
    public void replicationStateComesFromTheReplicationService() {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "fr" + System.nanoTime();
        long dataCenter = RestFixtures.serviceCenter(client, name);
        long from = RestFixtures.nas(client, name + "a", dataCenter, "nasForRecordings");
        long to = RestFixtures.nas(client, name + "b", dataCenter, "nasForRecordings");
        long replication = RestFixtures.create(client, "/api/rest/file-replications", "{\"fromNasId\":" + from + ",\"toNasId\":" + to
                + ",\"enabled\":true,\"bdcReplication\":false}");

        JSONObject state = new JSONObject(client.get("/api/rest/file-replications/" + replication + "/state").body);
        assertEquals(replication, state.getLong("fileReplicationId"));
        assertEquals(0, state.getInt("delayRecording"));
        assertEquals(0, state.getInt("errorsCount"));
    }
}
