/*
 * Gives each TextView anywhere under a root view group the shared typeface G.typeface, recursing
 * into nested groups; the root itself is not retyped, only its descendants.
 */
package com.zalvoria.kids.HijabGirls.Helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvoria.kids.HijabGirls.G;

public class HelperUI {

    /**
     * Puts the Persian typeface on every TextView under root.
     */
    public static void persianizer(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                persianizer((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(G.typeface);
            }
        }
    }
}
