package com.syratec.sat.rest.filereplication;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.Platform;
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
        long dataCenter = new JSONObject(client.get("/api/rest/providers/" + Platform.provider(client, name)).body).getLong("dataCenterId");
        long from = Platform.create(client, "nases", Platform.nas(name + "a", dataCenter, "127.0.0.1"));
        long to = Platform.create(client, "nases", Platform.nas(name + "b", dataCenter, "127.0.0.1"));
        long replication = Platform.create(client, "file-replications", "{\"fromNasId\":" + from + ",\"toNasId\":" + to
                + ",\"enabled\":true,\"bdcReplication\":false}");

        JSONObject state = new JSONObject(client.get("/api/rest/file-replications/" + replication + "/state").body);
        assertEquals(replication, state.getLong("fileReplicationId"));
        assertEquals(0, state.getInt("delayRecording"));
        assertEquals(0, state.getInt("errorsCount"));
    }
}
