/*
 * Shows the about layout in the app's typeface, with a back button that plays the click sound and
 * finishes the screen, returning to whichever screen opened it.
 */
package com.zalvoria.kids.HijabGirls.MainActivities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.HelperUI;
import com.zalvoria.kids.HijabGirls.R;

/**
 * The about page, left with its back button.
 */
public class ActivityAbout extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        // Must follow setContentView so the layout's TextViews already sit under the decor view.
        HelperUI.persianizer((ViewGroup) getWindow().getDecorView());
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.playMplayer(R.raw.click);
                finish();
            }
        });
    }
}
