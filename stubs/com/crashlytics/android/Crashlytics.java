// Stand-in for the crash-reporting SDK, which no registry here serves: only what FabricHelper calls.
package com.crashlytics.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/** Keeps the keys set for the reports and writes each report to the Android log; no network. */
public class Crashlytics {
    private static final Map<String, String> keys = new TreeMap<>();

    public static synchronized void setString(String key, String value) {
        keys.put(key, value);
    }

    public static synchronized void logException(Throwable throwable) {
        Log.e("Crashlytics", "report " + keys, throwable);
    }
}
