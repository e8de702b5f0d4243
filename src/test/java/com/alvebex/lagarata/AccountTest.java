package com.alvebex.lagarata;

import static com.alvebex.lagarata.Screens.tap;
import static com.alvebex.lagarata.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.alvebex.lagarata.activities.AccountActivity;
import com.alvebex.lagarata.util.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The account screen with both its pages, login and registration, laid out. */
    private static AccountActivity accountScreen() {
        // setup runs the activity through create, start and resume. Idling the main looper then
        // runs pending fragment work, so fields on both pages can be found by id.
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(AccountActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static CharSequence error(AccountActivity activity, int field) {
        return ((EditText) activity.findViewById(field)).getError();
    }

    /** Empty fields are marked, a wrong password stores nothing, the right one logs in. */
    @Test
    public void login() throws Exception {
        AccountActivity activity = accountScreen();
        tap(activity.findViewById(R.id.btnLogin));
        // One tap marks both empty fields, so validation checks every field instead of stopping at
        // the first.
        assertEquals("¡No puede estar vacío!", error(activity, R.id.txtvwEmail).toString());
        assertEquals("¡No puede estar vacío!", error(activity, R.id.txtvwPassword).toString());

        type(activity, R.id.txtvwEmail, "ana@lagarata.example");
        type(activity, R.id.txtvwPassword, "equivocada");
        tap(activity.findViewById(R.id.btnLogin));
        // The dialog taken right after the tap is the progress dialog. Its closing signals that
        // the server has answered.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil("the refusal", () -> !progress.isShowing());
        // A refused login stores no user and leaves the screen open.
        assertFalse(Utilities.isUserStored(app));
        assertFalse(activity.isFinishing());

        type(activity, R.id.txtvwPassword, "garata123");
        tap(activity.findViewById(R.id.btnLogin));
        // A successful login finishes the activity and stores the seeded user's id "1".
        waitUntil("the login", activity::isFinishing);
        assertEquals("1", Utilities.getStoredUserId(app));
    }

    /** A bad email is marked, a new user is stored, a taken email shows the server's word. */
    @Test
    public void register() throws Exception {
        AccountActivity activity = accountScreen();
        type(activity, R.id.txtvwRegDisplayName, "Nuevo Usuario");
        type(activity, R.id.txtvwRegLoginUserEmail, "sin-arroba");
        type(activity, R.id.txtvwRegLoginPassword, "clave");
        tap(activity.findViewById(R.id.btnRegister));
        assertEquals("¡No es un email valido!", error(activity, R.id.txtvwRegLoginUserEmail).toString());

        // nanoTime makes the email different on every run, so the backend cannot refuse it as
        // taken by a user from an earlier run.
        type(activity, R.id.txtvwRegLoginUserEmail, "nuevo" + System.nanoTime() + "@lagarata.example");
        tap(activity.findViewById(R.id.btnRegister));
        waitUntil("the registration", activity::isFinishing);
        assertTrue(Utilities.isUserStored(app));
        // A newly registered user gets an id other than the seeded "1".
        assertNotEquals("1", Utilities.getStoredUserId(app));

        AccountActivity again = accountScreen();
        type(again, R.id.txtvwRegDisplayName, "Otra Ana");
        type(again, R.id.txtvwRegLoginUserEmail, "ana@lagarata.example");
        type(again, R.id.txtvwRegLoginPassword, "clave");
        tap(again.findViewById(R.id.btnRegister));
        // The wait checks the dialog's message text, not only that a dialog exists, because an
        // earlier alert may still be the latest one.
        waitUntil("the server's message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "El email ya está registrado".equals(String.valueOf(
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // A registration refused by the server keeps the screen open.
        assertFalse(again.isFinishing());
    }
}
