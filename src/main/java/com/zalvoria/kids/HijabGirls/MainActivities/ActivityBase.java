package com.zalvoria.kids.HijabGirls.MainActivities;

import android.app.Activity;

/**
 * Base of the start screen and of ActivityEnhance.
 */
public class ActivityBase extends Activity {
}
