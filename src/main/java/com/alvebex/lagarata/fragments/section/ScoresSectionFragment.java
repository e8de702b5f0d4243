/*
 * Shows one day's games in a list and lets the user pick the day from a bar of labels or from a
 * date picker. onCreateView binds the views, gives each day label a yyyyMMdd tag, marks Today and
 * calls getData for today. Each label click marks that label and calls getData with its tag.
 * getData records the day in mPeriod, shows the progress bar and asks SportGame.getGamesFor, whose
 * reply reaches onComplete only while it still matches mPeriod. onComplete then fills the list or
 * shows the empty view on the UI thread, and tapping a game opens its detail screen.
 */
package com.alvebex.lagarata.fragments.section;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.lagarata.R;
import com.alvebex.lagarata.activities.ScoreDetailActivity;
import com.alvebex.lagarata.activities.StandingsActivity;
import com.alvebex.lagarata.models.SportGame;
import com.alvebex.lagarata.util.FlurryEvents;
import com.alvebex.lagarata.util.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flurry.android.FlurryAgent;
import com.fenmevio.comunication.ArrayCompletionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A fragment representing a list of games.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnScoreFragmentInteractionListener}
 * interface.
 */
public class ScoresSectionFragment extends Fragment implements AdapterView.OnItemClickListener, ArrayCompletionListener<SportGame> {

    private static final String ARG_SPORT = "sport";
    public static final String SPORT_ALL = "ALL";
    /**
     * The yyyyMMdd strings (four-digit year, then two-digit month, then two-digit day) are both
     * the day tags and the period sent to getGamesFor; sdf2 gives the "MMM dd" label text for the
     * two later days.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd");
    private static final String TAG = "score";

    @Bind(R.id.txtvwYesterday)
    TextView txtvwYesterday;
    @Bind(R.id.txtvwToday)
    TextView txtvwToday;
    @Bind(R.id.txtvwTomorrow)
    TextView txtvwTomorrow;
    @Bind(R.id.txtvwDayAfterTomorrow)
    TextView txtvwDayAfterTomorrow;
    @Bind(R.id.txtvwMore)
    TextView txtvwMore;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.empty)
    View empty;
    @Bind(R.id.progressBar)
    View progressBar;

    /**
     * Read from the arguments in onCreate; it stays null when no arguments were set, and only the
     * date picker path passes it on.
     */
    private String mSport;
    /**
     * The day last asked for; a reply for any other day is dropped.
     */
    private volatile String mPeriod;

    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed reaches it only while the
     * fragment is attached.
     */
    private OnScoreFragmentInteractionListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param sport sport stored in the fragment arguments.
     * @return A new instance of fragment ScoresSectionFragment.
     */
    public static ScoresSectionFragment newInstance(String sport) {
        // The sport goes into the arguments rather than a field, so a fragment that the framework
        // recreates through the empty constructor gets it back in onCreate.
        ScoresSectionFragment fragment = new ScoresSectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SPORT, sport);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ScoresSectionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSport = getArguments().getString(ARG_SPORT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife.bind must run before any view below is touched, because it fills every @Bind
        // field and throws if an id is missing.
        View view = inflater.inflate(R.layout.fragment_scores, container, false);
        ButterKnife.bind(this, view);

        empty.setVisibility(View.GONE);
        Date d = Calendar.getInstance().getTime();
        // The filter bar is set up before the first request, so the Today label is already active
        // and tagged with the same yyyyMMdd value that is requested next.
        setupDatefilterBar(d);

        getData(null, sdf.format(d));
        FlurryAgent.logEvent(FlurryEvents.ScoreLoad);
        list.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The adapter is the one most recently set in onComplete, so position indexes the last
        // day's games that were shown.
        Adapter adapter = this.list.getAdapter();
        SportGame result = (SportGame) adapter.getItem(position);
        // A null game is skipped, so no detail screen opens for it.
        if (result != null) {
            Intent i = new Intent(getActivity(), ScoreDetailActivity.class);
            i.putExtra(ScoreDetailActivity.INTENT_GAME, result);
            startActivity(i);
        }
    }

    @OnClick(R.id.txtvwYesterday)
    void txtvwYesterdayClick(TextView v) {
        // Clicking the label that is already active does nothing, so repeated taps on the current
        // day send no new request.
        if (!v.isActivated()) {
            activate(v);
            // The tag is the yyyyMMdd value set in setupDatefilterBar.
            getData(null, (String) v.getTag());
        }
    }

    @OnClick(R.id.txtvwToday)
    void txtvwTodayClick(TextView v) {
        if (!v.isActivated()) {
            activate(v);
            getData(null, (String) v.getTag());
        }
    }

    @OnClick(R.id.txtvwTomorrow)
    void txtvwTomorrowClick(TextView v) {
        if (!v.isActivated()) {
            activate(v);
            getData(null, (String) v.getTag());
        }
    }

    @OnClick(R.id.txtvwDayAfterTomorrow)
    void txtvwDayAfterTomorrowClick(TextView v) {
        if (!v.isActivated()) {
            activate(v);
            getData(null, (String) v.getTag());
        }
    }

    @OnClick(R.id.txtvwMore)
    void txtvwMoreClick(TextView v) {
        if (!v.isActivated()) {
            // The More label becomes active at once, before any date is chosen; its "-1" tag is
            // not read on this path.
            activate(v);

            Calendar c = Calendar.getInstance();
            int y = c.get(Calendar.YEAR);
            int m = c.get(Calendar.MONTH);
            // The picker opens on today's date; Calendar.MONTH is zero-based, which is what the
            // dialog expects.
            int d = c.get(Calendar.DAY_OF_MONTH);
            // Launch Date Picker Dialog
            DatePickerDialog dpd = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // monthOfYear arrives zero-based and GregorianCalendar also takes a
                            // zero-based month, so it passes through unchanged; for example, a
                            // picked month of 0 is January.
                            Date d = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime();
                            // Unlike the day labels, this path passes mSport, which getData
                            // ignores.
                            getData(mSport, sdf.format(d));
                        }
                    }, y, m, d);
            dpd.show();
        }
    }

    @OnClick(R.id.txtvwStandings)
    void txtvwStandingsClick() {
        startActivity(new Intent(getActivity(), StandingsActivity.class));
    }

    private void activate(TextView view) {
        // All five labels are cleared first, so exactly one label is active after each call.
        deactivate();
        activateTextView(view);
    }

    private void deactivate() {
        deactivateTextView(txtvwYesterday);
        deactivateTextView(txtvwToday);
        deactivateTextView(txtvwTomorrow);
        deactivateTextView(txtvwDayAfterTomorrow);
        deactivateTextView(txtvwMore);
    }

    private void activateTextView(TextView view) {
        // Colour and activated state change together; the click handlers test only the activated
        // flag.
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.g_blue));
        view.setActivated(true);
    }

    private void deactivateTextView(TextView view) {
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.g_gray));
        view.setActivated(false);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnScoreFragmentInteractionListener) {
            mListener = (OnScoreFragmentInteractionListener) context;
        } else {
            // Because this is thrown from onAttach, a host activity that lacks the interface fails
            // as soon as the fragment is attached.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void setupDatefilterBar(Date d) {
        // Each offset starts from a fresh Calendar.getInstance(), so it counts from now rather
        // than stacking on the previous one. add rolls the month and year over, so one day after
        // the last day of a month gives the first day of the next.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday and Today keep their layout text and get only a tag; the two later days also
        // get an "MMM dd" label.
        txtvwYesterday.setTag(sdf.format(c.getTime()));

        txtvwToday.setTag(sdf.format(d));

        c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        txtvwTomorrow.setText(sdf2.format(c.getTime()));
        txtvwTomorrow.setTag(sdf.format(c.getTime()));

        c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 2);
        txtvwDayAfterTomorrow.setText(sdf2.format(c.getTime()));
        txtvwDayAfterTomorrow.setTag(sdf.format(c.getTime()));

        txtvwMore.setTag("-1");

        // activate needs all five labels bound, which holds because this runs after
        // ButterKnife.bind in onCreateView.
        activate(txtvwToday);
    }

    /**
     * @param sport currently unused; the scores request is not filtered by sport.
     */
    public void getData(String sport, final String period) {
        Log.d(TAG, "get data was called");
        // mPeriod is written before the request starts, so a reply for an earlier day that arrives
        // after a newer click fails the equals check below. volatile makes the write visible to
        // the thread the reply comes back on.
        mPeriod = period;

        if (NetworkUtils.hasConnection(getContext())) {
            // The list and empty view are hidden while loading, and onComplete shows one of them
            // again.
            progressBar.setVisibility(View.VISIBLE);
            Log.d(TAG, "empty was gone");
            list.setVisibility(View.GONE);
            empty.setVisibility(View.GONE);
            SportGame.getGamesFor(period, new ArrayCompletionListener<SportGame>() {
                @Override
                public void onComplete(ArrayList<SportGame> result) {
                    // For example, tapping Tomorrow and then Yesterday sets mPeriod to yesterday's
                    // value, so when Tomorrow's reply comes in its period no longer equals mPeriod
                    // and the reply is dropped.
                    if (period.equals(mPeriod))
                        ScoresSectionFragment.this.onComplete(result);
                }
            });
        } else {
            // With no connection no request is made, and the empty view is shown at once.
            NetworkUtils.showConnectionErrorMessage(getActivity());
            empty.setVisibility(View.VISIBLE);
            Log.d(TAG, "empty was visible in get data");
        }
    }

    @Override
    public void onComplete(final ArrayList<SportGame> result) {
        final Activity activity = getActivity();
        // A null result, or a reply that arrives after the fragment has left its activity, is
        // ignored, and the views keep their loading state.
        if (result == null || activity == null)
            return;
        // The reply may come in on another thread, so the view changes are posted to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply whose first game has the home team name "No Game" counts as empty, just
                // like a zero-length list. A real reply builds a new adapter each time.
                if (result.size() > 0 && !result.get(0).gethTeamName().equals("No Game")) {
                    progressBar.setVisibility(View.GONE);
                    list.setAdapter(new SportGameListAdapter(activity, result));
                    list.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    // The list stays hidden here, as getData left it.
                    empty.setVisibility(View.VISIBLE);
                    Log.d(TAG, "empty was visible");
                }
            }
        });
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnScoreFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private static class SportGameListAdapter extends ArrayAdapter<SportGame> {
        private LayoutInflater mInflater;
        /**
         * Used both as the ArrayAdapter's resource and for inflating each row.
         */
        private static final int LISTITEM_RESOURCE = R.layout.listitem_game;

        public SportGameListAdapter(Context context, ArrayList<SportGame> items) {
            super(context, LISTITEM_RESOURCE, items);
            this.mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row is inflated and its child views are looked up once. A recycled row reuses
            // the ViewHolder stored in its tag and skips the findViewById calls.
            if (convertView == null) {
                // With a null parent, the layout params on the row's XML root are not applied.
                convertView = mInflater.inflate(LISTITEM_RESOURCE, null);
                holder = new ViewHolder();
                holder.imgvwVIcon = (SimpleDraweeView) convertView.findViewById(R.id.imgvwVIcon);
                holder.imgvwHIcon = (SimpleDraweeView) convertView.findViewById(R.id.imgvwHIcon);
                holder.txtvwVName = (TextView) convertView.findViewById(R.id.txtvwVName);
                holder.txtvwVScore = (TextView) convertView.findViewById(R.id.txtvwVScore);
                holder.txtvwHName = (TextView) convertView.findViewById(R.id.txtvwHName);
                holder.txtvwHScore = (TextView) convertView.findViewById(R.id.txtvwHScore);
                holder.txtvwDisplayLine1 = (TextView) convertView.findViewById(R.id.txtvwDisplayLine1);
                holder.txtvwDisplayLine2 = (TextView) convertView.findViewById(R.id.txtvwDisplayLine2);
                holder.txtvwDisplayLine3 = (TextView) convertView.findViewById(R.id.txtvwDisplayLine3);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final SportGame o = getItem(position);

            // The icon views are null-checked because findViewById returns null when the row
            // layout lacks them. The seven text views are not checked, so the layout must contain
            // all of them.
            if (holder.imgvwVIcon != null) {
                holder.imgvwVIcon.setImageURI(o.getvTeamLogo());
            }
            if (holder.imgvwHIcon != null) {
                holder.imgvwHIcon.setImageURI(o.gethTeamLogo());
            }
            holder.txtvwVName.setText(o.getvTeamName());
            holder.txtvwVScore.setText(o.getvScore());
            holder.txtvwHName.setText(o.gethTeamName());
            holder.txtvwHScore.setText(o.gethScore());
            holder.txtvwDisplayLine1.setText(o.getgDisplayStatus1());
            holder.txtvwDisplayLine2.setText(o.getgDisplayStatus2());
            holder.txtvwDisplayLine3.setText(o.getgDisplayStatus3());

            return convertView;
        }

        private class ViewHolder {
            public SimpleDraweeView imgvwVIcon;
            public SimpleDraweeView imgvwHIcon;
            public TextView txtvwVName;
            public TextView txtvwVScore;
            public TextView txtvwHName;
            public TextView txtvwHScore;
            public TextView txtvwDisplayLine1;
            public TextView txtvwDisplayLine2;
            public TextView txtvwDisplayLine3;
        }
    }
}
