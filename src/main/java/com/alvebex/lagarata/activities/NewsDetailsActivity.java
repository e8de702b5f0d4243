/*
 * Shows one news article in full and leads to its comments. onCreate takes the article from the
 * saved state when recreating and otherwise from the launching intent; when neither holds one it
 * navigates up. It then fills the bound views, sends analytics and loads an ad banner.
 * onSaveInstanceState stores the article so a recreation takes the saved-state branch. click
 * forwards the article to NewsCommentsActivity, and the options menu offers a share action built
 * from the article's title, publisher and date.
 */
package com.alvebex.lagarata.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.lagarata.LaGarata;
import com.alvebex.lagarata.MainActivity;
import com.alvebex.lagarata.R;
import com.alvebex.lagarata.models.Advertisement;
import com.alvebex.lagarata.util.FlurryEvents;
import com.alvebex.lagarata.util.Utilities;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.joanzapata.android.iconify.Iconify;
import com.fenmevio.comunication.ArrayCompletionListener;
import com.fenmevio.comunication.NewsArticle;

import java.util.ArrayList;

public class NewsDetailsActivity extends AppCompatActivity {
    /**
     * Key for both the intent extra and the saved-state entry; NewsCommentsActivity reads an extra
     * under the same value.
     */
    public static final String NEWS_ARTICLE_EXTRA = "NEWSARTICLE";

    @Bind(R.id.imgvNewsImage) SimpleDraweeView imgvNewsImage;
    @Bind(R.id.txtvNewsHeadline) TextView txtvNewsHeadline;
    @Bind(R.id.txtvPublishingBy) TextView txtvPublishingBy;
    @Bind(R.id.txtvPublishingOn) TextView txtvPublishingOn;
    @Bind(R.id.txtvNewsContent) TextView txtvNewsContent;
    @Bind(R.id.txtvwCommentCount) TextView txtvwCommentCount;
    @Bind(R.id.txtvwCommentIcon) TextView txtvwCommentIcon;

    private NewsArticle newsArticle;
    private ShareActionProvider mShareActionProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Saved state is checked before the intent, so after recreation the article comes from the
        // state that onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            newsArticle = (NewsArticle) savedInstanceState.getSerializable(NEWS_ARTICLE_EXTRA);
        } else {
            // Get the launching intent and news object stored in it.
            Bundle extras = getIntent().getExtras();

            if (extras == null) {
                // Without an article the views cannot be filled, so the screen navigates up to its
                // parent and returns before any bound view is touched.
                NavUtils.navigateUpFromSameTask(this);
                return;
            }

            //Get the news object from the parent activity
            newsArticle = (NewsArticle) extras.get(NEWS_ARTICLE_EXTRA);

            if (newsArticle == null) {
                NavUtils.navigateUpFromSameTask(this);
                return;
            }
        }

        setTitle(newsArticle.FK_SPORT);

        //Load comment icon set font
        Iconify.addIcons(txtvwCommentIcon);
        txtvwCommentCount.setText(newsArticle.Comments);

        imgvNewsImage.setImageURI(newsArticle.FOTOPATH);

        //Painting news headline
        txtvNewsHeadline.setText(newsArticle.TITULO);
        txtvPublishingBy.setText(newsArticle.PUBLICADO_POR);
        txtvPublishingOn.setText(newsArticle.TimeStr);
        txtvNewsContent.setText(newsArticle.CONTENIDO);

        Tracker t = ((LaGarata) getApplication()).getTracker(LaGarata.TrackerName.APP_TRACKER);
        t.setScreenName("News Details");
        t.send(new HitBuilders.AppViewBuilder().build());

        FlurryAgent.logEvent(FlurryEvents.NewsDetailLoad);

        final SimpleDraweeView adView = (SimpleDraweeView) findViewById(R.id.adView);
        // The banner follows the same rule as the comments screen: it is shown only when the first
        // ad exists and has an id, and hidden otherwise.
        Utilities.startAdBannerTask(this, Advertisement.AdLocation.NewsDetails, new ArrayCompletionListener<Advertisement>() {
            @Override
            public void onComplete(ArrayList<Advertisement> result) {
                if (result != null && result.size() > 0 && result.get(0) != null && result.get(0).getId() != null) {
                    new Utilities().adBannerTask(NewsDetailsActivity.this, result, adView);
                } else {
                    Utilities.hideAdViewTask(adView);
                }
            }
        });
    }

    /**
     * Storing the serializable article here is what lets onCreate restore it from
     * savedInstanceState when the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save the current news article
        savedInstanceState.putSerializable(NEWS_ARTICLE_EXTRA, newsArticle);

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Logs the tap and opens the comments screen with the same article under the shared key.
     */
    @OnClick(R.id.llComments)
    void click() {
        FlurryAgent.logEvent(FlurryEvents.NewsDetailCommentLoad);

        Intent i = new Intent(LaGarata.getAppContext(), NewsCommentsActivity.class);
        i.putExtra(NEWS_ARTICLE_EXTRA, newsArticle);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share provider is taken from the inflated news_detail menu, so that menu must keep
        // an action_news_share item backed by a ShareActionProvider. The share intent is set once,
        // from the article held at this point.
        getMenuInflater().inflate(R.menu.news_detail, menu);

        MenuItem item = menu.findItem(R.id.action_news_share);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        Intent intent = getDefaultShareIntent();

        if(intent != null) {
            mShareActionProvider.setShareIntent(intent);
            mShareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
                @Override
                public boolean onShareTargetSelected(ShareActionProvider shareActionProvider, Intent intent) {
                    Tracker t = ((LaGarata) getApplication()).getTracker(LaGarata.TrackerName.APP_TRACKER);

                    // The package of the chosen app decides which screen name and event are
                    // logged. Every package other than the Facebook and Twitter ones counts as
                    // email, so a messaging app is recorded as "Share News in Email".
                    String pname = intent.getComponent().getPackageName();

                    if (pname.equalsIgnoreCase("com.facebook.katana")) {
                        t.setScreenName("Share News in Facebook");
                        FlurryAgent.logEvent(FlurryEvents.NewsDetailShareFacebook);
                    } else if (pname.equalsIgnoreCase("com.twitter.android")) {
                        t.setScreenName("Shared News on Twitter");
                        FlurryAgent.logEvent(FlurryEvents.NewsDetailShareTwitter);
                    } else {
                        t.setScreenName("Share News in Email");
                        FlurryAgent.logEvent(FlurryEvents.NewsDetailShareEmail);
                    }

                    t.send(new HitBuilders.AppViewBuilder().build());

                    return false;
                }
            });
        }

        return true;
    }

    /**
     * Builds a plain-text ACTION_SEND intent. With an article, the subject is its title and the
     * text has the form publisher (date) : title - ; publisher P, date D and title T give "P (D) :
     * T - ". With no article, the intent has no subject or text.
     */
    private Intent getDefaultShareIntent(){

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        if (newsArticle != null) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, newsArticle.TITULO);

            String publisher = newsArticle.PUBLICADO_POR;

            String byline = publisher + " (" + newsArticle.FECHA + ")";

            sendIntent.putExtra(Intent.EXTRA_TEXT, byline + " : " + newsArticle.TITULO + " - " );
        }

        return sendIntent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Navigate up to the MainActivity
                Intent upIntent = new Intent(this, MainActivity.class);

                // Up behaves as in the comments screen: MainActivity is started in a recreated
                // task only when shouldUpRecreateTask says so, and this activity finishes either
                // way.
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    NavUtils.navigateUpTo(this, upIntent);
                }
                this.finish();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
