/*
 * Robolectric tests of the main screen's news section against the seeded backend. They check that
 * the launcher opens MainActivity on the news pager, that the pager has one page per sport, that
 * promos open their links, and how filtering and pull-to-refresh reload the lists. newsPage
 * reaches each pager page through its fragment tag, and newsTitles reduces a list to its news
 * titles. The last test shows the network message when the backend gives no sports.
 */
package com.alvebex.lagarata;

import static com.alvebex.lagarata.Screens.texts;
import static com.alvebex.lagarata.Screens.waitUntil;
import static com.alvebex.lagarata.Screens.withBrokenBackend;
import static com.alvebex.lagarata.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alvebex.lagarata.fragments.section.NewsSectionFragment;
import com.fenmevio.comunication.NewsArticle;
import com.fenmevio.comunication.Sport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String BASKETBALL_NEWS = "Cangrejeros ganan en tiempo extra";

    /** The launcher starts on the news pager with its seeded headlines; prints that screen. */
    @Test
    public void startsOnNewsFromLauncher() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher entry must resolve to MainActivity for the rest of the test to mean
        // anything.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        View root = main.getWindow().getDecorView();
        waitUntil("the latest news", () -> withText(root, BASKETBALL_NEWS) != null);
        assertTrue(texts(root).contains("LO ULTIMO"));
        // Printing the visible texts leaves a record of the first screen in the test output.
        System.out.println("First screen: " + texts(root));
    }

    /** The page fragment at that position of the news pager. */
    private static Fragment newsPage(MainActivity main, int position) {
        // The container holds the news section fragment, whose child fragment manager owns the
        // pager pages. The tag has the form FragmentPagerAdapter gives its pages:
        // "android:switcher:" + pager id + ":" + position.
        return main.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /** The titles of the news rows that list shows, promos left out. */
    private static List<String> newsTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            NewsArticle article = (NewsArticle) list.getAdapter().getItem(i);
            // Rows of any other TYPE, such as promos, are skipped.
            if ("newsitem".equals(article.TYPE)) {
                titles.add(article.TITULO);
            }
        }
        return titles;
    }

    /** One page per sport with its news, a promo that opens its link, pull to refresh. */
    @Test
    public void newsPagesBySport() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        waitUntil("the sports", () -> pager.getAdapter() != null);
        // The seeded data gives four pages. Titles are padded with a space on each side, as in "
        // Baseball " at position 2.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(" Baseball ", pager.getAdapter().getPageTitle(2).toString());

        ListView latest = (ListView) newsPage(main, 0).getView().findViewById(android.R.id.list);
        waitUntil("the latest news", () -> latest.getAdapter() != null);
        // Row 1 of the latest list is a promo. Clicking it starts an activity whose data is the
        // promo's link.
        latest.getAdapter().getView(1, null, latest).performClick();
        assertEquals(Uri.parse("https://ads.example/boletos"), shadowOf(main).getNextStartedActivity().getData());
        List<String> baseballTitles = Arrays.asList("Criollos aseguran la serie", "Gigantes cambian de dirigente");

        // A page filtered to a sport reloads that sport on a pull to refresh
        NewsSectionFragment latestPage = (NewsSectionFragment) newsPage(main, 0);
        // The sport is built by hand. Its SROWID "2" is what the filter uses to request baseball
        // news.
        Sport baseballSport = new Sport("Baseball");
        baseballSport.setSROWID("2");
        // Filtering and refreshing install a new adapter, so each wait compares adapter references
        // to tell when a load has finished.
        Object all = latest.getAdapter();
        latestPage.filterNewsBySport(baseballSport);
        waitUntil("the filtered news", () -> latest.getAdapter() != all);
        Object filtered = latest.getAdapter();
        // Refreshing a filtered page reloads the same sport, so the list still holds only the two
        // baseball titles.
        latestPage.onRefresh();
        waitUntil("the refreshed news", () -> latest.getAdapter() != filtered);
        assertEquals(baseballTitles, newsTitles(latest));

        pager.setCurrentItem(2);
        NewsSectionFragment baseball = (NewsSectionFragment) newsPage(main, 2);
        ListView list = (ListView) baseball.getView().findViewById(android.R.id.list);
        waitUntil("the baseball news", () -> list.getAdapter() != null);
        // The baseball page shows the same two titles as the latest page filtered to baseball.
        assertEquals(baseballTitles, newsTitles(list));

        Object shown = list.getAdapter();
        baseball.onRefresh();
        waitUntil("the reloaded news", () -> list.getAdapter() != shown);
    }

    /** Without sports from the server the news section shows the network message. */
    @Test
    public void noSportsShowsNetworkMessage() throws Exception {
        // With the backend broken no sports arrive, and the only visible sign is a toast with the
        // network message.
        withBrokenBackend(() -> {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitUntil("the message", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Network error. Please check your internet and try again", ShadowToast.getTextOfLatestToast());
        });
    }
}
