/*
 * Shows the detail screen for one game. onCreate reads the SportGame passed under INTENT_GAME and
 * fills the names, logos, scores and state text from it. It then asks SportGameDetail.getGamesFor
 * for that game's detail, with this activity as the listener. When the detail arrives, onComplete
 * loads its three HTML fragments into the three WebViews on the UI thread. Apart from that path,
 * the screen view is logged to Google Analytics and Flurry, and an ad popup and a banner are
 * requested for the ResultsDetails location; the banner is shown in adView or hidden.
 */
package com.alvebex.lagarata.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvebex.lagarata.LaGarata;
import com.alvebex.lagarata.R;
import com.alvebex.lagarata.models.Advertisement;
import com.alvebex.lagarata.models.SportGame;
import com.alvebex.lagarata.models.SportGameDetail;
import com.alvebex.lagarata.util.FlurryEvents;
import com.alvebex.lagarata.util.Utilities;
import com.devspark.appmsg.AppMsg;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fenmevio.comunication.ArrayCompletionListener;
import com.fenmevio.comunication.GenericCompletionListener;

import java.util.ArrayList;

public class ScoreDetailActivity extends AppCompatActivity implements GenericCompletionListener<SportGameDetail>{
    /**
     * Extra key under which the caller must put the SportGame; onCreate reads it with extras.get
     * and casts it.
     */
    public static final String INTENT_GAME = "game";

    @Bind(R.id.txtvwGameState)
    TextView txtvwGameState;
    @Bind(R.id.imgvwVLogo)
    SimpleDraweeView imgvwVLogo;
    @Bind(R.id.txtvwVName)
    TextView txtvwVName;
    @Bind(R.id.txtvwVStanding)
    TextView txtvwVStanding;
    @Bind(R.id.txtvwVScore)
    TextView txtvwVScore;
    @Bind(R.id.imgvwHLogo)
    SimpleDraweeView imgvwHLogo;
    @Bind(R.id.txtvwHName)
    TextView txtvwHName;
    @Bind(R.id.txtvwHStanding)
    TextView txtvwHStanding;
    @Bind(R.id.txtvwHScore)
    TextView txtvwHScore;
    @Bind(R.id.webScoreboard)
    WebView webScoreboard;
    @Bind(R.id.webVBoxScore)
    WebView webVBoxScore;
    @Bind(R.id.webHBoxScore)
    WebView webHBoxScore;
    @Bind(R.id.adView)
    SimpleDraweeView adView;
    @Bind(R.id.txtxvwTeam01)
    TextView txtxvwTeam01;
    @Bind(R.id.txtxvwTeam02)
    TextView txtxvwTeam02;

    /**
     * Set once in onCreate from the intent; when it is null the activity finishes without
     * requesting any detail.
     */
    private SportGame game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail);
        // Must follow setContentView, because the binder looks the views up in the layout inflated
        // just before.
        ButterKnife.bind(this);

        //Flurry and google analytics
        Tracker t = ((LaGarata) getApplication()).getTracker(LaGarata.TrackerName.APP_TRACKER);
        t.setScreenName("Game Detail Info");
        t.send(new HitBuilders.AppViewBuilder().build());
        FlurryAgent.logEvent(FlurryEvents.ScoreDetailLoad);

        Bundle extras = getIntent().getExtras();
        // A missing extras bundle or a missing key both give null; a value of another type would
        // throw ClassCastException on the cast.
        game = extras != null ? (SportGame)extras.get(INTENT_GAME) : null;

        if(game == null){
            AppMsg.makeText(ScoreDetailActivity.this,"The game was not properly sent.", AppMsg.STYLE_ALERT).show();
            // finish() does not return from onCreate, so the ad requests below still run in this
            // case.
            finish();
        }
        else {
            // The team names appear twice: once here and again beside the logos below.
            txtxvwTeam01.setText(game.getvTeamName());
            txtxvwTeam02.setText(game.gethTeamName());
            txtvwGameState.setText(game.getgDisplayStatus1());

            //paint the visiting team data
            imgvwVLogo.setImageURI(game.getvTeamLogo());
            txtvwVName.setText(game.getvTeamName());
            txtvwVScore.setText(game.getvScore());

            //paint the home team data
            imgvwHLogo.setImageURI(game.gethTeamLogo());
            txtvwHName.setText(game.gethTeamName());
            txtvwHScore.setText(game.gethScore());

            //call the service to bring the details of the game
            SportGameDetail.getGamesFor(game.getgCode(), this);
        }

        //load the ad pop up
        Utilities.getAdPopUp(this, Advertisement.AdLocation.ResultsDetails);
        // The banner callback decides between showing and hiding the ad view from the result it
        // receives.
        Utilities.startAdBannerTask(this, Advertisement.AdLocation.ResultsDetails, new ArrayCompletionListener<Advertisement>() {
            @Override
            public void onComplete(ArrayList<Advertisement> result) {
                //Check if has data

                boolean hasData = false;

                // Data counts only when the list is non-null, non-empty, and its first element and
                // that element's id are both non-null; for example, an empty list or one whose
                // first entry has a null id hides the banner.
                if (result != null) {
                    if (result.size() > 0)
                        if (result.get(0) != null)
                            if (result.get(0).getId() != null)
                                hasData = true;
                }

                if (hasData)
                    new Utilities().adBannerTask(ScoreDetailActivity.this, result, adView);
                else
                    Utilities.hideAdViewTask(adView);

            }
        });
    }

    /**
     * This method will be called when the result is ready
     *
     * @param aSportGameDetail the result
     */
    @Override
    public void onComplete(final SportGameDetail aSportGameDetail) {
        // WebViews may only be touched on the UI thread; runOnUiThread posts the work there, or
        // runs it at once if already on it.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                //paint the html details on the web views
                webScoreboard.loadData(aSportGameDetail.getScoreboard_html(), "text/html", "UTF-8");
                webVBoxScore.loadData(aSportGameDetail.getBoxscore_vteam_html(), "text/html", "UTF-8");
                webHBoxScore.loadData(aSportGameDetail.getBoxscore_hteam_html(), "text/html", "UTF-8");
            }
        });
    }
}
