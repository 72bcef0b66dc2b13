package com.zalvoria.kids.HijabGirls;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.Story.ActivityChadoreZibaieMan;
import com.zalvoria.kids.HijabGirls.Story.CurlView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The picture story, from the main menu's story tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StoryTest {
    private ActivityMain main;

    @Before
    public void openMainMenu() {
        AppHarness.clipsLast(AppHarness.CLIP_MS);
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private ActivityChadoreZibaieMan openStory() {
        main.findViewById(R.id.imgDastan).performClick();
        return AppHarness.follow(main, ActivityChadoreZibaieMan.class);
    }

    private static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void firstRunShowsTheHelpOnceThenTheStory() {
        ActivityChadoreZibaieMan story = openStory();
        View help = story.findViewById(R.id.llRahnama);
        assertEquals(View.VISIBLE, help.getVisibility());
        AppHarness.idle(600);
        assertEquals(View.VISIBLE, story.findViewById(R.id.imgHelp1).getVisibility());
        help.performClick();
        ActivityChadoreZibaieMan again = AppHarness.follow(story, ActivityChadoreZibaieMan.class);
        assertEquals(View.GONE, again.findViewById(R.id.llRahnama).getVisibility());
    }

    @Test
    public void pagesTurnWithThePaperSoundThenTheirNarration() {
        ActivityChadoreZibaieMan story = openStory();
        CurlView curl = story.findViewById(R.id.curl);
        assertEquals(13, curl.getCurrentIndex());
        assertEquals(1, AppHarness.plays(R.raw.papereffect));
        AppHarness.idle(1100);
        assertEquals(1, AppHarness.plays(R.raw.chadoreziba1));

        swipe(curl, curl.getWidth() * 0.8f, curl.getWidth() * 0.2f);
        assertEquals("no page after the last", 13, curl.getCurrentIndex());
        swipe(curl, curl.getWidth() * 0.2f, curl.getWidth() * 0.8f);
        swipe(curl, curl.getWidth() * 0.2f, curl.getWidth() * 0.8f);
        assertEquals(11, curl.getCurrentIndex());
        assertEquals(3, AppHarness.plays(R.raw.papereffect));
        AppHarness.idle(1100);
        assertEquals(1, AppHarness.plays(R.raw.chadoreziba2));

        story.findViewById(R.id.imgTellstory).performClick();
        assertEquals(2, AppHarness.plays(R.raw.chadoreziba2));
        story.findViewById(R.id.imgHomeDastan).performClick();
        AppHarness.follow(story, ActivityMain.class);
    }
}
