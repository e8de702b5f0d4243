/*
 * Shared helpers: HTTP method constants for the model fetchers, a table from sport names to
 * drawables, email validation, a plain alert dialog, and a generic JSON fetch wrapper. The
 * signed-in user and a demographics flag are kept in one private SharedPreferences file, and the
 * presence of USR_ID marks a user as stored. Ads follow two flows. Banners are requested by
 * startAdBannerTask and then rotated in an image view on a Timer by adBannerTask. A pop-up ad is
 * fetched by getAdPopUp and shown through AdPopUpCreator after a hop to the main looper.
 */
package com.alvebex.lagarata.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvebex.lagarata.R;
import com.alvebex.lagarata.models.Advertisement;
import com.alvebex.lagarata.models.RegisterUser;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenmevio.comunication.ArrayCompletionListener;
import com.fenmevio.comunication.CompletionListener;
import com.fenmevio.comunication.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utilities {

    /**
     * Passed as the method argument to JSONParser.makeHttpRequest by the model fetchers.
     */
    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";
    /**
     * Every preference helper below opens this file with MODE_PRIVATE, so they all share the same
     * store.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    public static final String USER_DEMO_SET = "user_demographics_set";
    public static final String USR_ID = "userId";
    public static final String USR_USERNAME = "username";
    public static final String USR_AVATAR = "avatar";
    public static final String USR_DISPLAY = "displayname";

    // Sport name -> drawable resource
    private static HashMap<String, Integer> sport_map = new HashMap<String, Integer>();

    static {
        // Keys are matched exactly and case-sensitively, so "soccer" would not find the "Soccer"
        // entry.
        sport_map.put("Todos", R.drawable.sports_cup);
        sport_map.put("Boxing", R.drawable.boxing);
        sport_map.put("Basketball", R.drawable.basketball);
        sport_map.put("Tennis", R.drawable.tennis);
        sport_map.put("Soccer", R.drawable.soccer);
        sport_map.put("Football", R.drawable.football);
        sport_map.put("Volleyball", R.drawable.volleyball);
        sport_map.put("Golf", R.drawable.golf);
        sport_map.put("Baseball", R.drawable.baseball);
        sport_map.put("MMA", R.drawable.mma);
        sport_map.put("Track & Field", R.drawable.track_field);
        sport_map.put("Olimpismo", R.drawable.olympism);
        sport_map.put("Lucha", R.drawable.wrestling);
        sport_map.put("Gimnasia", R.drawable.gymnastics);
        sport_map.put("Hipismo", R.drawable.horse_racing);
        sport_map.put("Automovilismo", R.drawable.car_racing);
        sport_map.put("Surfing", R.drawable.surfing);
        sport_map.put("Hockey", R.drawable.hockey);
    }

    public static int getSportImageResourceID(String sport) {

        // Any unknown sport falls back to sports_shoe; null does too, since no null key is ever
        // put into the map.
        return sport_map.containsKey(sport) ? sport_map.get(sport) : R.drawable.sports_shoe;
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        // The pattern is compiled again on every call; a null email makes matcher throw
        // NullPointerException.
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * setCancelable(true) lets the back key close the dialog, and there are no buttons. Android
     * needs this to run on the main thread with a context that can host a window.
     */
    public static void showMessage(Context context, String title, String msg) {

        // build alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context).setTitle(title).setMessage(msg).setCancelable(true);

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show alert
        alertDialog.show();

    }

    public static void storeUser(Context context, RegisterUser user) {

        SharedPreferences.Editor editor = context.getSharedPreferences(
                MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(USR_ID, user.getId());
        // The email is stored under the USR_USERNAME key, so readers of "username" get the email.
        editor.putString(USR_USERNAME, user.getEmail());
        editor.putString(USR_AVATAR, user.getAvatar());
        editor.putString(USR_DISPLAY, user.getDisplayName());
        // commit writes synchronously, so a following isUserStored or getStoredUserId call sees
        // the new values.
        editor.commit();

    }

    public static boolean isUserStored(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MY_PREFS_NAME,
                Context.MODE_PRIVATE);
        // Only the key's presence is checked, so even an empty stored id counts as a stored user.
        return sp.contains(USR_ID);
    }

    public static String getStoredUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MY_PREFS_NAME,
                Context.MODE_PRIVATE);
        // Returns "0" when no user has been stored.
        return sp.getString(USR_ID, "0");

    }

    public static void flagUserDemographics(Context context) {

        SharedPreferences.Editor editor = context.getSharedPreferences(
                MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Once set, nothing in this class clears the flag.
        editor.putBoolean(USER_DEMO_SET, true);
        editor.commit();

    }

    public static boolean isDemographicSet(Context context) {

        SharedPreferences sp = context.getSharedPreferences(MY_PREFS_NAME,
                Context.MODE_PRIVATE);
        // Gives the same result as getBoolean with a false default; a missing key reads as false.
        return sp.contains(USER_DEMO_SET) ? sp.getBoolean(USER_DEMO_SET, false)
                : false;

    }

    /* GENERIC JSON FETCHING */
    public static void fetchJSON(String url, String method,
                                 Map<String, String> params, CompletionListener listener,
                                 boolean useCache) {

        // A null params map is replaced with an empty one, so JSONParser never receives null
        // parameters.
        final JSONParser jParser = new JSONParser();
        jParser.makeHttpRequest(url, method, params == null ? new HashMap<String, String>() : params, listener,
                useCache);

    }

    /* Advertisement Tasks */
    public static void startAdBannerTask(Context context, String screen, ArrayCompletionListener<Advertisement> listener) {

        // Without a connection, only a toast is shown and the listener is never called.
        if (NetworkUtils.hasConnection(context)) {
            // "5" is passed to GetAdvertisement unchanged along with the screen name.
            Advertisement.GetAdvertisement(Advertisement.AdType.Banner, screen, "5", listener);

        } else {

            Toast.makeText(context, "No net no ad!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Starts a timer that shows a random ad after 1 s and then every 5 s. The same ad can be
     * picked again. The timer ends once the view has left its window, as when its screen goes.
     */
    public void adBannerTask(final Context context, final ArrayList<Advertisement> list, final SimpleDraweeView imgs) {

        // Timer to switch between ads on the home screen
        final Timer timer = new Timer();

        // TimerTask runs on the Timer's own background thread, which is why view changes are
        // posted to the view below.
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // This also cancels the timer if the view is not yet attached when the first tick
                // fires after 1 s.
                if (!ViewCompat.isAttachedToWindow(imgs)) {
                    timer.cancel();
                    return;
                }
                // post on the main UI thread
                imgs.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set Url for the Image
                        if (list.size() > 0) {
                            // With an empty list the view's visibility is left alone, and the
                            // timer keeps ticking until the view detaches.
                            imgs.setVisibility(View.VISIBLE);
                            // A new Random seeded with the current time is built each tick; with 3
                            // ads, the index is 0, 1 or 2.
                            int rand = new Random(System.currentTimeMillis())
                                    .nextInt(list.size());
                            final Advertisement ad = list.get(rand);
                            imgs.setImageURI(ad.getImageLink());
                            // Set Open Action
                            imgs.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                            .parse(ad.getDetailLink())));

                                }
                            });
                        }
                    }
                });

            }
        };
        // The first run comes after 1000 ms, then runs repeat every 5000 ms with fixed delay, so a
        // late run pushes later ones back.
        timer.schedule(timerTask,
                1000L,
                5000L);

    }

    /**
     * Posting to the view's queue lets callers on any thread hide the view.
     */
    public static void hideAdViewTask(final ImageView imgs) {

        imgs.post(new Runnable() {
            @Override
            public void run() {
                imgs.setVisibility(View.GONE);

            }
        });

    }

    /* ADVERTISEMENT POP UP */
    public static void getAdPopUp(final Context context, String screen) {

        // As with banners, having no connection produces only a toast.
        if (NetworkUtils.hasConnection(context)) {
            Advertisement.GetAdvertisement(Advertisement.AdType.Popup, screen, "1",
                    new ArrayCompletionListener<Advertisement>() {

                        @Override
                        public void onComplete(ArrayList<Advertisement> result) {
                            // Only the first ad is used, and only if the list is non-empty and
                            // that entry is not null.
                            if (result.size() > 0 && result.get(0) != null) {
                                final Advertisement ad = result.get(0);
                                // The dialog is built on the main thread, not the HTTP client's
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AdPopUpCreator(context, ad);
                                    }
                                });
                            }

                        }

                    });
        } else {

            Toast.makeText(context, "No net no ad!", Toast.LENGTH_LONG).show();
        }

    }

    // Builds and shows the advertisement pop-up dialog
    public static void AdPopUpCreator(final Context context, final Advertisement ad){

        // The inflater comes from the application context, while the dialog itself uses the
        // caller's context.
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        AlertDialog.Builder builder;

        // The two-argument Builder constructor with a theme exists only from Honeycomb on, so
        // older devices get the default dialog look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Translucent_NoTitleBar);

        } else {
            builder = new AlertDialog.Builder(context);
        }

        // Inflated with a null parent, so layout parameters on the layout's root are not applied.
        final View v = inflater.inflate(R.layout.layout_ad_popup, null);

        final AlertDialog adialog = builder.setView(v)
                .create();

        Button dButton = (Button) v.findViewById(R.id.adDismis);

        dButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                adialog.dismiss();

            }
        });

        // bringToFront keeps the dismiss button drawn above the ad image within their shared
        // parent.
        dButton.bringToFront();

        SimpleDraweeView iview = (SimpleDraweeView) v.findViewById(R.id.imgvwPopup);

        iview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Taps do nothing when the ad has no detail link or an empty one.
                if (ad != null && ad.getDetailLink() != null
                        && !ad.getDetailLink().isEmpty()) {
                    // Failures such as a link no app can open are caught and logged, so the pop-up
                    // stays open.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(ad.getDetailLink())));

                    } catch (Exception ex) {
                        Log.d("W", "Popup Promo Link Incorrecto: "+ ex.getMessage());
                    }

                }

            }
        });

        // The image URI is set before show, so loading starts while the dialog appears.
        iview.setImageURI(ad.getImageLink());
        adialog.show();

    }

}
