/*
 * Collects a display name, email, password and promotions choice and registers a new account.
 * onCreateView inflates the layout, binds the annotated views and logs a load event. registerClick
 * validates the inputs, shows a progress dialog and calls RegisterUser.RegisterNewUser with this
 * fragment as listener. onComplete runs on the UI thread and splits three ways: a null result
 * means the service was unreachable, a success flag of "1" stores the user and closes the
 * activity, and any other flag shows the server's message. progress is set by the click and closed
 * by the callback.
 */
package com.alvebex.lagarata.fragments.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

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

public class AccountRegisterFragment extends Fragment implements GenericCompletionListener<RegisterUser> {

    @Bind(R.id.txtvwRegDisplayName)
    EditText txtvwRegDisplayName;
    @Bind(R.id.txtvwRegLoginUserEmail)
    EditText txtvwRegLoginUserEmail;
    @Bind(R.id.txtvwRegLoginPassword)
    EditText txtvwRegLoginPassword;
    @Bind(R.id.chkvwRegAllowPromos)
    Switch chkvwRegAllowPromos;
    private ProgressDialog progress;

    public static AccountRegisterFragment newInstance() {
        AccountRegisterFragment fragment = new AccountRegisterFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, v);
        FlurryAgent.logEvent(FlurryEvents.RegisterUserLoad);
        return v;
    }

    @OnClick(R.id.btnRegister)
    void registerClick() {
        try {
            String displayName = txtvwRegDisplayName.getText().toString();
            String email = txtvwRegLoginUserEmail.getText().toString();
            String password = txtvwRegLoginPassword.getText().toString();
            boolean allowpromo = chkvwRegAllowPromos.isChecked();
            // valid starts true and any failed check clears it, so every bad field gets its own
            // error before the request is refused.
            boolean valid = true;
            if (displayName.equals("")) {
                txtvwRegDisplayName.setError("¡No puede estar vacío!");
                valid = false;
            }
            // The email check is two-staged: an empty value gets the empty-field error, and a
            // non-empty one without '@' gets the invalid-email error. For example "ana.mail.com"
            // fails the second test, while "a@b" passes, since only the presence of '@' is
            // checked.
            if (email.equals("")) {
                txtvwRegLoginUserEmail.setError("¡No puede estar vacío!");
                valid = false;
            } else if (!email.contains("@")) {
                txtvwRegLoginUserEmail.setError("¡No es un email valido!");
                valid = false;
            }
            if (password.equals("")) {
                txtvwRegLoginPassword.setError("¡No puede estar vacío!");
                valid = false;
            }
            if (valid) {
                progress = ProgressDialog.show(getContext(), "LaGarata", "Registrando usuario...", true);
                // The switch state goes to the service as a string flag: checked sends "1",
                // unchecked sends "0".
                RegisterUser.RegisterNewUser(displayName, email, password, (allowpromo) ? "1" : "0", this);
            }
        } catch (Exception ex) {
            // Exceptions from reading fields or starting the request are reported in an
            // AlertDialog with their message.
            new AlertDialog.Builder(getContext())
                    .setTitle("Error")
                    .setMessage("Registracion fallo porque " + ex.getMessage())
                    .create().show();
        }
    }

    @Override
    public void onComplete(final RegisterUser result) {
        // The callback is ignored if the fragment is no longer attached, because getActivity() is
        // then null and there is nothing to update.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null result is treated as the service being unavailable. progress is
                    // null-checked only on this path; the other two branches rely on the dialog
                    // created in registerClick.
                    if (result == null) {
                        Utilities.showMessage(getContext(), "Error", "Servicio no disponible");
                        if (progress != null) {
                            progress.cancel();
                        }
                    } else if (result.getSuccess().equals("1")) {
                        Utilities.showMessage(getContext(), "¡Exito!", "¡Registrado!");
                        Utilities.storeUser(getContext(), result);
                        progress.cancel();
                        FlurryAgent.logEvent(FlurryEvents.RegisterUserSuccess);
                        Intent upIntent = new Intent(getContext(), MainActivity.class);
                        // When MainActivity is not in the current task, the task is rebuilt up to
                        // it before finishing, so the user does not leave the app after
                        // registering.
                        if (NavUtils.shouldUpRecreateTask(getActivity(), upIntent)) {
                            NavUtils.navigateUpTo(getActivity(), upIntent);
                            getActivity().finish();
                        } else {
                            getActivity().finish();
                        }
                    } else {
                        // The server's own message is shown as the body, so the reason for a
                        // refused registration comes from the response, not from this code.
                        Utilities.showMessage(getContext(), "¡Error no fue registrado!", result.getMessage());
                        progress.cancel();
                    }
                }
            });
        }
    }

}
