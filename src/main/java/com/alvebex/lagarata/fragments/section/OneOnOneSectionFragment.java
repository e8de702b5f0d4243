/*
 * Shows a refreshable list of two-option polls, lets the user vote once per poll and draws each
 * tally as a pie chart. onCreateView binds views, sets up the sponsor and ad banner, and starts a
 * load; getData, also run on pull-to-refresh, fetches rows that return through the list callback,
 * which installs a fresh adapter. Votes are remembered in private SharedPreferences keyed by row
 * id, which decides whether a row shows its voting panel. A vote click stores the choice, keeps
 * the panel and id in fields, and sends the vote; the Boolean callback then rolls back or reloads.
 */
package com.alvebex.lagarata.fragments.section;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvebex.lagarata.LaGarata;
import com.alvebex.lagarata.R;
import com.alvebex.lagarata.models.Advertisement;
import com.alvebex.lagarata.util.FlurryEvents;
import com.alvebex.lagarata.util.NetworkUtils;
import com.alvebex.lagarata.util.Utilities;
import com.devspark.appmsg.AppMsg;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fenmevio.comunication.ArrayCompletionListener;
import com.fenmevio.comunication.DBTimemachine;
import com.fenmevio.comunication.GenericCompletionListener;

import java.text.NumberFormat;
import java.util.ArrayList;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class OneOnOneSectionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ArrayCompletionListener<DBTimemachine>, GenericCompletionListener<Boolean> {

    @Bind(R.id.ptr_layout)                SwipeRefreshLayout mPullToRefreshLayout;
    @Bind(android.R.id.list)              ListView listview;
    @Bind(R.id.adView)	                  SimpleDraweeView adView;
    @Bind(R.id.empty)			          View empty;
    @Bind(R.id.imgvwSponsor)              SimpleDraweeView imgvwSponsor;
    // Panel and row id of the last vote cast, shown again and forgotten if the vote fails
    private LinearLayout voting_panel;
    private String voting_id;
    /**
     * First visible list position, taken before each load and restored after the new adapter is
     * set, so a refresh keeps the scroll place.
     */
    private int location;

    /**
     * The attached Bundle carries no values.
     */
    public static OneOnOneSectionFragment newInstance() {
        OneOnOneSectionFragment fragment = new OneOnOneSectionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one has to
     * remain.
     */
    public OneOnOneSectionFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.activity_one_on_one, container, false);
        // Binding has to come first; every bound field below is null until it runs.
        ButterKnife.bind(this, rootView);

        Tracker t = ((LaGarata)getActivity().getApplication()).getTracker(LaGarata.TrackerName.APP_TRACKER);
        t.setScreenName("One on One");
        t.send(new HitBuilders.AppViewBuilder().build());

        // With no sponsor the whole sponsor frame is hidden; otherwise the image loads from the
        // sponsor's image link and a tap opens its detail link with ACTION_VIEW.
        if (LaGarata.OneOnOneSponsor != null) {
            imgvwSponsor.setImageURI(LaGarata.OneOnOneSponsor.getImageLink());

            imgvwSponsor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LaGarata.OneOnOneSponsor.getDetailLink())));
                }
            });
        }
        else rootView.findViewById(R.id.frameSponsor).setVisibility(View.GONE);

        // getData turns the refresh spinner on itself, so the first load looks like a
        // pull-to-refresh.
        getData();
        mPullToRefreshLayout.setOnRefreshListener(this);
        FlurryAgent.logEvent(FlurryEvents.OneOnOneLoad);
        Utilities.startAdBannerTask(getActivity(), Advertisement.AdLocation.OneOnOne, new ArrayCompletionListener<Advertisement>() {
            @Override
            public void onComplete(ArrayList<Advertisement> result) {
                // The banner shows only for a non-empty result whose first advert has an id, and
                // only while the fragment is attached; an empty list or a null first id hides the
                // ad view instead.
                if (result != null && result.size() > 0 && result.get(0) != null && result.get(0).getId() != null) {
                    if (getActivity() != null)
                        new Utilities().adBannerTask(getActivity(), result, adView);
                }
                else Utilities.hideAdViewTask(adView);
            }
        });
        return rootView;
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * A poll counts as voted once its row id is a key in the preferences file named after the
     * package, whatever value is stored there.
     */
    public boolean hasVotedFor(String id)
    {
        SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        return prefs.contains(id);
    }

    /**
     * Stores the chosen option's name under the row id; commit writes synchronously, so the choice
     * is saved before the vote request starts.
     */
    public void registerVoteFor(String id, String item)
    {
        SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putString(id, item).commit();
    }

    /**
     * Returns the stored option name, or the fixed default text when the row id has no entry.
     */
    public String getUserVote(String id)
    {
        SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(id, "Desconocido");
    }

    /**
     * Without a connection the error message shows and the spinner stops; the refresh event is
     * logged in both branches.
     */
    public void getData() {
        if (NetworkUtils.hasConnection(getContext())) {
            mPullToRefreshLayout.setRefreshing(true);
            location = listview.getFirstVisiblePosition();
            // This fragment is passed as the listener, so the rows arrive in
            // onComplete(ArrayList).
            DBTimemachine.Select(this);
        }
        else {
            NetworkUtils.showConnectionErrorMessage(getActivity());
            mPullToRefreshLayout.setRefreshing(false);
        }
        FlurryAgent.logEvent(FlurryEvents.OneOnOneRefresh);
    }

    @Override
    public void onComplete(final ArrayList<DBTimemachine> result) {
        final Activity activity = getActivity();

        if (result != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Each load builds a new adapter, which resets the list to the top;
                    // setSelection then moves back to the saved position.
                    listview.setAdapter(new OneOnOneListAdapter(activity, result));
                    mPullToRefreshLayout.setRefreshing(false);
                    listview.setSelection(location);
                    // The empty view shows only while the last load found no rows.
                    empty.setVisibility(result.size() == 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void onComplete(final Boolean voted) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (!voted) {
                        voting_panel.setVisibility(View.VISIBLE);
                        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().remove(voting_id).commit();
                        AppMsg.makeText(activity, "Ocurrió un error votando. Intente de nuevo más tarde, gracias!", AppMsg.STYLE_ALERT).show();
                    } else if (isAdded()) {
                        getData();
                    }
                }
            });
        }
    }

    /**
     * Moves a progress bar linearly from one value to another over the given duration, once
     * started as an animation.
     */
    class ProgressBarAnimation extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float to;

        public ProgressBarAnimation(ProgressBar progressBar, float from, float to, long duration) {
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
            setDuration(duration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Example: from 0 to 80 at interpolatedTime 0.5 gives 40; the int cast truncates, so
            // 40.9 shows as 40.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }

    /**
     * Binds each DBTimemachine to a poll row holding the question, date, two vote buttons, vote
     * counts, the user's own vote and a pie chart.
     */
    private class OneOnOneListAdapter extends ArrayAdapter<DBTimemachine> {

        private LayoutInflater mInflater;
        private static final int LISTITEM_RESOURCE = R.layout.listitem_one_on_one;

        public OneOnOneListAdapter(Context context, final ArrayList<DBTimemachine> items) {
            super(context, LISTITEM_RESOURCE, items);
            mInflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = null;
            ViewHolder holder;

            // Rows are recycled: child views are looked up once per inflated row and cached in a
            // ViewHolder tag, and a reused convertView brings its holder back through getTag.
            if (convertView == null) {
                rowView = mInflater.inflate(LISTITEM_RESOURCE, null);
                holder = new ViewHolder();
                holder.txtvwQuestion = (TextView) rowView.findViewById(R.id.txtvwQuestion);
                holder.txtvwItem01 = (TextView) rowView.findViewById(R.id.txtvwItem01);
                holder.txtvwItem02 = (TextView) rowView.findViewById(R.id.txtvwItem02);
                holder.voting_panel = (LinearLayout) rowView.findViewById(R.id.voting_panel);
                holder.txtvwItem01Count = (TextView) rowView.findViewById(R.id.txtvwItem01Count);
                holder.txtvwItem02Count = (TextView) rowView.findViewById(R.id.txtvwItem02Count);
                holder.txtvwTotalVotes = (TextView) rowView.findViewById(R.id.txtvwTotalVotes);
                holder.btnVote01 = (Button) rowView.findViewById(R.id.btnVoteFor01);
                holder.btnVote02 = (Button) rowView.findViewById(R.id.btnVoteFor02);
                holder.txtvwUserVote = (TextView) rowView.findViewById(R.id.txtvwUserVote);
                holder.txtDate = (TextView) rowView.findViewById(R.id.txtDate);
                holder.chart = (PieChartView) rowView.findViewById(R.id.chart);
                rowView.setTag(holder);
            } else {
                rowView = convertView;
                holder = (ViewHolder) rowView.getTag();
            }

            final DBTimemachine o = getItem(position);

            final LinearLayout voting_panel = holder.voting_panel;

            holder.txtDate.setText(o.FECHAACTIVO);

            if (holder.txtvwQuestion != null)
                holder.txtvwQuestion.setText(o.PREGUNTA);

            // Both branches set the panel visibility because a recycled row may still carry the
            // state of a different poll.
            if (hasVotedFor(o.TMROWID)) {
                voting_panel.setVisibility(View.GONE);
                if (holder.txtvwUserVote != null)
                    holder.txtvwUserVote.setText("Tu voto: " + getUserVote(o.TMROWID));
                FlurryAgent.logEvent(FlurryEvents.OneOnOneChart);
            } else {
                voting_panel.setVisibility(View.VISIBLE);
                FlurryAgent.logEvent(FlurryEvents.OneOnOneVote);
            }

            if (holder.txtvwItem01 != null) holder.txtvwItem01.setText(o.NOMBREDE);
            if (holder.btnVote01 != null) {
                holder.btnVote01.setText(o.NOMBREDE);

                // Listeners are replaced on every bind so a click always votes for the poll this
                // row now shows, captured as o.
                holder.btnVote01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The choice is stored locally before the server call; the Boolean
                        // callback removes it again if the vote fails.
                        registerVoteFor(o.TMROWID, o.NOMBREDE);
                        // Remember this row's panel and id so the Boolean callback can show it
                        // again if the vote fails; only the most recent click is kept.
                        OneOnOneSectionFragment.this.voting_panel = voting_panel;
                        OneOnOneSectionFragment.this.voting_id = o.TMROWID;
                        // Sends the vote for side "DE"; the outcome arrives in
                        // onComplete(Boolean).
                        o.VoteFor("DE", OneOnOneSectionFragment.this);
                        // The panel hides at once instead of waiting for the server; a failed vote
                        // shows it again.
                        voting_panel.setVisibility(View.GONE);
                        FlurryAgent.logEvent(FlurryEvents.OneOnOneVote1);
                    }
                });
            }

            if (holder.txtvwItem02 != null) holder.txtvwItem02.setText(o.NOMBRECONTRA);
            if (holder.btnVote02 != null) {
                holder.btnVote02.setText(o.NOMBRECONTRA);

                holder.btnVote02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same flow as the first button, storing the second option's name and
                        // sending side "CONTRA".
                        registerVoteFor(o.TMROWID, o.NOMBRECONTRA);
                        OneOnOneSectionFragment.this.voting_panel = voting_panel;
                        OneOnOneSectionFragment.this.voting_id = o.TMROWID;
                        o.VoteFor("CONTRA", OneOnOneSectionFragment.this);
                        voting_panel.setVisibility(View.GONE);
                        FlurryAgent.logEvent(FlurryEvents.OneOnOneVote2);
                    }
                });
            }

            // LIKEDE and LIKECONTRA must be decimal integer strings; any other text makes parseInt
            // throw NumberFormatException.
            int likeDe = Integer.parseInt(o.LIKEDE);
            int likeContra = Integer.parseInt(o.LIKECONTRA);
            // The total is the denominator for both shares. Example: 3 and 1 give 4, shares 0.75
            // and 0.25, formatted as 75.00% and 25.00% in an English locale, since exactly two
            // fraction digits are forced.
            int max = likeDe + likeContra;
            NumberFormat percentFormatter = NumberFormat.getPercentInstance();
            NumberFormat normalFormatter = NumberFormat.getInstance();

            percentFormatter.setMinimumFractionDigits(2 );
            percentFormatter.setMaximumFractionDigits(2);
            // With zero total votes both divisions are 0/0 and give NaN; the checks against "NaN"
            // below blank the percentage when it prints that way.
            String percent01 = percentFormatter.format((float) likeDe / max);
            String percent02 = percentFormatter.format((float) likeContra / max);

            PieChartView c = holder.chart;
            PieChartData pcd = new PieChartData();
            ArrayList<SliceValue> values = new ArrayList<SliceValue>();
            // The slices use the same fractions, blue for the first option and orange for the
            // second.
            values.add(new SliceValue((float) likeDe / max, ChartUtils.COLOR_BLUE));
            values.add(new SliceValue((float) likeContra / max, ChartUtils.COLOR_ORANGE));
            pcd.setValues(values);
            c.setPieChartData(pcd);

            if (holder.txtvwItem01Count != null) {
                // Example text for 3 of 4 votes: "(3 votos) 75.00%"; the count is grouped by the
                // default locale.
                holder.txtvwItem01Count.setText(String.format("(%s votos) %s", normalFormatter.format(likeDe), percent01.equals("NaN") ? "" : percent01));
            }
            if (holder.txtvwItem02Count != null) {
                holder.txtvwItem02Count.setText(String.format("(%s votos) %s", normalFormatter.format(likeContra), percent02.equals("NaN") ? "" : percent02));
            }

            if (holder.txtvwTotalVotes != null) holder.txtvwTotalVotes.setText(String.format("Total de votos: %s", NumberFormat.getInstance().format(max)));

            return rowView;
        }

        /**
         * Cached child views of one row. getView null-checks most of them before use, but txtDate,
         * voting_panel and chart are used directly, so the row layout must provide those.
         */
        private class ViewHolder {
            public TextView txtvwQuestion;
            public TextView txtvwItem01;
            public TextView txtvwItem02;
            public Button btnVote01;
            public Button btnVote02;
            public TextView txtvwUserVote;
            public TextView txtDate;
            public LinearLayout voting_panel;
            public TextView txtvwItem01Count;
            public TextView txtvwItem02Count;
            public TextView txtvwTotalVotes;
            public PieChartView chart;
        }
    }
}
