/*
 * Opens the picture story from the main menu and checks its first-run help, the shape of a drawn
 * page, and page turns with their sounds. swipe sends only a down event and an up event at
 * mid-height straight to the view, with no moves between, which is all this CurlView reacts to.
 */
package com.zalvoria.kids.HijabGirls;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import org.robolectric.annotation.GraphicsMode;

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
        // Tapping the help panel restarts the story, and the new activity has its help GONE, so
        // the help shows only once. The old screen's left help is then hidden by hand and must
        // stay hidden through 3500 ms.
        help.performClick();
        ActivityChadoreZibaieMan again = AppHarness.follow(story, ActivityChadoreZibaieMan.class);
        assertEquals(View.GONE, again.findViewById(R.id.llRahnama).getVisibility());
        story.findViewById(R.id.imgHelp1).setVisibility(View.INVISIBLE);
        AppHarness.idle(3500);
        assertEquals("the left help stops", View.INVISIBLE, story.findViewById(R.id.imgHelp1).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w960dp-h400dp-land")
    public void aPageKeepsItsPicturesShape() {
        CurlView curl = openStory().findViewById(R.id.curl);
        Bitmap page = Bitmap.createBitmap(curl.getWidth(), curl.getHeight(), Bitmap.Config.ARGB_8888);
        curl.draw(new Canvas(page));
        // The rect starts inverted, with left at the full width and right at 0. The first counted
        // pixel lowers left and top, and later pixels push right and bottom out to the picture's
        // bounds.
        Rect picture = new Rect(page.getWidth(), page.getHeight(), 0, 0);
        for (int x = 0; x < page.getWidth(); x++) {
            for (int y = 0; y < page.getHeight(); y++) {
                int pixel = page.getPixel(x, y);
                // White and the two listed colours are not counted; every other pixel widens the
                // bounds.
                if (pixel != Color.WHITE && pixel != 0xFFC0C0C0 && pixel != 0xFF8691C9) {
                    picture.union(x, y);
                }
            }
        }
        Drawable image = curl.getResources().getDrawable(R.drawable.image00);
        // The drawn region's width over height must match image00's own ratio within 0.05: a 4 by
        // 3 picture (1.333) passes anywhere from 1.283 to 1.383.
        assertEquals((float) image.getIntrinsicWidth() / image.getIntrinsicHeight(),
                (float) picture.width() / picture.height(), 0.05f);
    }

    @Test
    public void pagesTurnWithThePaperSoundThenTheirNarration() {
        ActivityChadoreZibaieMan story = openStory();
        CurlView curl = story.findViewById(R.id.curl);
        assertEquals(13, curl.getCurrentIndex());
        // Showing the first page, at index 13, plays papereffect once, and chadoreziba1 follows
        // after 1100 ms.
        assertEquals(1, AppHarness.plays(R.raw.papereffect));
        AppHarness.idle(1100);
        assertEquals(1, AppHarness.plays(R.raw.chadoreziba1));

        // A left swipe asks for index 14, but the view turns only to an index below the page
        // count, so the index stays 13.
        swipe(curl, curl.getWidth() * 0.8f, curl.getWidth() * 0.2f);
        assertEquals("no page after the last", 13, curl.getCurrentIndex());
        // Two right swipes across 60% of the width pass the tenth-of-width threshold and lower the
        // index to 11. Each turn adds one papereffect play, for 3 in all.
        swipe(curl, curl.getWidth() * 0.2f, curl.getWidth() * 0.8f);
        swipe(curl, curl.getWidth() * 0.2f, curl.getWidth() * 0.8f);
        assertEquals(11, curl.getCurrentIndex());
        assertEquals(3, AppHarness.plays(R.raw.papereffect));
        AppHarness.idle(1100);
        assertEquals(1, AppHarness.plays(R.raw.chadoreziba2));

        // imgTellstory plays the current narration again, taking chadoreziba2 to 2 plays;
        // imgHomeDastan then leads back to ActivityMain.
        story.findViewById(R.id.imgTellstory).performClick();
        assertEquals(2, AppHarness.plays(R.raw.chadoreziba2));
        story.findViewById(R.id.imgHomeDastan).performClick();
        AppHarness.follow(story, ActivityMain.class);
    }
}
