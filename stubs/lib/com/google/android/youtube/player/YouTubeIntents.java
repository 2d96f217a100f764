// Stand-in for the YouTube Android Player API's YouTubeIntents, which was never published to a
// Maven registry: tells whether the YouTube app is installed.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;

public final class YouTubeIntents {

    private YouTubeIntents() {
    }

    public static boolean isYouTubeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
