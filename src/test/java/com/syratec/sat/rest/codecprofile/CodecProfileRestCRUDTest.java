/*
 * Inserts two codec profiles directly into the database, then reads them through the REST API. The
 * reads cover filters on single flags inside the flags object, descending name order with a limit
 * of one, a single read that exposes p_time as ptime, and a batch of READ actions.
 */
package com.syratec.sat.rest.codecprofile;

import static com.syratec.sat.rest.RestFixtures.batch;
import static com.syratec.sat.rest.RestFixtures.insert;
import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Codec profiles, read-only: select by flag, read, batch of reads. */
public class CodecProfileRestCRUDTest {

    @Test
    public void profilesAreReadWithTheirFlags() {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "cp" + System.nanoTime();
        // The row stored with flags 7 is expected to read back with useSRTP, enableAGC and
        // noSilenceSuppression true; the one with 0 matches neither flag filter.
        long srtp = insert("INSERT INTO codec_profile (name, flags, codecs, p_time) VALUES (?, 7, 'PCMU', 20)", p + "a");
        long plain = insert("INSERT INTO codec_profile (name, flags, codecs, p_time) VALUES (?, 0, 'G729', 30)", p + "b");

        JSONArray found = items(client, "/api/rest/codec-profiles?flags.useSRTP=true&name=" + p + "%25");
        assertEquals(1, found.length());
        assertTrue(found.getJSONObject(0).getJSONObject("flags").getBoolean("noSilenceSuppression"));
        assertEquals(srtp, items(client, "/api/rest/codec-profiles?flags.enableAGC=true&name=" + p + "%25")
                .getJSONObject(0).getLong("id"));
        // order_by=-name puts p+"b" first, and query_limit=1 keeps only that row.
        assertEquals(plain, items(client, "/api/rest/codec-profiles?order_by=-name&query_limit=1&name=" + p + "%25")
                .getJSONObject(0).getLong("id"));
        assertEquals(30, new JSONObject(client.get("/api/rest/codec-profiles/" + plain).body).getInt("ptime"));

        // A READ batch of the two ids reports both under successes.
        client.put("/api/rest/codec-profiles/batch", batch("READ", new JSONObject().put("id", srtp), new JSONObject().put("id", plain)));
        assertEquals(2, new JSONObject(client.body).getJSONArray("successes").length());
    }
}
