package com.norrevex.genesisapp.widgets.snackbar;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * One bar at the bottom of an activity, set up by with, contentView and duration, then shown.
 * With a vertical LinearLayout anchor the bar goes just above the anchor's last child, such as a
 * bottom menu; without an anchor it lies over the bottom of the activity's content.
 */
public final class Snackbar {
    private static Activity sActivity;
    private static View sAnchor;
    private static View sContentView;
    private static int sHeightDp;
    private static Duration sDuration = Duration.SHORT;

    private Snackbar() {
    }

    public static void with(Activity activity, View anchor) {
        dismiss();
        sActivity = activity;
        sAnchor = anchor;
    }

    public static void contentView(View view, int heightDp) {
        sContentView = view;
        sHeightDp = heightDp;
    }

    public static void duration(Duration duration) {
        sDuration = duration;
    }

    public static void show() {
        View view = sContentView;
        int height = Math.round(sHeightDp * sActivity.getResources().getDisplayMetrics().density);
        if (sAnchor instanceof LinearLayout) {
            LinearLayout anchor = (LinearLayout) sAnchor;
            anchor.addView(view, Math.max(anchor.getChildCount() - 1, 0),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            FrameLayout content = sActivity.findViewById(android.R.id.content);
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        }
        if (sDuration != Duration.INFINITE) {
            view.postDelayed(() -> {
                if (sContentView == view) {
                    dismiss();
                }
            }, sDuration.getMillis());
        }
    }

    /**
     * Removes the bar if it shows.
     */
    public static void dismiss() {
        if (sContentView != null && sContentView.getParent() != null) {
            ((ViewGroup) sContentView.getParent()).removeView(sContentView);
        }
        sContentView = null;
        sActivity = null;
    }
}
