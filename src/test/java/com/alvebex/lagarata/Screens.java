package com.alvebex.lagarata;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmevio.comunication.ArrayCompletionListener;
import com.fenmevio.comunication.DBGlobals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Test helpers: waiting for the backend's answers to reach the screen, and reading the screen.
 */
public final class Screens {
    private Screens() {}

    /** Runs the main looper until the condition holds; the HTTP answers come on other threads. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Gives up after 20 s. Each pass runs what the main looper holds, checks the condition,
        // then sleeps 50 ms so other threads can deliver.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits, without running the main looper, until an answer holding text has reached the app. */
    public static void awaitAnswer(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Reads lastHTML directly because the looper is not run. The caller clears it first, so
        // that an earlier answer holding text does not match.
        while (!DBGlobals.lastHTML.contains(text) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("no answer with " + text, DBGlobals.lastHTML.contains(text));
        // The answer is seen as soon as it arrives, which can be before its handling has posted
        // anything. This pause gives the handling time to post, and the caller runs that later.
        Thread.sleep(300);
    }

    /** Shows another section at once, without running what the main looper holds. */
    public static void switchSection(MainActivity main, int button) {
        main.findViewById(button).performClick();
        // Commits the fragment switch at once, so the new section is shown while the work posted
        // earlier stays queued.
        main.getSupportFragmentManager().executePendingTransactions();
    }

    /** Steps of a test that may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while every request gets a page that is not the backend's JSON. */
    public static void withBrokenBackend(Steps steps) throws Exception {
        // The same host answers this path with a page that is not JSON, so the request reaches a
        // server but fails to parse.
        withBackendAt(System.getProperty("backend.url") + "/nothing-here", steps);
    }

    /** Runs the steps while every request goes to url instead of the backend. */
    public static void withBackendAt(String url, Steps steps) throws Exception {
        // backend.url must be set: the finally restores it with System.setProperty, which rejects
        // a null value. It is restored even when the steps throw.
        String backend = System.getProperty("backend.url");
        System.setProperty("backend.url", url);
        try {
            steps.run();
        } finally {
            System.setProperty("backend.url", backend);
        }
    }

    /** Taps a view, then runs what the tap posted (ButterKnife takes taps again only then). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What one of the app's list loaders delivers, once it has. */
    public static <T> ArrayList<T> loaded(String what, Consumer<ArrayCompletionListener<T>> loader) throws Exception {
        AtomicReference<ArrayList<T>> result = new AtomicReference<>();
        // The listener only stores the list. If the loader never calls it, or calls it with null,
        // waitUntil fails on timeout.
        loader.accept(result::set);
        waitUntil(what, () -> result.get() != null);
        return result.get();
    }

    /** The texts of the text views under root that are on the screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        first(root, view -> {
            // Keeps only non-empty texts with some part on screen. The predicate always returns
            // false, so first walks the whole tree.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0
                    && view.getGlobalVisibleRect(new Rect())) {
                texts.add(((TextView) view).getText().toString());
            }
            return false;
        });
        return texts;
    }

    /** The shown view under root whose text is exactly text, or null. */
    public static TextView withText(View root, String text) {
        return (TextView) first(root, view -> view instanceof TextView
                && text.equals(((TextView) view).getText().toString()));
    }

    /** The first shown view of that type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        return type.cast(first(root, type::isInstance));
    }

    /** The row of a list that shows text. */
    public static View rowOf(View root, String text) {
        View row = withText(root, text);
        // Climbs to the list's direct child. The text must be shown, and the text view must sit
        // inside a ListView, or this throws.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Clicks the row of the list that shows text, as a tap on it would. */
    public static void clickRow(View root, String text) {
        View row = rowOf(root, text);
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // Calls the list's item-click listener with the row's adapter position and id, without
        // touch events.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The first shown view under root, in layout order, that matches. */
    private static View first(View root, Predicate<View> match) {
        // A view that is INVISIBLE or GONE hides its whole subtree. Parents are tested before
        // their children.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
