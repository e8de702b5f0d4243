/*
 * hasConnection reports whether the device has an active network that is connected.
 * showConnectionErrorMessage shows the network error as a long toast.
 */
package com.alvebex.lagarata.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.alvebex.lagarata.R;

/**
 * Network state helpers.
 */
public class NetworkUtils {

    public static boolean hasConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, and this returns false.
        return info != null && info.isConnected();
    }

    public static void showConnectionErrorMessage(Context context) {
        // The shown text is the network_err string with the literal "your connection." appended
        // directly after it.
        Toast.makeText(context, context.getString(R.string.network_err) + "your connection.", Toast.LENGTH_LONG).show();
    }
}
