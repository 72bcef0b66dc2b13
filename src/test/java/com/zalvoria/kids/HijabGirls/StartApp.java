/*
 * Resolves the package's launch intent, builds ActivitySplash with it and idles 4000 ms. It then
 * draws the whole decor view into an ARGB bitmap and writes it as a PNG. NATIVE graphics mode is
 * what makes that drawing produce real pixels.
 */
package com.zalvoria.kids.HijabGirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.zalvoria.kids.HijabGirls.MainActivities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the launcher that the manifest names, with G created first as on a device. The
 * intro clips play, and a picture of the screen is saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartApp {

    @Test
    public void launcherShowsTheSplashScreen() throws Exception {
        AppHarness.clipsLast(AppHarness.CLIP_MS);
        // The cast succeeds only when Robolectric has created G as the application for this test.
        G app = (G) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivitySplash.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        AppHarness.idle(4000);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imgPlay).getVisibility());
        assertTrue(G.bgMusic.isPlaying());

        View root = splash.getWindow().getDecorView().getRootView();
        // The size comes from the decor view after layout. createBitmap throws on a zero width or
        // height, so the screen must already be laid out here.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // A picture drawn by hand has no frame time, so finished animations are cleared first.
        clearAnimations(root);
        root.draw(new Canvas(picture));
        // The path is relative to the test's working directory, and FileOutputStream throws if the
        // target folder does not exist.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /**
     * Recurses into every ViewGroup, so views nested at any depth lose their animation, not only
     * the root's direct children.
     */
    private static void clearAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
