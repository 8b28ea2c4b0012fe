/*
 * Creates two TTS languages and one voice in each, then links both voices to one provider, all
 * through REST as admin. The voices are filtered by gender and name prefix, and one voice is
 * patched. The links are made in a single batch, and the batch's successes and the resulting list
 * are both counted.
 */
package com.syratec.sat.rest.tts.voice;

import static com.syratec.sat.rest.RestFixtures.batch;
import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.patch;
import static com.syratec.sat.rest.RestFixtures.unique;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** TTS languages, their voices and the providers a voice is offered by. */
public class TTSVoiceRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void voicesOfLanguagesOfferedByProviders() {
        String name = unique("tl");
        // The prefix from unique serves as both name and code, with en or de added.
        long english = create(client, "/api/rest/tts/languages", "{\"name\":\"" + name + "en\",\"code\":\"" + name + "en\"}");
        long german = create(client, "/api/rest/tts/languages", "{\"name\":\"" + name + "de\",\"code\":\"" + name + "de\"}");

        // The arguments are the name suffix, the language id and the gender, in that order.
        String voice = "{\"name\":\"" + name + "%s\",\"ttsLanguageId\":%d,\"gender\":\"%s\",\"isDefault\":false,\"description\":\"d\"}";
        long anna = create(client, "/api/rest/tts/voices", String.format(voice, "anna", german, "FEMALE"));
        long tom = create(client, "/api/rest/tts/voices", String.format(voice, "tom", english, "MALE"));
        // Before the patch, tom is the only MALE voice among names with this prefix.
        JSONArray male = items(client, "/api/rest/tts/voices?gender=MALE&name=" + name + "%25");
        assertEquals(1, male.length());
        assertEquals(tom, male.getJSONObject(0).getLong("id"));
        // After this patch anna is MALE too; the gender filter was checked before it.
        assertEquals("MALE", new JSONObject(client.patch("/api/rest/tts/voices/" + anna, patch("gender", "=", "MALE")).body)
                .getString("gender"));

        long provider = RestFixtures.provider(client);
        String link = "{\"ttsVoiceId\":%d,\"providerId\":" + provider + "}";
        // batch is given the action and the two link bodies, and the outcome is read from
        // client.body after the call.
        client.put("/api/rest/tts/voice-providers/batch",
                batch("CREATE", new JSONObject(String.format(link, anna)), new JSONObject(String.format(link, tom))));
        // Passing the body as the assertion message shows the full response when the success count
        // is not 2.
        assertEquals(client.body, 2, new JSONObject(client.body).getJSONArray("successes").length());
        assertEquals(2, items(client, "/api/rest/tts/voice-providers?providerId=" + provider).length());
    }
}
