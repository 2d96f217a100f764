// Stand-in for Fabric Crashlytics, which no served registry has: logs the exception instead of
// reporting it.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, throwable.getMessage(), throwable);
    }
}
