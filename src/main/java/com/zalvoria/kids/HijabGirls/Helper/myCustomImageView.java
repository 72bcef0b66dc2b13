/*
 * An ImageView that, when removed from its window, drops its image resource, drawable, background
 * and bitmap and then requests a garbage collection, so whatever it held can be reclaimed sooner.
 */
package com.zalvoria.kids.HijabGirls.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class myCustomImageView  extends ImageView {

    public myCustomImageView(Context context) {
        super(context);
    }

    public myCustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public myCustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.setImageResource(0);
        this.setImageDrawable(null);
        this.setBackgroundDrawable(null);
        this.setImageBitmap(null);
        // Both calls only request a collection, and the runtime may ignore them.
        Runtime.getRuntime().gc();
        System.gc();
    }
}
