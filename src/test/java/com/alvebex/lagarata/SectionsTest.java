/*
 * Drives the app's sections under Robolectric against the backend named by the backend.url system
 * property. Each test builds a new MainActivity, taps a section button, then polls with the
 * Screens helpers until the backend's answers are on screen. Vote counts and push channels are
 * then checked on the server itself: polls through the app's own DBTimemachine loader, and the
 * installation through a direct Parse REST call. Failure paths run inside withBrokenBackend, which
 * restores backend.url afterwards. Some steps leave a section while an answer is still pending and
 * only require that running the main looper afterwards does not throw.
 */
package com.alvebex.lagarata;

import static com.alvebex.lagarata.Screens.awaitAnswer;
import static com.alvebex.lagarata.Screens.rowOf;
import static com.alvebex.lagarata.Screens.switchSection;
import static com.alvebex.lagarata.Screens.tap;
import static com.alvebex.lagarata.Screens.waitUntil;
import static com.alvebex.lagarata.Screens.withBrokenBackend;
import static com.alvebex.lagarata.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.alvebex.lagarata.activities.AboutActivity;
import com.alvebex.lagarata.activities.CreditsActivity;
import com.alvebex.lagarata.models.Advertisement;
import com.fenmevio.comunication.DBGlobals;
import com.fenmevio.comunication.DBTimemachine;
import com.parse.ParseInstallation;


import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
    /**
     * Must match the seeded poll's question, since it finds both the row on screen and the poll on
     * the server.
     */
    private static final String QUESTION = "¿Quién gana la final?";

    /**
     * tap also idles the main looper, so the section's fragment is in place when this returns.
     */
    private static MainActivity section(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(button));
        return main;
    }

    /** The first side's votes of the seeded final's poll, as the server holds them. */
    private static int votesForFirstSide() throws Exception {
        // Reads the count from the server rather than the screen, so the vote is checked end to
        // end.
        for (DBTimemachine poll : Screens.<DBTimemachine>loaded("the polls", DBTimemachine::Select)) {
            if (QUESTION.equals(poll.PREGUNTA)) {
                return Integer.parseInt(poll.LIKEDE);
            }
        }
        throw new AssertionError("no poll " + QUESTION);
    }

    /** This device's installation as Parse Server holds it, read with the master key. */
    private static JSONObject installation() throws Exception {
        // Parse Server lists installations only with the master key.
        Request request = new Request.Builder()
                .url(System.getProperty("backend.url") + "/parse/installations")
                .header("X-Parse-Application-Id", LaGarata.PARSE_APP_ID)
                .header("X-Parse-Master-Key", "lagarata-master")
                .build();
        // Runs synchronously on the test thread.
        String body = new OkHttpClient().newCall(request).execute().body().string();
        String id = ParseInstallation.getCurrentInstallation().getInstallationId();
        JSONArray results = new JSONObject(body).getJSONArray("results");
        for (int i = 0; i < results.length(); i++) {
            if (id.equals(results.getJSONObject(i).optString("installationId"))) {
                return results.getJSONObject(i);
            }
        }
        // Null until the app has saved its installation, which lets callers poll on it with
        // waitUntil.
        return null;
    }

    /** The sponsor shows, and a vote raises that side's count on the server. */
    @Test
    public void oneOnOneVote() throws Exception {
        // The sponsor arrives asynchronously after the app starts, so it is awaited before being
        // saved aside.
        waitUntil("the sponsor ad", () -> LaGarata.OneOnOneSponsor != null);
        Advertisement sponsor = LaGarata.OneOnOneSponsor;
        // With the static cleared, a new activity must hide the sponsor frame; it is restored
        // before the next activity is built so that one shows the sponsor.
        LaGarata.OneOnOneSponsor = null;
        View noSponsor = section(R.id.btnOneOnOne).findViewById(R.id.frameSponsor);
        assertEquals(View.GONE, noSponsor.getVisibility());
        LaGarata.OneOnOneSponsor = sponsor;

        MainActivity main = section(R.id.btnOneOnOne);
        View root = main.getWindow().getDecorView();
        waitUntil("the polls", () -> withText(root, QUESTION) != null);
        // The sponsor image's URL is checked through the string form of the view's controller.
        assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) root.findViewById(R.id.imgvwSponsor))
                .getController()).contains("/img/sponsor.png"));
        // Taken before voting so the check is relative, for example 12 before and 13 after,
        // whatever the seed held.
        int before = votesForFirstSide();

        tap(rowOf(root, QUESTION).findViewById(R.id.btnVoteFor01));
        // The row shows the chosen side only once the vote's answer has been handled.
        waitUntil("the vote", () -> withText(root, "Tu voto: Cangrejeros") != null);
        assertEquals(before + 1, votesForFirstSide());
    }

    /** A vote the server does not take shows the buttons again and an alert. */
    @Test
    public void failedVote() throws Exception {
        View root = section(R.id.btnOneOnOne).getWindow().getDecorView();
        waitUntil("the polls", () -> withText(root, QUESTION) != null);
        View row = rowOf(root, QUESTION);
        withBrokenBackend(() -> {
            tap(row.findViewById(R.id.btnVoteFor02));
            waitUntil("the alert", () -> withText(root, "Ocurrió un error votando. Intente de nuevo más tarde, gracias!") != null);
        });
        // After the failed vote the row keeps its voting panel visible, so the user can vote
        // again.
        assertEquals(View.VISIBLE, row.findViewById(R.id.voting_panel).getVisibility());

        // The failed vote is not kept: the poll, shown again, still offers the buttons
        MainActivity main = section(R.id.btnOneOnOne);
        View again = main.getWindow().getDecorView();
        waitUntil("the polls again", () -> withText(again, QUESTION) != null);
        assertEquals(View.VISIBLE, rowOf(again, QUESTION).findViewById(R.id.voting_panel).getVisibility());

        // A vote whose answer comes once the section is left
        DBGlobals.lastHTML = "";
        // performClick without idling keeps the vote's main-thread work queued; after awaitAnswer
        // and switchSection, the idle below runs it once the section has been left.
        rowOf(again, QUESTION).findViewById(R.id.btnVoteFor02).performClick();
        awaitAnswer("success");
        switchSection(main, R.id.btnNews);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Today's topics are listed, with the section's pop-up ad; none says so. */
    @Test
    public void todayInHistory() throws Exception {
        View root = section(R.id.btnTodayInHistory).getWindow().getDecorView();
        waitUntil("today's topics", () -> withText(root, "1972: Roberto Clemente llega a 3,000 hits") != null);
        assertNotNull(withText(root, "2004: Victoria ante el Dream Team"));
        // An entry for another day must not be listed.
        assertNull(withText(root, "1999: Tema de ayer"));
        waitUntil("the pop-up ad", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        withBrokenBackend(() -> {
            // A fresh activity is needed so the section loads again through the broken backend.
            View none = section(R.id.btnTodayInHistory).getWindow().getDecorView();
            waitUntil("the no-topics text", () -> withText(none, "No hay entradas para el dia de hoy.") != null);
        });

        // Leaving the section once today's topics have come, before they are shown
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        switchSection(main, R.id.btnTodayInHistory);
        // Gives today's topics time to arrive on their own thread while the main looper is not
        // run, so their delivery runs only at the idle after the switch.
        Thread.sleep(2000);
        switchSection(main, R.id.btnNews);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The push switch saves the installation's channels; the buttons open their pages. */
    @Test
    public void more() throws Exception {
        MainActivity main = section(R.id.btnMore);
        View root = main.getWindow().getDecorView();
        tap(main.findViewById(R.id.chkNotifications));
        waitUntil("the message", () -> withText(root, "Push notifications on") != null);
        waitUntil("the saved installation", () -> installation() != null);
        // With notifications on the saved channels list is empty; turning them off saves one
        // channel, "empty".
        assertEquals(0, installation().getJSONArray("channels").length());
        tap(main.findViewById(R.id.chkNotifications));
        waitUntil("the channels off", () -> installation().getJSONArray("channels").length() == 1);
        assertEquals("empty", installation().getJSONArray("channels").getString(0));

        // Parallel to pages: the button at each index must open the page at the same index.
        int[] buttons = {R.id.btnFacebook, R.id.btnTwitter, R.id.btnSoundCloud, R.id.btnLaGarataTV, R.id.btnListen};
        String[] pages = {"https://www.facebook.com/ExampleStation/", "https://twitter.com/examplestation",
                "https://soundcloud.com/example-station", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID",
                "market://details?id=com.sbs.lamusica"};
        for (int i = 0; i < buttons.length; i++) {
            tap(main.findViewById(buttons[i]));
            // Takes the intent the tap started, so each check sees only its own button's intent.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(pages[i]), intent.getData());
        }
        tap(main.findViewById(R.id.btnCredits));
        Intent credits = shadowOf(main).getNextStartedActivity();
        assertEquals(CreditsActivity.class.getName(), credits.getComponent().getClassName());
        // The credits screen is built from the captured intent, so its title is checked as the app
        // would open it.
        assertEquals("Créditos", Robolectric.buildActivity(CreditsActivity.class, credits).setup().get().getTitle());
        tap(main.findViewById(R.id.btnAboutUs));
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("Acerca de", Robolectric.buildActivity(AboutActivity.class, about).setup().get().getTitle());
    }
}
