/*
 * Shows a pull-to-refresh list of news articles, either for every sport or for one sport id. The
 * id comes from the fragment arguments or is chosen later through filterNewsBySport. Each load
 * turns the refresh spinner on and calls NewsArticle.Select with the fragment as completion
 * listener, and onComplete posts a new NewsListAdapter to the UI thread and stops the spinner. The
 * sportid field is read by every refresh and updated by each filter, so a pull reloads whichever
 * sport was shown last. The nested adapter draws plain articles and promotional items with
 * separate layouts.
 */
package com.alvebex.lagarata.fragments.section;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvebex.lagarata.LaGarata;
import com.alvebex.lagarata.R;
import com.alvebex.lagarata.activities.NewsCommentsActivity;
import com.alvebex.lagarata.activities.NewsDetailsActivity;
import com.alvebex.lagarata.util.FlurryEvents;
import com.alvebex.lagarata.util.NetworkUtils;
import com.alvebex.lagarata.util.Utilities;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flurry.android.FlurryAgent;
import com.joanzapata.android.iconify.Iconify;
import com.fenmevio.comunication.ArrayCompletionListener;
import com.fenmevio.comunication.NewsArticle;
import com.fenmevio.comunication.Sport;

import java.util.ArrayList;

/**
 * Fragment implementation that handles the news section of the app
 */
public class NewsSectionFragment extends ListFragment
        implements SwipeRefreshLayout.OnRefreshListener, ArrayCompletionListener<NewsArticle> {

    public static final String ARG_SPORT_ID = "sportid";
    @Bind(R.id.ptr_layout) SwipeRefreshLayout mPullToRefreshLayout;
    /**
     * A null value selects the unfiltered query over all sports.
     */
    private String sportid = null;
    private static final String TAG = "newssection";

    /**
     * UI Initialization when inflating the view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);

        ButterKnife.bind(this, rootView);

        // newInstance only sets arguments for a non-null id, so in the all-sports case
        // getArguments() is null and sportid stays null.
        if (getArguments() != null) {
            sportid = getArguments().getString(ARG_SPORT_ID);
        }

        // The first load starts here. It touches mPullToRefreshLayout, so it must come after
        // ButterKnife.bind.
        fetchData(sportid);

        //Set the pull to refresh listener
        mPullToRefreshLayout.setOnRefreshListener(this);

        FlurryAgent.logEvent(FlurryEvents.NewsLoad);
        Log.d(TAG, "fragment loaded");
        return rootView;
    }

    /**
     * Called when the SwipeRefreshLayout detects a pull
     */
    @Override public void onRefresh() {
        // Reuses the last selection. For example, after filterNewsBySport chose sport "7", a pull
        // fetches sport "7" again.
        fetchData(sportid);
    }

    public static NewsSectionFragment newInstance() {
        return newInstance(null);
    }

    /**
     * Instantiate the fragment depending on the specific sport id
     * @param sportID If the sportid is null, it will populate the listview with news from all sports
     */
    public static NewsSectionFragment newInstance(String sportID) {
        NewsSectionFragment fragment = new NewsSectionFragment();
        if( sportID != null ) {
            Bundle args = new Bundle();
            args.putString(ARG_SPORT_ID, sportID);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public NewsSectionFragment() {}


    /**
     * Method that kickstarts the fetchNews process in the background
     */
    private void fetchData(String sportid) {
        Log.d(TAG, "fetch data was called");
        // Runs for the first load and every pull. filterNewsBySport calls fetchNews directly, so
        // its loads are neither logged here nor checked by this method.
        FlurryAgent.logEvent(FlurryEvents.NewsRefresh);
        // With no connection the indicator that a pull turned on is cleared again.
        if (NetworkUtils.hasConnection(getActivity())) {
            fetchNews(sportid);
        }
        else {
            NetworkUtils.showConnectionErrorMessage(getActivity());
            mPullToRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Method that filters out the listview depending on what sport was selected
     */
    public void filterNewsBySport(Sport sport) {
        Activity main = getActivity();
        if (NetworkUtils.hasConnection(main)) {
            // A sport id of "-1" stands for all sports and is mapped to the unfiltered query. The
            // choice is kept, so a pull to refresh reloads the same sport.
            if (sport.getSROWID().equals("-1")) {
                sportid = null;
                fetchNews(null);
            }
            else {
                sportid = sport.getSROWID();
                fetchNews(sportid);
            }
        }
        else NetworkUtils.showConnectionErrorMessage(main);
    }

    /**
     * onClick listener for the listview results.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        try {
            // position indexes the adapter's current items. Any exception while reading the item
            // or starting the activity is printed and the click has no further effect.
            NewsArticle n = (NewsArticle)getListAdapter().getItem(position);
            Intent i = new Intent(LaGarata.getAppContext(), NewsDetailsActivity.class);
            i.putExtra(NewsDetailsActivity.NEWS_ARTICLE_EXTRA, n);
            startActivity(i);
        }
        catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Communicates with the backend to execute the specific select query
     */
    private void fetchNews(String sportsId) {
        // The spinner is turned on for filter loads too, so it shows even when the user did not
        // pull. onComplete turns it off again.
        mPullToRefreshLayout.setRefreshing(true);
        // Select(this) asks for all sports and Select(sportsId, this) for just that sport. Both
        // hand their results to this fragment's onComplete.
        if(sportsId == null) NewsArticle.Select(this);
        else NewsArticle.Select(sportsId, this);
    }

    /**
     * Called when the newsarticle results are back. Populates the listview
     */
    @Override
    public void onComplete(final ArrayList<NewsArticle> list) {
        // The result can arrive after the fragment has left its activity. Then getActivity() is
        // null and the result is dropped. A null list is dropped too, and in both cases the
        // spinner is left as it is.
        final Activity activity = this.getActivity();
        if (list != null && activity != null) {
            // Adapter and spinner changes are posted to the UI thread, since the callback is not
            // assumed to run there.
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each load replaces the whole adapter rather than updating the previous one.
                    NewsSectionFragment.this.setListAdapter(new NewsListAdapter(activity, list));
                    mPullToRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Custom Listview ArrayAdapter to properly handle the differences between generic news items, and promotional posts
     */
    public static class NewsListAdapter extends ArrayAdapter<NewsArticle> {
        private LayoutInflater mInflater;
        private Context cntx;

        /**
         * cntx is kept to load the sport drawables, and mInflater creates every row.
         */
        public NewsListAdapter(Context context, ArrayList<NewsArticle> items) {
            super(context, R.layout.listitem_news, items);
            cntx = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // TYPE selects the row. "newsitem" builds the full article row with a holder, and
            // "promo" builds an image-only row and returns at once.
            final NewsArticle o = getItem(position);
            if (o.TYPE.equals("newsitem")) {
                // A fresh view is inflated on every call and convertView is not reused, so a promo
                // row is never handed to an article or the other way round.
                convertView = mInflater.inflate(R.layout.listitem_news, null);
                holder = new ViewHolder();
                holder.txtvwNewsTitle = (TextView)convertView.findViewById(R.id.txtvwNewsTitle);
                holder.txtvwCommentCount = (TextView)convertView.findViewById(R.id.txtvwCommentCount);
                holder.txtvwDate = (TextView)convertView.findViewById(R.id.txtvwDate);
                holder.imgvwNewsImage = (SimpleDraweeView)convertView.findViewById(R.id.imgvwNewsImage);
                holder.progress = (ProgressBar)convertView.findViewById(R.id.progress);
                holder.txtvwSport = (TextView) convertView.findViewById(R.id.txtvwSport);
                holder.txtvwCommentIcon = (TextView) convertView.findViewById(R.id.txtvwCommentIcon);

                // Store holder with view
                convertView.setTag(holder);

            } else if (o.TYPE.equals("promo")) {
                convertView = mInflater.inflate(R.layout.listitem_newspromo, null);
                SimpleDraweeView i = (SimpleDraweeView)convertView.findViewById(R.id.imgvwPromoImage);
                // Tapping the promo image opens the ad's detail link in whatever app handles that
                // URI. The final o makes the listener act on this row's item.
                i.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        FlurryAgent.logEvent(FlurryEvents.NewsPromoClick);
                        getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(o.ad.getDetailLink())));
                    }
                });
                i.setImageURI(o.ad.getImageLink());
                return convertView;
            }

            // Each view is filled only if the inflated layout contains it, so a layout without one
            // of these ids still renders.
            if (holder.txtvwSport != null) {
                holder.txtvwSport.setText(o.FK_SPORT);
                // The sport icon is given a 100 by 100 pixel box. setCompoundDrawables, unlike the
                // IntrinsicBounds variant, needs explicit bounds or nothing is drawn.
                int img = Utilities.getSportImageResourceID(o.FK_SPORT);
                Drawable d = ContextCompat.getDrawable(cntx, img);
                d.setBounds(0, 0, 100, 100);
                holder.txtvwSport.setCompoundDrawables(d, null, null, null);
            }

            if (holder.txtvwNewsTitle != null)
                holder.txtvwNewsTitle.setText(o.TITULO);
            if (holder.txtvwCommentIcon != null)
                Iconify.addIcons(holder.txtvwCommentIcon);
            if (holder.txtvwCommentCount != null) {
                // For example, 12 comments show as "12 comentarios". Tapping the count opens the
                // comments screen for this article.
                holder.txtvwCommentCount.setText(o.Comments + " comentarios");
                holder.txtvwCommentCount.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        FlurryAgent.logEvent(FlurryEvents.NewsLoadComments);
                        Intent i = new Intent(LaGarata.getAppContext(), NewsCommentsActivity.class);
                        i.putExtra(NewsCommentsActivity.NEWS_ARTICLE_EXTRA, o);
                        getContext().startActivity(i);
                    }
                });
            }
            if (holder.txtvwDate != null)
                holder.txtvwDate.setText(o.TimeStr);
            // The image URI is only set when both the image view and the progress bar exist in the
            // row.
            if (holder.imgvwNewsImage != null && holder.progress != null)
                holder.imgvwNewsImage.setImageURI(o.FOTOPATH);

            // The row id comes from NID, which must be a decimal integer string, for example
            // "1523" gives id 1523. Integer.parseInt throws NumberFormatException for anything
            // else.
            convertView.setId(Integer.parseInt(o.NID));

            return convertView;
        }

        /**
         * Holds the views found for an article row and is stored as that row's tag. getView fills
         * the views through it right after building it and never reads the tag back.
         */
        private class ViewHolder
        {
            public TextView txtvwNewsTitle;
            public ProgressBar progress;
            public TextView txtvwCommentCount;
            public TextView txtvwDate;
            public SimpleDraweeView imgvwNewsImage;
            public TextView txtvwSport;
            public TextView txtvwCommentIcon;
        }
    }
}
