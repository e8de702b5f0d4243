package com.alvebex.lagarata.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alvebex.lagarata.R;
import com.alvebex.lagarata.fragments.section.NewsSectionFragment;
import com.alvebex.lagarata.util.Utilities;
import com.fenmevio.comunication.ArrayCompletionListener;
import com.fenmevio.comunication.Sport;

import java.util.ArrayList;

/**
 * Fragment that fetches the sport list once its view is created and shows one page per sport, plus
 * a leading "LO ULTIMO" page added locally.
 */
public class NewsPageFragment extends Fragment implements ArrayCompletionListener<Sport> {

    private static final String TAG = "NewsFragment";

    private SportsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    public static NewsPageFragment newInstance() {
        return new NewsPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news_page, container, false);
        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) v.findViewById(R.id.viewpager);
        // call a webservice to collect list of sports
        Sport.Select(this);
        // return the inflated view
        return v;
    }

    @Override
    public void onComplete(final ArrayList<Sport> list) {
        // Check if we can call getActivity() an if we cannot -> abort
        final FragmentActivity activity = getActivity();
        // The callback can arrive after the fragment is detached; without an activity there is no
        // context for the toast or the child fragment manager.
        if (activity == null) {
            Log.e(TAG, "activity was null");
        } else {
            // Perform any Ui work on the main ui thread in the following post command
            if (list.isEmpty()) { // ToDo Implement error handling
                // An empty list is the only failure signal shown here; no pages are built, so the
                // pager stays without an adapter. The toast is shown on the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, activity.getString(R.string.network_err) + "your internet and try again", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                Sport sport = new Sport();
                sport.setSPORTNAME("LO ULTIMO");
                list.add(0, sport);
                // The adapter shares this list, so the inserted entry at index 0 stays page 0;
                // getItem and getPageTitle both rely on that position.
                mSectionsPagerAdapter = new SportsPagerAdapter(activity, getChildFragmentManager(), list);
                Log.d(TAG, "adapter created and everything");
                // Setting the adapter is posted to the pager's own thread, so onComplete may
                // arrive from a background thread without touching views directly.
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setAdapter(mSectionsPagerAdapter);
                        mViewPager.setCurrentItem(0);
                    }
                });
            }
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SportsPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Sport> aSportList;
        private Context context;

        public SportsPagerAdapter(Context context, FragmentManager fm, ArrayList<Sport> aSportList) {
            super(fm);
            this.context = context;
            this.aSportList = aSportList;
        }

        @Override
        public Fragment getItem(int position) {
            Log.d(TAG, "get item was called");
            // Position 0 is the locally added entry with no row id, so it gets the parameterless
            // section; every other page is keyed by its sport's row id.
            return (0 == position) ? NewsSectionFragment.newInstance() : NewsSectionFragment.newInstance(aSportList.get(position).getSROWID());
        }

        @Override
        public int getCount() {
            return aSportList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String sportname = aSportList.get(position).getSPORTNAME();
            CharSequence spannable = sportname;
            if (position != 0) {
                // add the sport icon in front of the name
                try {
                    // The padding spaces leave a leading character for the icon span to replace
                    // and a gap after the name.
                    SpannableString ss = new SpannableString(" " + sportname + " ");
                    int did = Utilities.getSportImageResourceID(sportname);
                    Drawable d = ContextCompat.getDrawable(getContext(), did);
                    // Fixed 90 by 90 pixel bounds, offset 10 from the origin; the icon size does
                    // not follow the drawable's intrinsic size.
                    d.setBounds(10, 10, 100, 100);   //#drawable.setBounds(int left,int top,int right,int bottom)
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                    //set the image span over the leading space
                    ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable = ss;
                } catch (Exception e) {
                }
            }
            return spannable;
        }
    }

}
