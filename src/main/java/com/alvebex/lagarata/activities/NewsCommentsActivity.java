/*
 * Shows the comments of one news article and lets a stored user post a new one. onCreate reads the
 * article from the launching intent, requests its comments with NewsComment.Select and loads an ad
 * banner. The activity is the listener for both network calls, so results come back through the
 * two onComplete overloads, which move to the UI thread. The list overload fills the list through
 * NewsCommentsListAdapter or shows the empty-state text. The Boolean overload runs after a post,
 * reports the outcome and, on success, selects the comments again so the new one appears.
 */
package com.alvebex.lagarata.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.lagarata.LaGarata;
import com.alvebex.lagarata.MainActivity;
import com.alvebex.lagarata.R;
import com.alvebex.lagarata.models.Advertisement;
import com.alvebex.lagarata.models.NewsComment;
import com.alvebex.lagarata.util.FlurryEvents;
import com.alvebex.lagarata.util.Utilities;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fenmevio.comunication.ArrayCompletionListener;
import com.fenmevio.comunication.GenericCompletionListener;
import com.fenmevio.comunication.NewsArticle;

import java.util.ArrayList;

public class NewsCommentsActivity extends AppCompatActivity implements GenericCompletionListener<Boolean>, ArrayCompletionListener<NewsComment> {
    /**
     * Key for the serialized article in the launching intent. It has the same value as
     * NewsDetailsActivity.NEWS_ARTICLE_EXTRA, the key that screen writes under, so the lookup in
     * onCreate finds it.
     */
    public static final String NEWS_ARTICLE_EXTRA = "NEWSARTICLE";
    public static final String USR_ID = "userId";

    private ProgressDialog progress;

    /**
     * The bound view fields are package-private rather than private because the ViewBinder in this
     * package assigns them directly; the suppression silences the lint hint to narrow their
     * access.
     */
    @SuppressWarnings("WeakerAccess")
    @Bind(R.id.lstvwNewComments) ListView lstvwNewComments;
    @SuppressWarnings("WeakerAccess")
    @Bind(R.id.txtvwNoComments)
    TextView txtvwNoComments;
    @Bind(R.id.txtvwNewCommentHeadline)
    TextView txtvwNewCommentHeadline;

    private NewsArticle newsArticle;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comments);
        ButterKnife.bind(this);

        // Get the launching intent and news object stored in it.
        Bundle extras = getIntent().getExtras();

        // With no extras or no article the activity only logs. It stays open with unfilled views
        // and sends no comment request; nothing navigates away.
        if (extras == null) {
            Log.d("W", "Oppss extras not gotten.");
        } else {
            newsArticle = (NewsArticle) extras.get(NEWS_ARTICLE_EXTRA);
            if (newsArticle == null) {
                Log.d("W", "Oppss news object not available.");
            } else {
                // The title carries the article's comment count, e.g. a Comments value of 12 gives
                // "Comentarios (12)".
                setTitle("Comentarios (" + newsArticle.Comments + ")");
                if (txtvwNewCommentHeadline != null) {
                    txtvwNewCommentHeadline.setText(newsArticle.TITULO);
                }
                //Call for comments to web service
                NewsComment.Select(newsArticle.NID, this);

                Tracker t = ((LaGarata) getApplication()).getTracker(LaGarata.TrackerName.APP_TRACKER);

                t.setScreenName("News Comments Screen");
                t.send(new HitBuilders.AppViewBuilder().build());

                FlurryAgent.logEvent(FlurryEvents.NewsCommentLoad);

                final SimpleDraweeView adView = (SimpleDraweeView) findViewById(R.id.adView);
                // The banner request answers asynchronously. A banner is shown only when the first
                // returned ad exists and has an id; any other outcome, including a null or empty
                // list, hides the ad view.
                Utilities.startAdBannerTask(this, Advertisement.AdLocation.NewsComments, new ArrayCompletionListener<Advertisement>() {
                    @Override
                    public void onComplete(ArrayList<Advertisement> result) {
                        if (result != null && result.size() > 0 && result.get(0) != null && result.get(0).getId() != null) {
                            new Utilities().adBannerTask(NewsCommentsActivity.this, result, adView);
                        } else {
                            Utilities.hideAdViewTask(adView);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart and onStop pair one Flurry session with each visible period of the screen, and
        // an event is logged at each end.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.logEvent(FlurryEvents.CommentPostLoad);
    }

    @Override
    protected void onStop() {
        super.onStop();

        FlurryAgent.logEvent(FlurryEvents.NewsCommentClose);

        FlurryAgent.onEndSession(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so returning true only yields an empty options menu; the Up arrow
        // is still handled in onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Navigate up to the MainActivity
                Intent upIntent = new Intent(this, MainActivity.class);

                // MainActivity is started in a recreated task only when this screen was opened
                // outside the app's own task. In every case this activity then finishes, which
                // otherwise returns to whatever activity lies beneath it.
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

    @OnClick(R.id.btnAddComment)
    void click() {
        // Users without a stored account are sent to AccountActivity instead of the dialog.
        // Nothing brings them back to the dialog afterwards, so they must tap the button again to
        // comment.
        if (!Utilities.isUserStored(this)) {
            startActivity(new Intent(this, AccountActivity.class));
        } else {
            ShowCommentInputDialog();
        }
    }

    private void ShowCommentInputDialog() {
        // One-element array so the inner click listener can write the typed text through a final
        // local.
        final String[] m_Text = new String[1];

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Entre su comentario:");

        final EditText input = new EditText(this);

        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
        input.setHint("comentario");
        builder.setView(input);

        // Set up the buttons
        builder.setPositiveButton("Postear", null);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final AlertDialog dialog = builder.create();

        dialog.show();

        // The positive button was built with no listener and gets one here, once the dialog
        // exists. A listener set on the button directly does not dismiss the dialog, so an empty
        // comment leaves it open with an error shown on the field.
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_Text[0] = input.getText().toString();

                // Only an exactly empty string is rejected; text made only of spaces passes and is
                // posted.
                if (m_Text[0].equals("")) {
                    input.setError("¡No puede estar vacío!");
                } else {
                    String id = Utilities.getStoredUserId(getBaseContext());

                    // A stored id of "0" is taken as no user found locally. Otherwise the post is
                    // sent with the activity as its Boolean listener. The dialog closes right away
                    // in both branches, without waiting for the result.
                    if (!id.equals("0")) {
                        NewsComment.postComment(m_Text[0], id,newsArticle.NID, NewsCommentsActivity.this);
                    } else {
                        Utilities.showMessage(NewsCommentsActivity.this, "Error", "User no encontrado localmente.");
                    }
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * Result of postComment. On success the comment list is selected again and the refreshed list
     * arrives through the list overload below; on failure only an error message is shown.
     */
    @Override
    public void onComplete(final Boolean result) {
        // The callback may arrive off the main thread, while the messages and views used here
        // belong to it, so the work is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success, reload the comment list
                if (result) {
                    Utilities.showMessage(NewsCommentsActivity.this, "¡Exito!", "Comentario publicado");
                    FlurryAgent.logEvent(FlurryEvents.NewsCommentComment);

                    NewsComment.Select(newsArticle.NID, NewsCommentsActivity.this);
                } else {
                    Utilities.showMessage(NewsCommentsActivity.this, "Error", "Comentario no fue publicado, hubo un error.");
                }
            }
        });
    }

    @Override
    public void onComplete(final ArrayList<NewsComment> result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result would throw here, so the list callback must always deliver a list.
                // When the list is empty, the list view is hidden and the "no comments" text is
                // shown; a non-empty result shows the list and hides that text again.
                if (result.size() == 0) {
                    lstvwNewComments.setVisibility(View.INVISIBLE);
                    txtvwNoComments.setVisibility(View.VISIBLE);
                } else {
                    // A new adapter is built for each result, so a reload after posting replaces
                    // the whole list rather than appending to it.
                    lstvwNewComments.setAdapter(new NewsCommentsListAdapter(NewsCommentsActivity.this, result));
                    lstvwNewComments.setVisibility(View.VISIBLE);
                    txtvwNoComments.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    // Adapter for custom row layout
    public static class NewsCommentsListAdapter extends ArrayAdapter<NewsComment> {
        /**
         * Fetched once per adapter from the context's system service and reused for every newly
         * inflated row.
         */
        private LayoutInflater mInflater;

        public NewsCommentsListAdapter(Context context, ArrayList<NewsComment> items) {
            super(context, R.layout.listitem_news_comment, items);

            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * A recycled row is reused when the list offers one, with its ViewHolder read back from
         * the tag set at inflation. Otherwise a row is inflated and its child views are cached in
         * a new holder. Every field is then overwritten from the item at position, so no value
         * from an earlier item stays on a reused row.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View v = null;
            ViewHolder viewHolderItem;

            // check for reusable view available
            if (view != null) {
                v = view;

                // We have to assume that the ViewHolder exists and is attached as the tag.
                viewHolderItem = (ViewHolder) v.getTag();
            } else {
                //Inflate new view from XML
                v = mInflater.inflate(R.layout.listitem_news_comment, null);

                viewHolderItem = new ViewHolder();

                viewHolderItem.txtvwComment = ((TextView) v.findViewById(R.id.txtvwComment));
                viewHolderItem.txtvwPublisher = ((TextView) v.findViewById(R.id.txtvwPublisher));
                viewHolderItem.txtvwPubDateString = (TextView) v.findViewById(R.id.txtvwPubDateString);
                viewHolderItem.imgvwAvatar = (SimpleDraweeView) v.findViewById(R.id.imgvwAvatar);

                //Set the ViewHolder into the unused view
                v.setTag(viewHolderItem);
            }

            final NewsComment item = getItem(position);

            if (viewHolderItem.txtvwComment != null) {
                viewHolderItem.txtvwComment.setText(item.getComment());
            }

            if (viewHolderItem.txtvwPublisher != null) {
                viewHolderItem.txtvwPublisher.setText(item.getUserDisplayName());
            }

            // A missing or empty avatar URL still clears the image; otherwise a recycled row would
            // keep the previous commenter's avatar.
            if (viewHolderItem.imgvwAvatar != null && item.getAvatar() != null && !item.getAvatar().equals("")) {
                viewHolderItem.imgvwAvatar.setImageURI(Uri.parse(item.getAvatar()));
            } else if (viewHolderItem.imgvwAvatar != null) {
                viewHolderItem.imgvwAvatar.setImageURI("");
            }

            if (viewHolderItem.txtvwPubDateString != null) {
                viewHolderItem.txtvwPubDateString.setText(item.getTimeString());
            }

            // The row's view id becomes the comment id, so getId must return a decimal integer
            // string. Any other text makes parseInt throw NumberFormatException, and the row is
            // not built.
            v.setId(Integer.parseInt(item.getId()));

            return v;
        }

        /**
         * Holds a row's child views so they are looked up once per inflated row rather than on
         * each bind. Any of them may be null if the layout lacks it, which the null checks in
         * getView allow.
         */
        private class ViewHolder {
            public TextView txtvwComment;
            public TextView txtvwPublisher;
            public SimpleDraweeView imgvwAvatar;
            public TextView txtvwPubDateString;
        }
    }
}
