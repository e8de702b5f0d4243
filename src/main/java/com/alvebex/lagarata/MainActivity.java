/*
 * Hosts the app's sections in R.id.container. Every id in SECTION_BUTTONS routes to onClick, which
 * builds a new fragment for the tapped section and swaps it in through showSection. The News
 * section is shown on first creation only, because on recreation the fragment manager restores the
 * section that was showing. The score fragment callback is accepted and ignored.
 */
package com.alvebex.lagarata;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alvebex.lagarata.fragments.NewsPageFragment;
import com.alvebex.lagarata.fragments.section.MoreSectionFragment;
import com.alvebex.lagarata.fragments.section.OneOnOneSectionFragment;
import com.alvebex.lagarata.fragments.section.ScoresSectionFragment;
import com.alvebex.lagarata.fragments.section.TodayInHistoryFragment;

/**
 * Opens on the News section; the bar of buttons below switches between the sections.
 */
public class MainActivity extends AppCompatActivity
        implements ScoresSectionFragment.OnScoreFragmentInteractionListener, View.OnClickListener {

    private static final int[] SECTION_BUTTONS = {R.id.btnNews, R.id.btnScores, R.id.btnOneOnOne,
            R.id.btnTodayInHistory, R.id.btnMore};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        for (int id : SECTION_BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }

        // Adding News when state is saved would put a second fragment over the one being restored.
        if (savedInstanceState == null) {
            showSection(NewsPageFragment.newInstance());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNews:
                showSection(NewsPageFragment.newInstance());
                break;
            case R.id.btnScores:
                showSection(ScoresSectionFragment.newInstance(ScoresSectionFragment.SPORT_ALL));
                break;
            case R.id.btnOneOnOne:
                showSection(OneOnOneSectionFragment.newInstance());
                break;
            case R.id.btnTodayInHistory:
                showSection(TodayInHistoryFragment.newInstance());
                break;
            // btnMore falls through to here, and so would any other id added to SECTION_BUTTONS
            // without its own case.
            default:
                showSection(MoreSectionFragment.newInstance());
                break;
        }
    }

    /**
     * replace discards the current section and adds no back stack entry, so Back leaves the
     * activity instead of returning to the previous section.
     */
    private void showSection(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
