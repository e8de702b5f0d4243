/*
 * Shows an email and password form and signs the user in. onCreateView inflates the layout, binds
 * the annotated views and logs a load event. btnLoginClick checks that both fields are filled,
 * shows a modal progress dialog, and passes the credentials to RegisterUser.Authenticate with this
 * fragment as the listener. onComplete takes the result onto the UI thread; a non-null user is
 * stored, a success message is shown and the hosting activity closes, while a null user only
 * dismisses the dialog. The progress field links the click to the callback.
 */
package com.alvebex.lagarata.fragments.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.lagarata.MainActivity;
import com.alvebex.lagarata.R;
import com.alvebex.lagarata.models.RegisterUser;
import com.alvebex.lagarata.util.FlurryEvents;
import com.alvebex.lagarata.util.Utilities;
import com.flurry.android.FlurryAgent;
import com.fenmevio.comunication.GenericCompletionListener;

public class AccountLoginFragment extends Fragment implements GenericCompletionListener<RegisterUser> {

    @Bind(R.id.txtvwEmail)
    EditText txtvwEmail;
    @Bind(R.id.txtvwPassword)
    EditText txtvwPassword;
    @Bind(R.id.txtvwRegister)
    TextView txtvwRegister;
    private ProgressDialog progress;

    public static Fragment newInstance() {
        return new AccountLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, v);
        FlurryAgent.logEvent(FlurryEvents.LoginLoad);
        return v;
    }

    @OnClick(R.id.btnLogin)
    void btnLoginClick() {
        try {
            String username = txtvwEmail.getText().toString();
            String password = txtvwPassword.getText().toString();
            // Both checks run before deciding, so an empty email and an empty password are each
            // marked with an error in the same tap.
            boolean isValid = true;
            if (username.equals("")) {
                txtvwEmail.setError("¡No puede estar vacío!");
                isValid = false;
            }
            if (password.equals("")) {
                txtvwPassword.setError("¡No puede estar vacío!");
                isValid = false;
            }
            if (isValid) {
                // The dialog is created before the request starts, because the success branch of
                // onComplete dismisses progress without a null check.
                progress = ProgressDialog.show(getContext(), "Procesando", "Procesando . . .", true);
                RegisterUser.Authenticate(username, password, this);
            }
        } catch (Exception ex) {
            // Any exception while reading the fields or starting the request is reported in a
            // dialog with its message instead of leaving the click handler.
            Utilities.showMessage(getContext(), "Error", "Login fallo porque " + ex.getMessage());
        }
    }

    @Override
    public void onComplete(final RegisterUser user) {
        // The result can arrive after the fragment has been detached; getActivity() is then null
        // and the result is dropped without touching the UI.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (user != null) {
                        Utilities.storeUser(getContext(), user);
                        Utilities.showMessage(getContext(), "¡Exito!", "¡Logged In!");
                        progress.dismiss();
                        Intent upIntent = new Intent(getContext(), MainActivity.class);
                        // shouldUpRecreateTask is true when MainActivity is not already in this
                        // task. In that case the task is rebuilt up to MainActivity before the
                        // current activity finishes; otherwise finishing simply returns to the
                        // screen below.
                        if (NavUtils.shouldUpRecreateTask(getActivity(), upIntent)) {
                            NavUtils.navigateUpTo(getActivity(), upIntent);
                            getActivity().finish();
                        } else {
                            getActivity().finish();
                        }
                    } else if (progress != null) {
                        progress.dismiss();
                    }
                }
            });
        }
    }

}
