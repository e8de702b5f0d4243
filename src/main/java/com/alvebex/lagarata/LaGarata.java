/*
 * Sets up process-wide services when the app starts, and holds the shared state that other code
 * reads through statics. onCreate stores the application context for getAppContext, initializes
 * Fresco, then initializes Parse. It finally requests the One on One sponsor ad asynchronously and
 * stores the first result in OneOnOneSponsor when the answer arrives. getTracker creates one
 * analytics tracker per TrackerName on first use and caches it for later calls.
 */
package com.alvebex.lagarata;

import android.app.Application;
import android.content.Context;

import com.alvebex.lagarata.models.Advertisement;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenmevio.comunication.ArrayCompletionListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Application: starts Fresco and Parse, keeps the analytics tracker and the One on One sponsor.
 */
public class LaGarata extends Application {

    public static final String PARSE_APP_ID = "lagarata";
    public static final String PARSE_CLIENT_KEY = "lagarata-client";
    private static final String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";

    public enum TrackerName {
        APP_TRACKER
    }

    // Sponsor image of the One on One screen; null while none is known
    public static Advertisement OneOnOneSponsor;

    private static Context context;

    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this assignment has run.
        context = getApplicationContext();

        Fresco.initialize(this);

        // Setting: backend.url points Parse at the server beside the app's backend
        String backend = System.getProperty("backend.url");
        if (backend == null) {
            Parse.initialize(this, PARSE_APP_ID, PARSE_CLIENT_KEY);
        } else {
            Parse.initialize(new Parse.Configuration.Builder(this)
                    .applicationId(PARSE_APP_ID)
                    .clientKey(PARSE_CLIENT_KEY)
                    .server(backend + "/parse/")
                    .build());
        }

        Advertisement.GetAdvertisement(Advertisement.AdType.Sponsor, Advertisement.AdLocation.OneOnOne, "1",
                new ArrayCompletionListener<Advertisement>() {
                    @Override
                    public void onComplete(ArrayList<Advertisement> result) {
                        // An empty answer resets the sponsor to null rather than keeping an
                        // earlier one. The listener reads result.size() without a null check.
                        OneOnOneSponsor = result.size() > 0 ? result.get(0) : null;
                    }
                });
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Synchronized because the cache is a plain HashMap. The first call for a TrackerName builds
     * its tracker and later calls return that same instance.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(GA_TRACKING_ID));
        }
        return mTrackers.get(trackerId);
    }
}
