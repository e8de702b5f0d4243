package com.alvebex.lagarata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.parse.ParseTestReset;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app's Application as Robolectric runs it (Robolectric uses "Test" + the manifest's
 * application class name when it exists). It only adapts the JVM host:
 * <ul>
 *   <li>Robolectric creates a new Application for every test but keeps static state of non-Android
 *       classes: Parse, Fresco and the One on One sponsor are reset before LaGarata sets them again.
 *   <li>Robolectric does not grant the manifest's permissions; Parse's saveEventually() needs
 *       ACCESS_NETWORK_STATE.
 *   <li>Google Analytics runs in dry-run mode so no hit leaves the machine.
 *   <li>AppCompat 23's TintResources take the system class loader, which on a device holds the
 *       framework; on the JVM they get the sandbox's, so that framework drawables named by class
 *       (the progress spinner's) can be inflated.
 * </ul>
 */
public class TestLaGarata extends LaGarata {
    @Override
    public void onCreate() {
        // All resets come before super.onCreate, which sets this state again.
        ParseTestReset.reset();
        OneOnOneSponsor = null;
        // Fresco's static state survives from the previous test, so it is shut down before
        // LaGarata initializes it again.
        if (Fresco.hasBeenInitialized()) {
            Fresco.shutDown();
        }
        try {
            PackageInfo info = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests none.
            if (info.requestedPermissions != null) {
                shadowOf(this).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always known to the package manager, so a missing one means
            // the test setup itself is broken.
            throw new IllegalStateException(e);
        }
        GoogleAnalytics.getInstance(this).setDryRun(true);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                // Runs before each activity's onCreate, so inflation sees the sandbox's class
                // loader.
                ReflectionHelpers.setField(Resources.class, activity.getResources(), "mClassLoader", getClassLoader());
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
        // Called last, so the app's setup sees the reset state and the granted permissions.
        super.onCreate();
    }
}
