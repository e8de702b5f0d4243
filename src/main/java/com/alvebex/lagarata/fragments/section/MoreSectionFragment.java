/*
 * Builds the "more" screen. onCreateView inflates the layout, binds the fields and click handlers
 * through ButterKnife, sets an icon on the Facebook button and listens to the notifications check
 * box. Each button handler opens a URL through an ACTION_VIEW intent, starts one of two local
 * activities or opens a store listing. Toggling the check box shows a short message, logs an
 * analytics event and rewrites the "channels" list of the current Parse installation, which is
 * then saved in the background.
 */
package com.alvebex.lagarata.fragments.section;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.lagarata.R;
import com.alvebex.lagarata.activities.AboutActivity;
import com.alvebex.lagarata.activities.CreditsActivity;
import com.alvebex.lagarata.util.FlurryEvents;
import com.devspark.appmsg.AppMsg;
import com.flurry.android.FlurryAgent;
import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;
import com.parse.ParseInstallation;

import java.util.ArrayList;
import java.util.List;

public class MoreSectionFragment extends Fragment {

    @Bind(R.id.chkNotifications) CheckBox chkNotifications;
    @Bind(R.id.btnFacebook) Button btnFacebook;

    public static MoreSectionFragment newInstance() {
        MoreSectionFragment fragment = new MoreSectionFragment();
        return fragment;
    }

    public MoreSectionFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);

        // Must run before the two fields are used below, since chkNotifications and btnFacebook
        // stay null until the binder fills them.
        ButterKnife.bind(this, rootView);

        // The icon is placed at the start position only; the other three sides get no drawable.
        btnFacebook.setCompoundDrawablesWithIntrinsicBounds(
                new IconDrawable(getContext(), Iconify.IconValue.fa_facebook), null, null, null);

        chkNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AppMsg.makeText(
                    getActivity(),
                    "Push notifications " + (b ? "on" : "off"),
                    (b ? AppMsg.STYLE_INFO : AppMsg.STYLE_ALERT)).show();
                // When turned on, the installation gets an empty channel list. When turned off, it
                // gets the single entry "empty". The message style also differs, info for on and
                // alert for off.
                List<String> channels = new ArrayList<String>();

                ParseInstallation install = ParseInstallation.getCurrentInstallation();

                if (b) {
                    FlurryAgent.logEvent(FlurryEvents.PushNotOn);
                    install.put("channels", channels);
                } else {
                    FlurryAgent.logEvent(FlurryEvents.PushNotOff);
                    channels.add("empty");
                    install.put("channels", channels);
                }
                // saveEventually queues the save, so it completes once the network allows and does
                // not block the UI thread.
                install.saveEventually();
            }
        });

        FlurryAgent.logEvent(FlurryEvents.MoreLoad);
        return rootView;
    }

    @OnClick(R.id.btnFacebook) void btnFacebookClick() {
        startWeb("https://www.facebook.com/ExampleStation/");
    }

    @OnClick(R.id.btnTwitter) void btnTwitterClick() {
        startWeb("https://twitter.com/examplestation");
    }

    @OnClick(R.id.btnSoundCloud) void btnSoundCloudClick() {
        startWeb("https://soundcloud.com/example-station");
    }

    @OnClick(R.id.btnLaGarataTV) void btnLaGarataTVClick() {
        startWeb("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
    }

    @OnClick(R.id.btnCredits) void btnCreditsClick() {
        startActivity(new Intent(getContext(), CreditsActivity.class));
    }

    @OnClick(R.id.btnAboutUs) void btnAboutUsClick() {
        startActivity(new Intent(getContext(), AboutActivity.class));
    }

    /**
     * Logs the event before leaving the app. The market: URI must be handled by an installed store
     * app, and startActivity throws if no app can resolve it.
     */
    @OnClick(R.id.btnListen) void btnListenClick() {
        FlurryAgent.logEvent(FlurryEvents.LaMusicaAppDownload);
        startActivity(new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=com.sbs.lamusica")));
    }

    /**
     * Shared by the four web buttons. The system chooses which app opens the URL, for example a
     * browser.
     */
    private void startWeb(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
