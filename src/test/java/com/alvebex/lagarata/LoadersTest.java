/*
 * Robolectric tests for the app's data loaders and the Utilities helpers. innings turns the
 * asynchronous getMLBInningHTML callback into a blocking call: the answer is stored in an
 * AtomicReference, which waitUntil polls. mlbInningHtml covers a seeded game, an unknown game and
 * a broken backend. jsonLoaders checks how each JSON loader fills fields, defaults them or rejects
 * a record. utilities covers email rules, sport icons and the stored-user and demographics flags.
 */
package com.alvebex.lagarata;

import static com.alvebex.lagarata.Screens.waitUntil;
import static com.alvebex.lagarata.Screens.withBrokenBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvebex.lagarata.models.MLBInning;
import com.alvebex.lagarata.models.NBAGame;
import com.alvebex.lagarata.models.RegisterUser;
import com.alvebex.lagarata.util.Utilities;
import com.fenmevio.comunication.DBLeague;
import com.fenmevio.comunication.DBPromos;
import com.fenmevio.comunication.DBTeams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {

    private static MLBInning innings(String period, String gamecode) throws Exception {
        // The callback may run on another thread. The reference stays null until it fires, so a
        // loader that never calls back, or calls back with null, makes the wait time out.
        AtomicReference<MLBInning> answer = new AtomicReference<>();
        MLBInning.getMLBInningHTML(period, gamecode, answer::set);
        waitUntil("the innings", () -> answer.get() != null);
        return answer.get();
    }

    /** A seeded game's innings come as HTML; an unknown game as an error code and message. */
    @Test
    public void mlbInningHtml() throws Exception {
        // The period is today's date as eight digits (year, month, day), because the seeded
        // innings are keyed to the current day.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        MLBInning seeded = innings(today, "MLB-T1");
        assertEquals("1", seeded.success);
        // The HTML has one table row per team: a name cell followed by the inning cells.
        assertTrue(seeded.html.contains("<td>Indios</td><td>1</td><td>0</td><td>0</td><td>3</td>"));

        MLBInning unknown = innings(today, "NO-SUCH-GAME");
        // For an unknown game, success is "0", html stays null, and the server's code and message
        // are copied into the result.
        assertEquals("0", unknown.success);
        assertNull(unknown.html);
        assertEquals("404", unknown.error_code);
        assertEquals("Juego no encontrado", unknown.error_mesg);

        // With a broken backend the loader still calls back, with an object whose html is null, so
        // the wait ends instead of timing out.
        withBrokenBackend(() -> assertNull(innings(today, "MLB-T1").html));
    }

    /** The JSON loaders fill what a record has, default optional keys, refuse missing ones. */
    @Test
    public void jsonLoaders() throws Exception {
        JSONObject empty = new JSONObject();

        // Numeric JSON values arrive as strings: 7 becomes "7".
        DBLeague league = DBLeague.loadObjectFromJSON(new JSONObject("{LROWID: 7, LEAGUENAME: 'BSN', FK_SPORT: 1}"));
        assertEquals("7", league.LROWID);
        assertEquals("BSN", league.LEAGUENAME);
        // A missing optional key becomes the empty string, not null.
        assertEquals("", DBLeague.loadObjectFromJSON(empty).LEAGUENAME);

        DBPromos promo = DBPromos.loadObjectFromJSON(new JSONObject("{PROMOID: 3, PROMOLINK: 'https://ads.example/x'}"));
        assertEquals("3", promo.PROMOID);
        assertEquals("https://ads.example/x", promo.PROMOLINK);
        assertEquals("", promo.PROMOART);

        DBTeams team = DBTeams.loadObjectFromJSON(new JSONObject("{TEAMROWID: 2, TEAMNAME: 'Vaqueros', TEAMLOGO: 'v.png'}"));
        assertEquals("Vaqueros", team.TEAMNAME);
        // A team record without its name and logo keys produces null instead of a partly filled
        // object.
        assertNull(DBTeams.loadObjectFromJSON(new JSONObject("{TEAMROWID: 2}")));

        NBAGame game = NBAGame.loadObjectFromJSON(new JSONObject("{game_code: 'G1', h_alias: 'CAN', v_wins: 12}"));
        assertEquals("G1", game.game_code);
        assertEquals("CAN", game.h_alias);
        assertEquals("12", game.v_wins);
        // tv is absent from the record and defaults to "".
        assertEquals("", game.tv);

        ArrayList<MLBInning> innings = MLBInning.loadFromJSONArray(
                new JSONArray("[{inning: 1, score: '2-0'}, {inning: 2}, 'not an object', {inning: 4}]"));
        // Of the four elements, only the two objects before the string are loaded. {inning: 4},
        // which comes after the string, is not in the result.
        assertEquals(2, innings.size());
        assertEquals("2-0", innings.get(0).score);
        assertEquals("2", innings.get(1).inning);
        assertEquals("", innings.get(1).score);
    }

    /** Utilities' rules for emails, sport icons and the stored user. */
    @Test
    public void utilities() {
        assertTrue(Utilities.isEmailValid("ana.rivera@lagarata.example"));
        // An email whose domain has no dot is rejected, as is one with no "@".
        assertFalse(Utilities.isEmailValid("ana@lagarata"));
        assertFalse(Utilities.isEmailValid("sin-arroba.example"));

        assertEquals(R.drawable.baseball, Utilities.getSportImageResourceID("Baseball"));
        // An unknown sport name and null both fall back to the sports_shoe icon.
        assertEquals(R.drawable.sports_shoe, Utilities.getSportImageResourceID("Curling"));
        assertEquals(R.drawable.sports_shoe, Utilities.getSportImageResourceID(null));

        Context context = RuntimeEnvironment.getApplication();
        // A fresh Robolectric application has no stored user, and the stored id reads as "0".
        assertFalse(Utilities.isUserStored(context));
        assertEquals("0", Utilities.getStoredUserId(context));
        RegisterUser user = new RegisterUser();
        user.setId("5");
        Utilities.storeUser(context, user);
        assertTrue(Utilities.isUserStored(context));
        assertEquals("5", Utilities.getStoredUserId(context));

        // The demographics flag is separate from the stored user and only becomes true after
        // flagUserDemographics.
        assertFalse(Utilities.isDemographicSet(context));
        Utilities.flagUserDemographics(context);
        assertTrue(Utilities.isDemographicSet(context));
    }
}
