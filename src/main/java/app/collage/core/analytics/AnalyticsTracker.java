/*
 * Formats screen views and button events into single info-level log lines. Each line is prefixed
 * with the app's package name, which is read once from the context at construction.
 */
package app.collage.core.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Records the screens shown and the buttons tapped. There is no analytics service: every record
 * goes to the log under the "Analytics" tag.
 */
public class AnalyticsTracker {

    private static final String TAG = "Analytics";

    private final String appName;

    public AnalyticsTracker(Context context) {
        appName = context.getPackageName();
    }

    public void trackScreen(Activity activity, String screenName) {
        // The activity adds only its class's simple name, so two screens logged under the same
        // name can still be told apart.
        Log.i(TAG, appName + " screen: " + screenName + " (" + activity.getClass().getSimpleName() + ")");
    }

    public void trackEvent(String category, String action) {
        Log.i(TAG, appName + " event: " + category + " / " + action);
    }
}
