// Stand-in for the PushPole push service (not the real SDK): does nothing.
package com.pushpole.sdk;

import android.content.Context;

public class PushPole {
    public static void initialize(Context context, boolean showDialog) {
    }
}
