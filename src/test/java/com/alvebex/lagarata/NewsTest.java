/*
 * Robolectric tests of news details, comment listing and comment posting against the seeded
 * backend. article fetches the seeded articles through NewsArticle::Select and picks one by title.
 * commentsScreen starts NewsCommentsActivity for that article. The posting test first checks that
 * a user must be stored, then stores one, so Utilities state changes during the test. It also adds
 * a comment to the backend, and a nanoTime-suffixed text keeps each run's comment distinguishable.
 */
package com.alvebex.lagarata;

import static com.alvebex.lagarata.Screens.clickRow;
import static com.alvebex.lagarata.Screens.find;
import static com.alvebex.lagarata.Screens.tap;
import static com.alvebex.lagarata.Screens.waitUntil;
import static com.alvebex.lagarata.Screens.withBrokenBackend;
import static com.alvebex.lagarata.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alvebex.lagarata.activities.AccountActivity;
import com.alvebex.lagarata.activities.NewsCommentsActivity;
import com.alvebex.lagarata.activities.NewsDetailsActivity;
import com.alvebex.lagarata.models.RegisterUser;
import com.alvebex.lagarata.util.Utilities;
import com.fenmevio.comunication.NewsArticle;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private static final String HEADLINE = "Cangrejeros ganan en tiempo extra";

    /** The seeded article with that title, as the app's news loader gives it. */
    private static NewsArticle article(String title) throws Exception {
        // The loaded articles are searched by TITULO. If no article has the title, the test fails
        // with an AssertionError.
        for (NewsArticle article : Screens.<NewsArticle>loaded("the news", NewsArticle::Select)) {
            if (title.equals(article.TITULO)) {
                return article;
            }
        }
        throw new AssertionError("no article " + title);
    }

    private static View commentsScreen(NewsArticle article) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommentsActivity.class)
                .putExtra(NewsCommentsActivity.NEWS_ARTICLE_EXTRA, article);
        return Robolectric.buildActivity(NewsCommentsActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    /** A news row opens its details, whose share text and comment strip work. */
    @Test
    public void rowOpensDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitUntil("the latest news", () -> withText(root, HEADLINE) != null);
        clickRow(root, HEADLINE);
        // Clicking the row starts NewsDetailsActivity. Its intent is then used to build that
        // activity for real.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());

        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, details).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertNotNull(withText(screen, HEADLINE));
        assertNotNull(withText(screen, "Ana Rivera"));
        assertNotNull(withText(screen, "2"));
        // The share intent method is reached by name through reflection. Renaming it breaks this
        // test at run time, not at compile time.
        Intent share = ReflectionHelpers.callInstanceMethod(activity, "getDefaultShareIntent");
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The share text is the author, today's date as dd/MM/yyyy in parentheses, " : ", the
        // title and a trailing " - ".
        assertEquals("Ana Rivera (" + today + ") : " + HEADLINE + " - ", share.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping the comments strip opens the comments screen for the article.
        tap(activity.findViewById(R.id.llComments));
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsCommentsActivity.class.getName(), comments.getComponent().getClassName());
    }

    /** An article's comments are listed; one without comments says so. */
    @Test
    public void commentsListedOrNone() throws Exception {
        View withComments = commentsScreen(article(HEADLINE));
        waitUntil("the comments", () -> withText(withComments, "Gran defensa al final.") != null);
        assertNotNull(withText(withComments, "¡Qué juegazo!"));

        View without = commentsScreen(article("Velada de boxeo este sábado"));
        // An article without comments shows "No hay comentarios" instead of a list.
        waitUntil("the no-comments text", () -> withText(without, "No hay comentarios") != null);
    }

    /** Posting needs a stored user, refuses an empty text, and lists the posted comment. */
    @Test
    public void postedFirstCommentIsListed() throws Exception {
        View screen = commentsScreen(article("Leones firman a nuevo refuerzo"));
        waitUntil("the no-comments text", () -> withText(screen, "No hay comentarios") != null);
        // With no stored user, the tap starts AccountActivity. The test reads that start from the
        // application's shadow rather than the activity's.
        tap(screen.findViewById(R.id.btnAddComment));
        assertEquals(AccountActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Storing a user with an id and an email is what lets the next tap open the comment
        // dialog.
        RegisterUser user = new RegisterUser();
        user.setId("2");
        user.setEmail("pedro@lagarata.example");
        Utilities.storeUser(RuntimeEnvironment.getApplication(), user);
        tap(screen.findViewById(R.id.btnAddComment));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        // An empty text puts an error on the input and keeps the dialog open.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("¡No puede estar vacío!", input.getError().toString());
        assertTrue(dialog.isShowing());

        // nanoTime makes the comment unique, so the wait cannot match a comment left by an earlier
        // run.
        String text = "Primer comentario " + System.nanoTime();
        input.setText(text);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil("the posted comment", () -> withText(screen, text) != null);
        // A successful post shows a confirmation alert, and the new comment appears in the list.
        assertEquals("Comentario publicado", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        tap(screen.findViewById(R.id.btnAddComment));
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        find(again.getWindow().getDecorView(), EditText.class).setText("Sin servidor");
        // The dialog is opened while the backend works, and only the submit runs with it broken.
        // The failure must show as an error alert.
        withBrokenBackend(() -> {
            tap(again.getButton(AlertDialog.BUTTON_POSITIVE));
            waitUntil("the error", () -> "Comentario no fue publicado, hubo un error.".equals(
                    String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        });
    }
}
