/*
 * Lists the TEMA text of each DBTemas row next to an ad banner. onCreateView binds the views,
 * reports the screen to the app's analytics Tracker and to Flurry, and starts DBTemas.Select with
 * this fragment as listener when online. It also starts the ad pop-up and the banner task.
 * onComplete later puts the topics into the list on the UI thread, or shows the empty message when
 * the reply has no rows.
 */
package com.alvebex.lagarata.fragments.section;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvebex.lagarata.LaGarata;
import com.alvebex.lagarata.R;
import com.alvebex.lagarata.models.Advertisement;
import com.alvebex.lagarata.util.FlurryEvents;
import com.alvebex.lagarata.util.NetworkUtils;
import com.alvebex.lagarata.util.Utilities;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fenmevio.comunication.ArrayCompletionListener;
import com.fenmevio.comunication.DBTemas;

import java.util.ArrayList;

public class TodayInHistoryFragment extends Fragment implements ArrayCompletionListener<DBTemas> {

    @Bind(android.R.id.list)
    ListView list;
    @Bind(android.R.id.empty)
    TextView txtvwEmpty;
    @Bind(R.id.adView)
    SimpleDraweeView adView;

    /**
     * The fragment takes no arguments; all its data is fetched in onCreateView.
     */
    public static TodayInHistoryFragment newInstance() {
        TodayInHistoryFragment fragment = new TodayInHistoryFragment();
        return fragment;
    }

    public TodayInHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_today_in_history, container, false);

        // Bind the views using ButterKnife
        ButterKnife.bind(this, v);

        // Obtain the shared Tracker instance.
        LaGarata application = (LaGarata) getActivity().getApplication();
        // The cast holds only when the host's application class is LaGarata.
        Tracker mTracker = application.getTracker(LaGarata.TrackerName.APP_TRACKER);

        mTracker.setScreenName("Today in History");
        // Sending an AppViewBuilder hit after setScreenName records a view of the "Today in
        // History" screen.
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        FlurryAgent.logEvent(FlurryEvents.TodayInHistoryLoad);

        if (NetworkUtils.hasConnection(getContext())) {
            // This fragment is the listener, so the reply comes to onComplete below; when offline
            // no request is made and the list stays empty.
            DBTemas.Select(this);
        } else {
            NetworkUtils.showConnectionErrorMessage(getActivity());
        }

        Utilities.getAdPopUp(getContext(), Advertisement.AdLocation.TodayInHistory);

        Utilities.startAdBannerTask(getContext(), Advertisement.AdLocation.TodayInHistory, new ArrayCompletionListener<Advertisement>() {
            @Override
            public void onComplete(ArrayList<Advertisement> result) {
                // The banner is hidden when there is no ad to show: a null or empty list, or a
                // first entry that is null or has a null id.
                if (result == null || result.size() <= 0 || result.get(0) == null || result.get(0).getId() == null) {
                    Utilities.hideAdViewTask(adView);
                } else {
                    // The banner is filled only while the fragment is attached, since adBannerTask
                    // needs an activity.
                    if (getActivity() != null)
                        new Utilities().adBannerTask(getActivity(), result, adView);
                }
            }
        });

        return v;
    }

    @Override
    public void onComplete(final ArrayList<DBTemas> result) {
        final Activity activity = getActivity();
        // A null reply, or one that arrives after the fragment has left its activity, is dropped.
        if (result == null || activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The empty message is shown for an empty list, which is also what a failed
                // request gives.
                if (result.size() == 0) {
                    txtvwEmpty.setText("No hay entradas para el dia de hoy.");
                    txtvwEmpty.setVisibility(View.VISIBLE);
                } else {
                    // Only each row's TEMA text is kept, in reply order, for the platform's
                    // one-line list item layout.
                    ArrayList<String> topics = new ArrayList<>();
                    for (DBTemas t : result) {
                        topics.add(t.TEMA);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, topics);
                    list.setAdapter(adapter);
                }
            }
        });
    }
}
