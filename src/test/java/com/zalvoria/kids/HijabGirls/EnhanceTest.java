package com.zalvoria.kids.HijabGirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.zalvoria.kids.HijabGirls.Learn.ActivityBazi;
import com.zalvoria.kids.HijabGirls.Learn.ActivityMahramOne;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;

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
        AppHarness.clipsLast(AppHarness.CLIP_MS);
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private ActivityBazi openGames() {
        main.findViewById(R.id.imgeGame).performClick();
        return AppHarness.follow(main, ActivityBazi.class);
    }

    @Test
    public void menuOpensAndCloses() {
        ActivityBazi bazi = openGames();
        View menu = bazi.findViewById(R.id.llMenu);
        bazi.findViewById(R.id.imgMenu).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        bazi.findViewById(R.id.imgMenu).performClick();
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }

    @Test
    public void musicSwitchesAndIsRemembered() {
        ActivityBazi bazi = openGames();
        View music = bazi.findViewById(R.id.imgMusic);
        G.playBgMusic();
        AppHarness.idle(100);
        music.performClick();
        assertFalse(G.bgMusic.isPlaying());
        assertFalse(G.pref.getBoolean("music_on", true));
        music.performClick();
        AppHarness.idle(100);
        assertTrue(G.bgMusic.isPlaying());
        assertTrue(G.pref.getBoolean("music_on", false));
    }

    @Test
    public void homeReachesTheMainMenu() {
        ActivityBazi bazi = openGames();
        bazi.findViewById(R.id.imgHome).performClick();
        AppHarness.follow(bazi, ActivityMain.class);
        assertTrue(bazi.isFinishing());
    }

    @Test
    public void cameraSavesAPicture() {
        ActivityBazi bazi = openGames();
        bazi.findViewById(R.id.imgCamera).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.imagcaptured));
        dialog.findViewById(R.id.btnSave).performClick();
        File[] saved = new File(G.DIR_APP).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void curtainsOpen() {
        main.findViewById(R.id.imgeMahram).performClick();
        ActivityMahramOne lesson = AppHarness.follow(main, ActivityMahramOne.class);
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
        assertEquals("no stars while shut down", children, rl.getChildCount());
        ActivityEnhance.shutdown = false;
        AppHarness.idle(1000);
        assertTrue(rl.getChildCount() > children);
        ActivityEnhance.shutdown = true;
        AppHarness.idle(2000);
        assertEquals(children, rl.getChildCount());
    }
}
