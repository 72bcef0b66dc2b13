/*
 * Drives the main menu under Robolectric at 800 by 480 dp landscape, tapping views and checking
 * the screen, store link, toast, sound or ad state that follows. openMainMenu runs before each
 * test: it sets the clip length through AppHarness, nulls the static G.videoAd and builds a fresh
 * resumed ActivityMain. Results are read back through AppHarness: the next started activity, the
 * viewed URI, a raw sound's play count and the last toast. Offline checks come after the online
 * ones.
 */
package com.zalvoria.kids.HijabGirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.adivery.sdk.Adivery;
import com.zalvoria.kids.HijabGirls.Learn.ActivityBazi;
import com.zalvoria.kids.HijabGirls.Learn.ActivityMahramOne;
import com.zalvoria.kids.HijabGirls.Learn.ActivityPooshesh;
import com.zalvoria.kids.HijabGirls.Learn.ActivityRaftar;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityExit;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.MainActivities.MyTabligh;
import com.zalvoria.kids.HijabGirls.Story.ActivityChadoreZibaieMan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainTest {
    private ActivityMain main;

    @Before
    public void openMainMenu() {
        AppHarness.clipsLast(AppHarness.CLIP_MS);
        // G.videoAd is static, so a value left by another test in the same run would carry over;
        // clearing it gives the coin test the same start each time.
        G.videoAd = null;
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        AppHarness.idle(100);
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
    }

    @Test
    public void tilesOpenTheirScreens() {
        Object[][] tiles = {{R.id.imgDastan, ActivityChadoreZibaieMan.class}, {R.id.imgeRaftar, ActivityRaftar.class},
                {R.id.imgePooshesh, ActivityPooshesh.class}, {R.id.imgeMahram, ActivityMahramOne.class},
                {R.id.imgeGame, ActivityBazi.class}};
        // All five taps go to the same main activity without going back. AppHarness.started is
        // checked after each tap, so each start is matched to its own tile.
        for (Object[] tile : tiles) {
            tap((Integer) tile[0]);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) tile[1];
            AppHarness.started(main, screen);
        }
    }

    @Test
    public void narrationPlaysOncePerRun() {
        // After 1000 ms sound_amouzesh has played once. A second ActivityMain built in the same
        // run must not narrate again, so the count stays 1.
        AppHarness.idle(1000);
        assertEquals(1, AppHarness.plays(R.raw.sound_amouzesh));
        Robolectric.buildActivity(ActivityMain.class).setup();
        AppHarness.idle(1000);
        assertEquals(1, AppHarness.plays(R.raw.sound_amouzesh));
    }

    @Test
    public void helpPanelLinksToSappAndInstagram() {
        tap(R.id.imgHelp);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlHelp).getVisibility());
        TextView account = main.findViewById(R.id.txt11);
        assertEquals("@kids_gallery", account.getText().toString());
        account.performClick();
        assertEquals(ActivityEnhance.SAPP_ACCOUNT, AppHarness.viewed(main));
        tap(R.id.txt22);
        assertEquals(ActivityEnhance.SAPP_PICTURES, AppHarness.viewed(main));
        tap(R.id.imgViewInsta);
        // The Instagram link is an explicit intent for the Instagram package with a _u profile
        // URI, so it is read from the next started activity, not through AppHarness.viewed.
        Intent insta = shadowOf(main).getNextStartedActivity();
        assertEquals("com.instagram.android", insta.getPackage());
        assertEquals("http://instagram.com/_u/kids_gallery_page", insta.getDataString());
        tap(R.id.imgClose);
        assertEquals(View.GONE, main.findViewById(R.id.rlHelp).getVisibility());

        AppHarness.offline();
        tap(R.id.sendtotel);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.nointernet), AppHarness.lastToast());
    }

    @Test
    public void rightMenuViewsSendsLovesAndRates() {
        // imgWifi toggles the right menu: this tap shows llMenuR, and the later tap hides it as
        // INVISIBLE, not GONE.
        tap(R.id.imgWifi);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llMenuR).getVisibility());
        tap(R.id.imgViewPicTg);
        assertEquals(ActivityEnhance.SAPP_PICTURES, AppHarness.viewed(main));
        tap(R.id.imgSendPicToTg);
        assertEquals(ActivityEnhance.SAPP_ACCOUNT, AppHarness.viewed(main));
        tap(R.id.imgStar);
        assertEquals("market://details?id=com.zalvoria.kids.HijabGirls", AppHarness.viewed(main));
        // imgLove opens MyTabligh, which within 100 ms is finishing and has started ActivityMain
        // again, so the ad page is only passed through.
        tap(R.id.imgLove);
        MyTabligh ad = AppHarness.follow(main, MyTabligh.class);
        AppHarness.idle(100);
        assertTrue("the ad page goes back after its ad", ad.isFinishing());
        AppHarness.started(ad, ActivityMain.class);
        tap(R.id.imgWifi);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.llMenuR).getVisibility());

        AppHarness.offline();
        tap(R.id.imgLove);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.nointernet), AppHarness.lastToast());
    }

    @Test
    public void logoOpensThePromoFrame() {
        View frame = main.findViewById(R.id.llFrame);
        tap(R.id.imglogo);
        assertEquals(View.VISIBLE, frame.getVisibility());
        tap(R.id.img2);
        assertEquals("market://details?id=ir.zalvoria.games.kids.wallpaperscartoony", AppHarness.viewed(main));
        // With checkActivities(true), Robolectric throws for intents that no installed activity
        // handles, as on a device without a store app; the next store tap must then end in the
        // nointernet toast.
        shadowOf(main.getApplication()).checkActivities(true);
        tap(R.id.img3);
        assertEquals("no store app", main.getString(R.string.nointernet), AppHarness.lastToast());
        tap(R.id.imgCls);
        assertEquals(View.INVISIBLE, frame.getVisibility());
    }

    @Test
    public void coinLoadsAVideoAdThatPlayShows() {
        // The coin tap loads a rewarded video and after 100 ms swaps the coin for the play button.
        // The first play tap shows the ad, which Adivery.showAd removes, while the tune plays on.
        // The second hides play, restores the coin and stops the tune.
        assertEquals(View.VISIBLE, G.imgCoin.getVisibility());
        G.imgCoin.performClick();
        AppHarness.idle(100);
        assertEquals(View.VISIBLE, G.imgPlayAd.getVisibility());
        assertEquals(View.GONE, G.imgCoin.getVisibility());
        G.imgPlayAd.performClick();
        assertFalse("the rewarded ad is used up", Adivery.isLoaded(G.placementId_Rewarde));
        assertTrue(AppHarness.tunePlays());
        G.imgPlayAd.performClick();
        assertEquals(View.GONE, G.imgPlayAd.getVisibility());
        assertEquals(View.VISIBLE, G.imgCoin.getVisibility());
        assertFalse("the tune stops for the video", AppHarness.tunePlays());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppHarness.idle(100);
        assertTrue("and plays when the menu is shown again", AppHarness.tunePlays());
    }

    @Test
    public void adIconShowsTheRewardedAd() {
        // The first tap shows the rewarded ad and uses up its placement; the second tap leaves the
        // icon INVISIBLE.
        G.imgGif.performClick();
        assertFalse(Adivery.isLoaded(G.placementId_Rewarde));
        G.imgGif.performClick();
        assertEquals(View.INVISIBLE, G.imgGif.getVisibility());
    }

    @Test
    public void exitAsksAfterTheGoClipAndSaysGoodbye() {
        // Before 1100 ms pass, the No button does nothing and the dialog stays up, since answers
        // count only after the go clip ends; after the idle, the same tap closes it.
        tap(R.id.imgExit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnNo).performClick();
        assertTrue("no answer before the clip ends", dialog.isShowing());
        AppHarness.idle(1100);
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());

        // Ok on a second exit finishes main and starts ActivityExit, which plays sound_bye once
        // and finishes itself 1100 ms later.
        tap(R.id.imgExit);
        AppHarness.idle(1100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(main.isFinishing());
        ActivityExit exit = AppHarness.follow(main, ActivityExit.class);
        assertEquals(1, AppHarness.plays(R.raw.sound_bye));
        AppHarness.idle(1100);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitDialogShowsTheHouseAd() throws Exception {
        try (HouseAdServer server = new HouseAdServer()) {
            tap(R.id.imgExit);
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView title = dialog.findViewById(R.id.txtTitr);
            ImageView banner = dialog.findViewById(R.id.imgtop);
            // The title and banner arrive only after real time passes, so each round sleeps 50 ms
            // and then idles 50 ms. It stops once the title has text and the banner is wide, or
            // after 100 rounds, and the asserts then report whatever is missing.
            for (int i = 0; i < 100 && (title.getText().length() == 0 || !wide(banner)); i++) {
                Thread.sleep(50);
                AppHarness.idle(50);
            }
            assertEquals("بازی حجاب", title.getText().toString());
            assertTrue("the wide banner, not the square placeholder", wide(banner));
            banner.performClick();
            assertEquals("market://details?id=com.zalvoria.kids.HijabGame", AppHarness.viewed(main));
            shadowOf(main.getApplication()).checkActivities(true);
            banner.performClick();
            assertEquals("no store app", main.getString(R.string.nointernet), AppHarness.lastToast());
        }
    }

    /**
     * Wide means the drawable is more than three times as wide as it is high: 640 by 200 passes,
     * as 640 > 600, while a 100 by 100 square fails.
     */
    private static boolean wide(ImageView banner) {
        return banner.getDrawable().getIntrinsicWidth() > 3 * banner.getDrawable().getIntrinsicHeight();
    }
}
