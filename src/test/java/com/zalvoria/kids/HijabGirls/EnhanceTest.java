/*
 * Robolectric tests, run in a landscape 800 by 480 dp configuration, that drive the app by
 * clicking views and check behaviour several screens share: the slide-out menu, the tune and its
 * music button, stars, the home and camera buttons, and the opening curtains. Each test starts
 * from a fresh ActivityMain built after AppHarness.clipsLast. A test moves on by clicking a view,
 * then passing the old screen and the expected class to AppHarness.follow, whose result becomes
 * the screen it works on. The static ActivityEnhance.shutdown flag is shared by all screens, and
 * the one test that changes it sets it back to true before it ends.
 */
package com.zalvoria.kids.HijabGirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvoria.kids.HijabGirls.Game.ActivityKamel;
import com.zalvoria.kids.HijabGirls.Learn.ActivityBazi;
import com.zalvoria.kids.HijabGirls.Learn.ActivityMahramOne;
import com.zalvoria.kids.HijabGirls.Learn.ActivityPooshesh;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivitySplash;
import com.zalvoria.kids.HijabGirls.Story.ActivityChadoreZibaieMan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The screen base that the lessons, quizzes and games share, on screens opened from the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class EnhanceTest {
    private ActivityMain main;

    @Before
    public void openMainMenu() {
        // Called before the activity is built, so it already applies to whatever the main menu
        // starts during setup.
        AppHarness.clipsLast(AppHarness.CLIP_MS);
        // setup() runs create, start and resume, so the views can be found and clicked at once.
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /**
     * Reaches the games screen the same way a user does, by tapping the game tile on the main
     * menu.
     */
    private ActivityBazi openGames() {
        main.findViewById(R.id.imgeGame).performClick();
        return AppHarness.follow(main, ActivityBazi.class);
    }

    @Test
    public void menuOpensAndCloses() {
        ActivityBazi bazi = openGames();
        View menu = bazi.findViewById(R.id.llMenu);
        bazi.findViewById(R.id.imgMenu).performClick();
        // The same imgMenu button toggles llMenu: the first tap shows it, the second sets it to
        // INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, menu.getVisibility());
        bazi.findViewById(R.id.imgMenu).performClick();
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }

    /**
     * Returns the resource id the ImageView's drawable was loaded from, so music_on and music_off
     * icons can be compared; it assumes the view is an ImageView with a drawable.
     */
    private static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sharedTuneFollowsTheMusicButtonAcrossScreensAndStarts() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The splash gets 3000 ms before imgPlay is tapped.
        AppHarness.idle(3000);
        splash.findViewById(R.id.imgPlay).performClick();
        main = AppHarness.follow(splash, ActivityMain.class);
        AppHarness.idle(100);
        assertTrue("the main menu plays the tune", AppHarness.tunePlays());
        main.findViewById(R.id.imgMusic).performClick();
        // The default passed to getBoolean is true, so this only passes if the tap wrote false
        // under "music_on".
        assertFalse(G.pref.getBoolean("music_on", true));
        main.findViewById(R.id.imgePooshesh).performClick();
        ActivityPooshesh clothing = AppHarness.follow(main, ActivityPooshesh.class);
        AppHarness.idle(100);
        assertFalse("switched off, the next screen is silent", AppHarness.tunePlays());
        // The switch made on the main menu also governs ActivityPooshesh: no tune plays, and its
        // own music button shows the off icon.
        assertEquals(R.drawable.music_off, icon(clothing.findViewById(R.id.imgMusic)));

        // A new splash and main menu read the same stored setting, so the app restarts silent
        // until the button is tapped again.
        splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        AppHarness.idle(3000);
        splash.findViewById(R.id.imgPlay).performClick();
        main = AppHarness.follow(splash, ActivityMain.class);
        AppHarness.idle(100);
        assertFalse("started again, the app stays silent", AppHarness.tunePlays());
        main.findViewById(R.id.imgMusic).performClick();
        assertEquals(R.drawable.music_on, icon(main.findViewById(R.id.imgMusic)));
        main.findViewById(R.id.imgePooshesh).performClick();
        clothing = AppHarness.follow(main, ActivityPooshesh.class);
        AppHarness.idle(100);
        assertTrue("switched on, the next screen plays it", AppHarness.tunePlays());

        clothing.findViewById(R.id.imgHome).performClick();
        main = AppHarness.follow(clothing, ActivityMain.class);
        main.findViewById(R.id.imgDastan).performClick();
        // The story screen is checked with music switched on, so its silence comes from the screen
        // itself and not from the setting.
        AppHarness.follow(main, ActivityChadoreZibaieMan.class);
        AppHarness.idle(100);
        assertFalse("the story has no tune under it", AppHarness.tunePlays());
    }

    @Test
    public void starsShowOnlyOnTheScreenThatAsked() {
        ActivityBazi bazi = openGames();
        ViewGroup hidden = bazi.findViewById(R.id.rl);
        // Counted before the game opens, so any star added to the games menu's rl while it is
        // hidden would change the count.
        int children = hidden.getChildCount();
        bazi.findViewById(R.id.imgKamel).performClick();
        ActivityKamel kamel = AppHarness.follow(bazi, ActivityKamel.class);
        // Tapping all four zones completes the outfit; 1300 ms later stars are expected in
        // rlshine.
        for (int zone : new int[]{R.id.imgSar, R.id.imgTan, R.id.imgDaman, R.id.imgPa}) {
            kamel.findViewById(zone).performClick();
        }
        AppHarness.idle(1300);
        assertTrue("stars shine on the dressed girl", ((ViewGroup) kamel.findViewById(R.id.rlshine)).getChildCount() > 0);
        assertEquals("none on the hidden games menu", children, hidden.getChildCount());
        kamel.findViewById(R.id.img_Back).performClick();
        bazi = AppHarness.follow(kamel, ActivityBazi.class);
        ViewGroup rl = bazi.findViewById(R.id.rl);
        // rl is read again from the screen that follow returned and counted before idling, so only
        // stars added in the next 1000 ms would fail the check.
        children = rl.getChildCount();
        AppHarness.idle(1000);
        assertEquals("none on the games menu after the game", children, rl.getChildCount());
    }

    @Test
    public void homeReachesTheMainMenu() {
        ActivityBazi bazi = openGames();
        bazi.findViewById(R.id.imgHome).performClick();
        AppHarness.follow(bazi, ActivityMain.class);
        // Home must finish the games screen, not just start the main menu on top of it.
        assertTrue(bazi.isFinishing());
    }

    @Test
    public void cameraSavesAPicture() {
        ActivityBazi bazi = openGames();
        bazi.findViewById(R.id.imgCamera).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.imagcaptured));
        dialog.findViewById(R.id.btnSave).performClick();
        // Exactly one png is expected, so G.DIR_APP must hold no png from before this test.
        File[] saved = new File(G.DIR_APP).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void curtainsOpen() {
        main.findViewById(R.id.imgeMahram).performClick();
        ActivityMahramOne lesson = AppHarness.follow(main, ActivityMahramOne.class);
        // loadl is visible when the lesson opens, and both curtain halves are INVISIBLE within 600
        // ms.
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.loadl).getVisibility());
        AppHarness.idle(600);
        assertEquals(View.INVISIBLE, lesson.findViewById(R.id.loadl).getVisibility());
        assertEquals(View.INVISIBLE, lesson.findViewById(R.id.loadr).getVisibility());
    }

    @Test
    public void starsAppearUntilShutdown() {
        ActivityBazi bazi = openGames();
        ViewGroup rl = bazi.findViewById(R.id.rl);
        int children = rl.getChildCount();
        AppHarness.idle(1000);
        // The flag starts as true, so no star is added in the first 1000 ms.
        assertEquals("no stars while shut down", children, rl.getChildCount());
        ActivityEnhance.shutdown = false;
        AppHarness.idle(1000);
        assertTrue(rl.getChildCount() > children);
        // After setting it back to true, 2000 ms is enough for every star already added to leave
        // rl, so the count returns to the baseline.
        ActivityEnhance.shutdown = true;
        AppHarness.idle(2000);
        assertEquals(children, rl.getChildCount());
    }
}
