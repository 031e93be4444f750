/*
 * Checks how GooglePlusPlugin pages through Plus.PeopleApi.people and reports to the game object
 * GooglePlusManager. LoadPeopleSuccess carries JSON with a friendInfo array of avatarUrl, name and
 * playerId, plus a nextPageToken while more people remain. LoadPeopleFail carries 0 when the
 * client is not signed in and -1 for other failures. setUp gives every test twelve people, so a
 * first page of ten leaves two for the next page.
 */
package com.lantatra.GooglePlus;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.lantatra.PlayerLog;
import com.prime31.GameHelper;
import com.prime31.PlayGameServicesPlugin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePlusPluginTest {
    private final GooglePlusPlugin plugin = GooglePlusPlugin.instance();

    @Before
    public void setUp() {
        // A new GameHelper replaces the shared one, so a connect() made in an earlier test does
        // not carry over and the client starts disconnected.
        PlayGameServicesPlugin.instance().helper = new GameHelper();
        Plus.PeopleApi.people.clear();
        for (int i = 0; i < 12; i++)
            Plus.PeopleApi.people.add(new Person("id" + i, "Name" + i, "https://img.example/" + i));
    }

    private JSONObject success() throws Exception {
        String prefix = "UnitySendMessage GooglePlusManager LoadPeopleSuccess ";
        // Fails unless the last player message is a success, then parses the JSON that follows the
        // prefix.
        assertEquals(prefix, PlayerLog.last().substring(0, prefix.length()));
        return new JSONObject(PlayerLog.last().substring(prefix.length()));
    }

    @Test
    public void signedInPlayerGetsPeoplePageByPage() throws Exception {
        PlayGameServicesPlugin.instance().helper.getApiClient().connect();
        plugin.loadConnected();
        JSONObject first = success();
        assertEquals(10, first.getJSONArray("friendInfo").length());
        JSONObject person = first.getJSONArray("friendInfo").getJSONObject(0);
        assertEquals("{\"avatarUrl\":\"https:\\/\\/img.example\\/0\",\"name\":\"Name0\",\"playerId\":\"id0\"}", person.toString());

        // The token from the first page asks for the people after the first ten.
        plugin.loadVisible(first.getString("nextPageToken"));
        JSONObject second = success();
        // Twelve people at ten per page leave 2 on the second page, id10 and id11. Since nothing
        // is left, that page has no nextPageToken.
        assertEquals(2, second.getJSONArray("friendInfo").length());
        assertEquals("id11", second.getJSONArray("friendInfo").getJSONObject(1).getString("playerId"));
        assertEquals(false, second.has("nextPageToken"));
    }

    @Test
    public void failuresSendZeroForSignInAndMinusOneOtherwise() {
        // Without connect() the player is not signed in, so the plugin answers 0.
        plugin.loadConnected();
        assertEquals("UnitySendMessage GooglePlusManager LoadPeopleFail 0", PlayerLog.last());

        PlayGameServicesPlugin.instance().helper.getApiClient().connect();
        // A token the plugin never handed out fails with -1, even though the client is signed in.
        plugin.loadVisible("never-given");
        assertEquals("UnitySendMessage GooglePlusManager LoadPeopleFail -1", PlayerLog.last());
    }
}
