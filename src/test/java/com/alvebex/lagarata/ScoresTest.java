/*
 * Robolectric tests of the scores section, a game's detail screen and the standings screen.
 * scoresSection opens MainActivity and taps the Scores button. withDayHeld puts a local HTTP proxy
 * in front of the backend. Every request is forwarded to the backend with OkHttp, but requests for
 * one day first wait on a latch, which lets the test decide when that day's answer arrives.
 * gamesByDay uses this to deliver a stale day's answer late. The other tests check the detail's
 * web views and ads, the banner timer's end, and the standings with their empty states.
 */
package com.alvebex.lagarata;

import static com.alvebex.lagarata.Screens.awaitAnswer;
import static com.alvebex.lagarata.Screens.clickRow;
import static com.alvebex.lagarata.Screens.switchSection;
import static com.alvebex.lagarata.Screens.tap;
import static com.alvebex.lagarata.Screens.waitUntil;
import static com.alvebex.lagarata.Screens.withBackendAt;
import static com.alvebex.lagarata.Screens.withBrokenBackend;
import static com.alvebex.lagarata.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvebex.lagarata.activities.ScoreDetailActivity;
import com.alvebex.lagarata.activities.StandingsActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    private static MainActivity scoresSection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.btnScores));
        return main;
    }

    private static String webHtml(View screen, int id) {
        // getLastLoadData gives the HTML from the web view's most recent loadData call, and null
        // before any.
        return shadowOf((WebView) screen.findViewById(id)).getLastLoadData().data;
    }

    /** Runs the steps while the backend's answers pass through here, those for day once released. */
    private static void withDayHeld(String day, CountDownLatch release, Screens.Steps steps) throws Exception {
        // The property is read before withBackendAt runs, so the proxy forwards to the backend in
        // effect when withDayHeld starts.
        String backend = System.getProperty("backend.url");
        // Port 0 lets the system choose a free port. The chosen port is read back below to build
        // the proxy URL.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // With the default executor all exchanges run on one thread, so a held request would stall
        // every other one. The cached pool gives each exchange its own thread.
        proxy.setExecutor(Executors.newCachedThreadPool());
        proxy.createContext("/", exchange -> {
            try {
                if (exchange.getRequestURI().toString().contains("period=" + day)) {
                    // Only requests whose URI contains "period=" plus the held day block. Every
                    // other request is forwarded at once.
                    release.await();
                }
            } catch (InterruptedException e) {
                // The handler may only throw IOException, so an interrupt while waiting is wrapped
                // in one.
                throw new IOException(e);
            }
            Response answer = new OkHttpClient().newCall(
                    new Request.Builder().url(backend + exchange.getRequestURI()).build()).execute();
            // The whole body is read into memory and its byte count is sent as the response
            // length. Only the status code is copied; the backend's headers are not.
            byte[] body = answer.body().bytes();
            exchange.sendResponseHeaders(answer.code(), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        try {
            withBackendAt("http://127.0.0.1:" + proxy.getAddress().getPort(), steps);
        } finally {
            // stop(0) closes the proxy without waiting for exchanges still open.
            proxy.stop(0);
        }
    }

    /** The date bar lists today's, then tomorrow's games; a day without games says so. */
    @Test
    public void gamesByDay() throws Exception {
        MainActivity main = scoresSection();
        View root = main.getWindow().getDecorView();
        waitUntil("today's games", () -> withText(root, "Leones") != null);
        assertNotNull(withText(root, "Senadores"));

        // Tomorrow's list replaces today's, so today's team disappears.
        tap(main.findViewById(R.id.txtvwTomorrow));
        waitUntil("tomorrow's game", () -> withText(root, "Santeros") != null);
        assertEquals(null, withText(root, "Leones"));

        tap(main.findViewById(R.id.txtvwMore));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 10);
        // Ten days ahead has no seeded games, so the empty text replaces tomorrow's list.
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the empty view", () -> withText(root, "No hay juegos para este día") != null);
        assertEquals(null, withText(root, "Santeros"));

        // Tomorrow's answer, held until today's is shown, comes too late and is dropped
        TextView tomorrow = (TextView) main.findViewById(R.id.txtvwTomorrow);
        CountDownLatch release = new CountDownLatch(1);
        // The Tomorrow label's tag holds that day's value as it appears in the period parameter,
        // so only tomorrow's request is held.
        withDayHeld((String) tomorrow.getTag(), release, () -> {
            // The held tomorrow request is overtaken by a tap on Today. Once today is shown, the
            // latch is released and the test waits for tomorrow's answer to come through.
            tap(tomorrow);
            tap(main.findViewById(R.id.txtvwToday));
            waitUntil("today's games again", () -> withText(root, "Leones") != null);
            release.countDown();
            awaitAnswer("Santeros");
        });
        // Running the pending main-thread work lets any handling of the late answer happen. Its
        // games must still not appear, because Today was chosen last.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(withText(root, "Santeros"));

        // Leaving the section once yesterday's answer has come, before it is shown
        main.findViewById(R.id.txtvwYesterday).performClick();
        awaitAnswer("Vaqueros");
        switchSection(main, R.id.btnNews);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A game's detail, its three web views, its pop-up and banner ads. */
    @Test
    public void gameDetailWithAds() throws Exception {
        MainActivity main = scoresSection();
        View root = main.getWindow().getDecorView();
        waitUntil("today's games", () -> withText(root, "Leones") != null);
        clickRow(root, "Leones");
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoreDetailActivity.class.getName(), game.getComponent().getClassName());

        // A snapshot of the threads taken beforehand lets the test pick out timers started by the
        // detail screen.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<ScoreDetailActivity> controller = Robolectric.buildActivity(ScoreDetailActivity.class, game).setup();
        ScoreDetailActivity detail = controller.get();
        View screen = detail.getWindow().getDecorView();
        assertNotNull(withText(screen, "Capitanes"));
        assertNotNull(withText(screen, "83"));
        assertNotNull(withText(screen, "85"));
        assertNotNull(withText(screen, "Final"));
        // Waiting on the home box score and then reading all three views assumes the scoreboard
        // and visitor views have loaded by then.
        waitUntil("the box scores", () -> shadowOf((WebView) screen.findViewById(R.id.webHBoxScore)).getLastLoadData() != null);
        assertTrue(webHtml(screen, R.id.webScoreboard).contains("<td>Leones</td><td>18</td><td>23</td>"));
        assertTrue(webHtml(screen, R.id.webVBoxScore).contains("L. Torres"));
        assertTrue(webHtml(screen, R.id.webHBoxScore).contains("E. Colón"));

        waitUntil("the pop-up ad", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(popup.findViewById(R.id.imgvwPopup));
        // The dismiss button inside the pop-up closes it.
        tap(popup.findViewById(R.id.adDismis));
        assertFalse(popup.isShowing());

        View banner = screen.findViewById(R.id.adView);
        // The banner gets its click listener once its ad is loaded. Its controller's text then
        // names the banner image, and a click opens the ad's link as ACTION_VIEW.
        waitUntil("the banner", banner::hasOnClickListeners);
        assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) banner).getController()).contains("/img/banner1.png"));
        banner.performClick();
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://ads.example/refrescos"), link.getData());

        // The banner's rotation ends with its screen
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" followed by a number by default. Only
            // timers missing from the earlier snapshot are counted.
            if (thread.getName().startsWith("Timer-") && !before.contains(thread)) {
                timers.add(thread);
            }
        }
        assertFalse(timers.isEmpty());
        // Running the detail through pause, stop and destroy must stop its banner timers, and the
        // wait polls until none is alive.
        controller.pause().stop().destroy();
        waitUntil("the banner's timer to end", () -> timers.stream().noneMatch(Thread::isAlive));
    }

    /** The standings link shows teams in their sections with wins and losses; none says so. */
    @Test
    public void standings() throws Exception {
        MainActivity main = scoresSection();
        tap(main.findViewById(R.id.txtvwStandings));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StandingsActivity.class.getName(), intent.getComponent().getClassName());

        View screen = Robolectric.buildActivity(StandingsActivity.class, intent).setup().get().getWindow().getDecorView();
        waitUntil("the standings", () -> withText(screen, "Conferencia A") != null);
        assertNotNull(withText(screen, "Conferencia B"));
        // The team's parent row holds the team's numbers, 20 wins and 8 losses, next to its name.
        View cangrejeros = (View) withText(screen, "Cangrejeros").getParent();
        assertNotNull(withText(cangrejeros, "20"));
        assertNotNull(withText(cangrejeros, "8"));

        // The screen is built without intent extras. In both runs below, the only acceptable
        // result is the no-results text.
        Screens.Steps noResults = () -> {
            View none = Robolectric.buildActivity(StandingsActivity.class).setup().get().getWindow().getDecorView();
            waitUntil("the no-results text", () -> withText(none, "No hay resultados") != null);
        };
        // An answer that is not JSON, and no answer at all
        withBrokenBackend(noResults);
        // Port 1 on the loopback address stands for a backend that gives no answer at all.
        withBackendAt("http://127.0.0.1:1", noResults);
    }
}
