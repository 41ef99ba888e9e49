// Stand-in for Flurry analytics, which no registry here serves: it keeps the key and
// whether a session runs, and sends nothing anywhere.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

    static boolean logEnabled;
    static String apiKey;
    static boolean sessionActive;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void onStartSession(Context context) {
        sessionActive = true;
    }

    public static void onEndSession(Context context) {
        sessionActive = false;
    }
}
