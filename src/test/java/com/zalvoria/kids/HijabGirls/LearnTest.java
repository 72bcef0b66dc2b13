/*
 * Robolectric tests for the lesson menu, its six lessons and their exercises, the behaviour
 * quizzes and the mahram lesson, each reached by tapping tiles from a fresh main menu. The @Before
 * step sets the length of each narration clip before building the main menu, and the waits in the
 * tests are sized to those lengths, so changing one means changing the other. The lesson helper
 * drives one lesson from its tile to the end of its exercise, and the quiz helper drives one
 * behaviour quiz from its first answer back to the behaviour menu. Tests then check views, sound
 * counts and which screen comes next.
 */
package com.zalvoria.kids.HijabGirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.zalvoria.kids.HijabGirls.Learn.ActivityMahramOne;
import com.zalvoria.kids.HijabGirls.Learn.ActivityMetanat;
import com.zalvoria.kids.HijabGirls.Learn.ActivityNegah;
import com.zalvoria.kids.HijabGirls.Learn.ActivityPooshesh;
import com.zalvoria.kids.HijabGirls.Learn.ActivityRaftar;
import com.zalvoria.kids.HijabGirls.Learn.ActivityTamas;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonFive;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonFiveEx;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonFour;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonFourEx;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonOne;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonOneEx;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonSix;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonSixEx;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonThree;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonThreeEx;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonTwo;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonTwoEx;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lessons with their exercises, the behaviour quizzes and the mahram lesson, from their menus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LearnTest {
    /**
     * The length given to the six lesson narrations; lesson waits exactly this long, so the
     * narration has ended and the last picture is showing.
     */
    private static final int NARRATION_MS = 21000;
    private ActivityMain main;

    @Before
    public void openMainMenu() {
        AppHarness.clipsLast(AppHarness.CLIP_MS);
        for (int narration : new int[]{R.raw.sound_moo, R.raw.sound_gardan, R.raw.sound_araiesh, R.raw.sound_joorab,
                R.raw.sound_lak, R.raw.sound_tamam}) {
            AppHarness.clipLasts(narration, NARRATION_MS);
        }
        // raftaredorost lasts 500 ms, shorter than the waits quiz allows after a right answer.
        AppHarness.clipLasts(R.raw.raftaredorost, 500);
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /**
     * Taps a tile on a screen and returns the screen it starts, typed as the expected class.
     */
    private <T extends Activity> T open(Activity from, int tile, Class<T> screen) {
        from.findViewById(tile).performClick();
        return AppHarness.follow(from, screen);
    }

    private ActivityPooshesh pooshesh() {
        return open(main, R.id.imgePooshesh, ActivityPooshesh.class);
    }

    /**
     * Opens a lesson from its tile, lets the narration show its pictures and open the exercise, taps
     * the exercise's pictures in turn and checks that it praises, closes the curtains and goes back
     * to the lesson menu.
     */
    private void lesson(int tile, Class<? extends Activity> lessonClass, int lastPicture, int narration,
                        Class<? extends Activity> exClass, int shown, int... taps) {
        ActivityPooshesh menu = pooshesh();
        Activity lesson = open(menu, tile, lessonClass);
        View picture = lesson.findViewById(lastPicture);
        // The last picture is hidden at first and shows once the narration, played exactly once,
        // has ended.
        assertEquals(View.INVISIBLE, picture.getVisibility());
        AppHarness.idle(NARRATION_MS);
        assertEquals(1, AppHarness.plays(narration));
        assertEquals(View.VISIBLE, picture.getVisibility());
        AppHarness.idle(1200);
        // Pausing and resuming 1200 ms after the narration must not restart it; the null check
        // lets the test pass when no player was ever set.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(lesson);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(lesson);
        assertFalse("the narration that ended is not replayed", G.effectPlayer != null && G.effectPlayer.isPlaying());
        // With another 2300 ms, 3500 ms after the narration, the lesson must have started its
        // exercise.
        AppHarness.idle(2300);
        Activity ex = AppHarness.follow(lesson, exClass);
        assertEquals(View.INVISIBLE, ex.findViewById(R.id.loadl).getVisibility());
        // The exercise opens with loadl hidden and gets 2100 ms before the first tap.
        AppHarness.idle(2100);
        for (int tap : taps) {
            ex.findViewById(tap).performClick();
        }
        assertEquals(View.VISIBLE, ex.findViewById(shown).getVisibility());
        // 2100 ms after the last tap the exercise applauds and closes the curtains, and 1700 ms
        // later it returns to the lesson menu.
        AppHarness.idle(2100);
        assertTrue(AppHarness.plays(R.raw.sound_dast) > 0);
        assertEquals("the curtains close", View.VISIBLE, ex.findViewById(R.id.loadl).getVisibility());
        AppHarness.idle(1700);
        AppHarness.follow(ex, ActivityPooshesh.class);
    }

    @Test
    public void hairLesson() {
        // Tapping imgMooGame1 and then imgMooGame2 must reveal imgMooGame3.
        lesson(R.id.imgMoo, ActivityLessonOne.class, R.id.imgPic2, R.raw.sound_moo, ActivityLessonOneEx.class,
                R.id.imgMooGame3, R.id.imgMooGame1, R.id.imgMooGame2);
    }

    @Test
    public void neckLesson() {
        lesson(R.id.imgGardan, ActivityLessonTwo.class, R.id.imgPic2, R.raw.sound_gardan, ActivityLessonTwoEx.class,
                R.id.imgpic3, R.id.imgpic1, R.id.imgpic2);
    }

    @Test
    public void makeupLesson() {
        // This and the next two lessons take a single tap, on imgPic1, which must reveal imgPic2.
        lesson(R.id.imgMakeup, ActivityLessonThree.class, R.id.imgPic2, R.raw.sound_araiesh, ActivityLessonThreeEx.class,
                R.id.imgPic2, R.id.imgPic1);
    }

    @Test
    public void socksLesson() {
        lesson(R.id.imgFoot, ActivityLessonFour.class, R.id.imgPic2, R.raw.sound_joorab, ActivityLessonFourEx.class,
                R.id.imgPic2, R.id.imgPic1);
    }

    @Test
    public void nailLesson() {
        lesson(R.id.imgDast, ActivityLessonFive.class, R.id.imgPic2, R.raw.sound_lak, ActivityLessonFiveEx.class,
                R.id.imgPic2, R.id.imgPic1);
    }

    @Test
    public void wholeOutfitLessonDressesInAnyOrder() {
        ActivityPooshesh menu = pooshesh();
        Activity lesson = open(menu, R.id.imgTamam, ActivityLessonSix.class);
        AppHarness.idle(NARRATION_MS);
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.imgPic3).getVisibility());
        AppHarness.idle(3500);
        Activity ex = AppHarness.follow(lesson, ActivityLessonSixEx.class);
        AppHarness.idle(2100);
        int magic = AppHarness.plays(R.raw.magic);
        // The parts are tapped in an order other than head first, and each disables itself once
        // tapped.
        for (int part : new int[]{R.id.imgDaman, R.id.imgPa, R.id.imgSar, R.id.imgTan}) {
            ex.findViewById(part).performClick();
            assertFalse(ex.findViewById(part).isEnabled());
        }
        assertEquals(View.VISIBLE, ex.findViewById(R.id.imgM2).getVisibility());
        // imgchador stays hidden until 3100 ms after the last part; the curtains close 1100 ms
        // later.
        assertEquals(View.INVISIBLE, ex.findViewById(R.id.imgchador).getVisibility());
        AppHarness.idle(3100);
        assertEquals(View.VISIBLE, ex.findViewById(R.id.imgchador).getVisibility());
        AppHarness.idle(1100);
        assertEquals(View.VISIBLE, ex.findViewById(R.id.loadl).getVisibility());
        AppHarness.idle(1700);
        AppHarness.follow(ex, ActivityPooshesh.class);
        // Counted from before the taps, so magic and applause each play only once for the whole
        // outfit.
        assertEquals("the finale plays once", magic + 1, AppHarness.plays(R.raw.magic));
        assertEquals(1, AppHarness.plays(R.raw.sound_dast));
        // Null here means no further started screen is queued after the one follow reached.
        assertNull("and moves on once", shadowOf(ex).getNextStartedActivity());
    }

    @Test
    public void backButtonsLeaveLessonsAndMenus() {
        ActivityPooshesh menu = pooshesh();
        Activity lesson = open(menu, R.id.imgGardan, ActivityLessonTwo.class);
        lesson.findViewById(R.id.img_Back).performClick();
        menu = AppHarness.follow(lesson, ActivityPooshesh.class);
        menu.findViewById(R.id.img_Back).performClick();
        AppHarness.follow(menu, ActivityMain.class);
    }

    private ActivityRaftar raftar() {
        return open(main, R.id.imgeRaftar, ActivityRaftar.class);
    }

    /** One wrong answer, then the right one, which returns to the behaviour menu. */
    private void quiz(Activity quiz, int wrong, int right, int afterRightMs) {
        // After 4100 ms the quiz panel rlEx is showing and can be answered.
        AppHarness.idle(4100);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.rlEx).getVisibility());
        quiz.findViewById(wrong).performClick();
        assertEquals(1, AppHarness.plays(R.raw.raftareeshtebah));
        assertFalse(quiz.findViewById(wrong).isEnabled());
        // A wrong tap plays raftareeshtebah once, disables that picture and shows imgOn1.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.imgOn1).getVisibility());
        quiz.findViewById(right).performClick();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.imgOn2).getVisibility());
        // afterRightMs is 2100 for ActivityNegah and 3600 for ActivityMetanat, the time each needs
        // before praising and returning.
        AppHarness.idle(afterRightMs);
        assertEquals(1, AppHarness.plays(R.raw.raftaredorost));
        assertEquals(1, AppHarness.plays(R.raw.sound_dast));
        AppHarness.follow(quiz, ActivityRaftar.class);
    }

    @Test
    public void gazeQuiz() {
        ActivityNegah negah = open(raftar(), R.id.imgNegah, ActivityNegah.class);
        quiz(negah, R.id.imgPic1, R.id.imgPic2, 2100);
    }

    @Test
    public void gazeQuizBackAfterTheAnswerStopsItsSteps() {
        ActivityNegah negah = open(raftar(), R.id.imgNegah, ActivityNegah.class);
        AppHarness.idle(4100);
        negah.findViewById(R.id.imgPic2).performClick();
        // Back is tapped right after the right answer, so the quiz's later steps must not play
        // applause or start a screen.
        negah.findViewById(R.id.img_Back).performClick();
        AppHarness.follow(negah, ActivityRaftar.class);
        AppHarness.idle(3000);
        assertEquals("no applause after leaving", 0, AppHarness.plays(R.raw.sound_dast));
        assertNull(shadowOf(negah).getNextStartedActivity());
    }

    @Test
    public void modestyQuiz() {
        ActivityMetanat metanat = open(raftar(), R.id.imgMetanat, ActivityMetanat.class);
        quiz(metanat, R.id.imgPic1, R.id.imgPic2, 3600);
    }

    @Test
    public void contactQuizHasFourRounds() {
        ActivityTamas tamas = open(raftar(), R.id.imgTamas, ActivityTamas.class);
        // Each round pairs a wrong picture, a right picture and the clip that must play within
        // 1500 ms of the right tap.
        AppHarness.idle(3100);
        int[][] rounds = {{R.id.imgPic1, R.id.imgPic2, R.raw.dastdadan}, {R.id.imgNimkat1, R.id.imgNimkat2, R.raw.sandali},
                {R.id.imagMetro1, R.id.imagMetro2, R.raw.metro}, {R.id.imagTaxi1, R.id.imagTaxi2, R.raw.taxi}};
        for (int[] round : rounds) {
            assertEquals(View.VISIBLE, tamas.findViewById(round[1]).getVisibility());
            tamas.findViewById(round[0]).performClick();
            assertEquals(View.VISIBLE, tamas.findViewById(R.id.imgOn1).getVisibility());
            tamas.findViewById(round[1]).performClick();
            AppHarness.idle(1500);
            assertEquals(1, AppHarness.plays(round[2]));
        }
        // One raftareeshtebah per round, four in all.
        assertEquals(4, AppHarness.plays(R.raw.raftareeshtebah));
        AppHarness.follow(tamas, ActivityRaftar.class);
        tamas = open(raftar(), R.id.imgTamas, ActivityTamas.class);
        // This quiz leaves through imgBack, a different id from the img_Back used elsewhere.
        tamas.findViewById(R.id.imgBack).performClick();
        AppHarness.follow(tamas, ActivityRaftar.class);
    }

    @Test
    public void mahramLessonShowsTheRelativesThenGoesHome() {
        // Set before opening, so this test's narration lasts 28000 ms.
        AppHarness.clipLasts(R.raw.sound_mahram, 28000);
        ActivityMahramOne lesson = open(main, R.id.imgeMahram, ActivityMahramOne.class);
        int[] names = {R.id.M1, R.id.M2, R.id.M3, R.id.M4, R.id.M5};
        assertEquals(View.INVISIBLE, lesson.findViewById(R.id.M1).getVisibility());
        // All five names are visible 26100 ms after opening; M5 is hidden after another 4300 ms,
        // and the main menu is started 3700 ms after that.
        AppHarness.idle(26100);
        for (int name : names) {
            assertEquals(View.VISIBLE, lesson.findViewById(name).getVisibility());
        }
        AppHarness.idle(4300);
        assertEquals(View.INVISIBLE, lesson.findViewById(R.id.M5).getVisibility());
        AppHarness.idle(3700);
        AppHarness.follow(lesson, ActivityMain.class);
    }

    @Test
    public void mahramLessonHomeFromTheMenuStopsItsTimeline() {
        ActivityMahramOne lesson = open(main, R.id.imgeMahram, ActivityMahramOne.class);
        AppHarness.idle(1000);
        // The menu and back buttons are checked before the menu is tapped.
        AppHarness.apart(lesson.findViewById(R.id.imgMenu), lesson.findViewById(R.id.img_Back));
        lesson.findViewById(R.id.imgMenu).performClick();
        lesson.findViewById(R.id.imgHome).performClick();
        main = AppHarness.follow(lesson, ActivityMain.class);
        pooshesh();
        // 35000 ms pass after opening, more than the 34100 ms the full timeline needs to reach the
        // main menu, so any step left running would have played the narration or started a second
        // main menu.
        AppHarness.idle(34000);
        assertEquals("no narration after leaving", 0, AppHarness.plays(R.raw.sound_mahram));
        assertNull("nor a second main menu", shadowOf(lesson).getNextStartedActivity());
    }
}
