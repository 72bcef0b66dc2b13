// Stand-in for the Amaroid analytics service (not the real SDK): does nothing.
package net.jhoobin.amaroidsdk;

import android.app.Application;

public class TrackHelper {
    public static void setAutoTrackViewActivity(Application application, boolean enabled) {
    }

    public static void enableExceptionTracker(Application application) {
    }
}
