/*
 * Checks the start screen once its intro has run. playIntro runs before each test: it sets the
 * clip length, builds ActivitySplash and idles 4000 ms, after which finish and sound_enter have
 * each played once and the buttons show. Tests then tap buttons and read results through
 * AppHarness and G's statics bgMusic, pref, editor and imgGif. The music switch is kept under the
 * music_on preference, which a later splash reads before starting bgMusic.
 */
package com.zalvoria.kids.HijabGirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.adivery.sdk.Adivery;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityAbout;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivitySplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start screen, after its two intro clips. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SplashTest {
    private ActivitySplash splash;

    @Before
    public void playIntro() {
        AppHarness.clipsLast(AppHarness.CLIP_MS);
        splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        AppHarness.idle(4000);
    }

    @Test
    public void introShowsTheButtonsAndStartsTheMusic() {
        assertEquals(1, AppHarness.plays(R.raw.finish));
        assertEquals(1, AppHarness.plays(R.raw.sound_enter));
        for (int id : new int[]{R.id.imgPlay, R.id.imgOff, R.id.imgInfo, R.id.imgRope, R.id.rl}) {
            assertEquals(View.VISIBLE, splash.findViewById(id).getVisibility());
        }
        assertTrue(G.bgMusic.isPlaying());
        assertTrue(splash.findViewById(R.id.imgMain).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void musicStaysOffWhenSwitchedOff() {
        // The switch is committed and G.bgMusic cleared before a second splash is built. A null
        // bgMusic after its intro therefore shows that the splash read music_on and made no
        // player, while its buttons still show.
        G.editor.putBoolean("music_on", false).commit();
        G.bgMusic = null;
        ActivitySplash again = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        AppHarness.idle(4000);
        assertEquals(View.VISIBLE, again.findViewById(R.id.imgPlay).getVisibility());
        assertNull(G.bgMusic);
    }

    @Test
    public void playOpensTheMainMenu() {
        splash.findViewById(R.id.imgPlay).performClick();
        AppHarness.started(splash, ActivityMain.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void musicButtonSwitchesTheMusicAndRemembersIt() {
        // The first tap pauses the music and stores false under music_on; the second tap, after
        // 100 ms, plays it again and stores true. Each getBoolean default is the opposite of the
        // expected value, so a missing key fails the check.
        View music = splash.findViewById(R.id.imgOff);
        music.performClick();
        assertFalse(G.bgMusic.isPlaying());
        assertFalse(G.pref.getBoolean("music_on", true));
        music.performClick();
        AppHarness.idle(100);
        assertTrue(G.bgMusic.isPlaying());
        assertTrue(G.pref.getBoolean("music_on", false));
    }

    @Test
    public void shareOffersTheAppsPackage() {
        splash.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent in EXTRA_INTENT, and that inner intent must have
        // the APK MIME type.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", share.getType());
    }

    @Test
    public void infoOpensTheAboutPageAndBackLeavesIt() {
        splash.findViewById(R.id.imgInfo).performClick();
        ActivityAbout about = AppHarness.follow(splash, ActivityAbout.class);
        about.findViewById(R.id.imgBack).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void ropeOpensThePromoFrameWhoseIconsOpenStorePages() {
        // Opening the frame hides the rope, and closing it with imgCls shows the rope again, as
        // checked at the end.
        View frame = splash.findViewById(R.id.llFrame);
        splash.findViewById(R.id.imgRope).performClick();
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.imgRope).getVisibility());
        splash.findViewById(R.id.img3).performClick();
        assertEquals("market://details?id=com.zalvoria.kids.HijabGame", AppHarness.viewed(splash));
        splash.findViewById(R.id.img6).performClick();
        assertEquals("market://details?id=ir.whitepengroup.kids.mahtabanstories.tavalod", AppHarness.viewed(splash));

        // With the network off, a store icon starts nothing and toasts the nointernet string.
        AppHarness.offline();
        splash.findViewById(R.id.img1).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(splash.getString(R.string.nointernet), AppHarness.lastToast());

        splash.findViewById(R.id.imgCls).performClick();
        assertEquals(View.INVISIBLE, frame.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imgRope).getVisibility());
    }

    @Test
    public void adIconShowsTheInterstitialThenTheTapsellAd() {
        assertEquals(View.VISIBLE, G.imgGif.getVisibility());
        // The first tap shows the interstitial, which Adivery.showAd removes, and the icon stays.
        // The second tap goes to the Tapsell ad and leaves the icon INVISIBLE. Offline, a third
        // tap toasts nointernet.
        G.imgGif.performClick();
        assertFalse("the interstitial is used up", Adivery.isLoaded(G.placementId_Interstitial));
        assertEquals(View.VISIBLE, G.imgGif.getVisibility());
        G.imgGif.performClick();
        assertEquals("the Tapsell ad was shown and closed", View.INVISIBLE, G.imgGif.getVisibility());

        AppHarness.offline();
        G.imgGif.performClick();
        assertEquals(splash.getString(R.string.nointernet), AppHarness.lastToast());
    }
}
