/*
 * Plays snakes and ladders in one-player and two-player modes, and checks the move rules directly.
 * Before each test, openSnakeSplash follows ActivityMain to ActivityBazi to SnakeSplashActivity.
 * start presses Start once colours are picked and follows to SnakeMainActivity, whose intent
 * extras carry the colours and player count. playToTheEnd rolls until the score panel shows. The
 * rules test calls the static move and squareAt methods with no screen.
 */
package com.zalvoria.kids.HijabGirls.Snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvoria.kids.HijabGirls.AppHarness;
import com.zalvoria.kids.HijabGirls.Learn.ActivityBazi;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Snakes and ladders, from the games menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SnakeTest {
    private SnakeSplashActivity splash;

    @Before
    public void openSnakeSplash() {
        AppHarness.clipsLast(AppHarness.CLIP_MS);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.imgeGame).performClick();
        ActivityBazi games = AppHarness.follow(main, ActivityBazi.class);
        games.findViewById(R.id.imgSnake).performClick();
        splash = AppHarness.follow(games, SnakeSplashActivity.class);
    }

    /**
     * Start opens the game only after a full colour choice, so callers pick colours first; a half
     * choice starts nothing.
     */
    private SnakeMainActivity start() {
        splash.findViewById(R.id.btnStart).performClick();
        AppHarness.idle(100);
        return AppHarness.follow(splash, SnakeMainActivity.class);
    }

    /** Rolls for the players until one wins; the computer rolls for itself. */
    private void playToTheEnd(SnakeMainActivity game, boolean againstComputer) {
        View roll = game.findViewById(R.id.rollImage);
        View score = game.findViewById(R.id.rlScore);
        // The 2000-turn cap only keeps a game that never ends from looping forever; in that case
        // the assert after the loop fails instead.
        for (int turn = 0; turn < 2000 && score.getVisibility() != View.VISIBLE; turn++) {
            assertTrue(roll.isEnabled());
            roll.performClick();
            // After a human roll that does not win, the roll button must be disabled for the
            // computer's turn. The 1100 ms idle lets that turn finish before the next round
            // asserts the button is enabled again.
            if (againstComputer && score.getVisibility() != View.VISIBLE) {
                assertFalse("the computer's turn", roll.isEnabled());
                AppHarness.idle(1100);
                }
        }
        assertEquals(View.VISIBLE, score.getVisibility());
        String winner = ((TextView) game.findViewById(R.id.txtWinner)).getText().toString();
        assertTrue(winner.startsWith(game.getString(R.string.winner)));
        String p1 = ((TextView) game.findViewById(R.id.textSumP1)).getText().toString();
        String p2 = ((TextView) game.findViewById(R.id.textSumP2)).getText().toString();
        // The != of the two endsWith results is true only when exactly one total ends in ": 100",
        // so there is a single winner.
        assertTrue(p1.endsWith(": 100") != p2.endsWith(": 100"));
    }

    @Test
    public void onePlayerGameAgainstTheComputerAndRestart() {
        splash.findViewById(R.id.llOne).performClick();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rlSelect).getVisibility());
        splash.findViewById(R.id.imgSelectRed).performClick();
        SnakeMainActivity game = start();
        Intent intent = game.getIntent();
        assertEquals(R.drawable.red, intent.getIntExtra("IMAGE_COLOUR", 0));
        assertTrue(intent.getIntExtra("PLAYER2_COLOUR", R.drawable.red) != R.drawable.red);
        assertEquals(1, intent.getIntExtra("PLAYERS", 0));
        playToTheEnd(game, true);

        // Restart works on the same activity: it hides rlScore as GONE and resets player one's
        // total to 0, and a second full game must then play.
        game.findViewById(R.id.restartButton).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.rlScore).getVisibility());
        assertTrue(((TextView) game.findViewById(R.id.textSumP1)).getText().toString().endsWith(": 0"));
        playToTheEnd(game, true);
    }

    @Test
    public void twoPlayerGame() {
        splash.findViewById(R.id.llTwo).performClick();
        splash.findViewById(R.id.imgSelectBlue).performClick();
        splash.findViewById(R.id.imgSelectGreen).performClick();
        AppHarness.idle(100);
        SnakeMainActivity game = start();
        assertEquals(R.drawable.blue, game.getIntent().getIntExtra("IMAGE_COLOUR", 0));
        assertEquals(R.drawable.green, game.getIntent().getIntExtra("PLAYER2_COLOUR", 0));
        assertEquals(2, game.getIntent().getIntExtra("PLAYERS", 0));
        playToTheEnd(game, false);
        game.findViewById(R.id.imgHome).performClick();
        AppHarness.started(game, ActivityMain.class);
    }

    @Test
    public void halfAPairStartsNothingAndANewPairStartsWithPlayerOne() {
        // Picking red for one player, then switching to two and picking only yellow, leaves no
        // full pair, so Start opens nothing. A new blue and green pair then starts with blue as
        // player one, which shows the earlier picks were dropped.
        splash.findViewById(R.id.llOne).performClick();
        splash.findViewById(R.id.imgSelectRed).performClick();
        splash.findViewById(R.id.llTwo).performClick();
        splash.findViewById(R.id.imgSelectYellow).performClick();
        splash.findViewById(R.id.btnStart).performClick();
        AppHarness.idle(100);
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.llTwo).performClick();
        splash.findViewById(R.id.imgSelectBlue).performClick();
        splash.findViewById(R.id.imgSelectGreen).performClick();
        AppHarness.idle(100);
        Intent intent = start().getIntent();
        assertEquals(R.drawable.blue, intent.getIntExtra("IMAGE_COLOUR", 0));
        assertEquals(R.drawable.green, intent.getIntExtra("PLAYER2_COLOUR", 0));
    }

    @Test
    public void laddersSnakesAndTheLastSquare() {
        // Traced: 0 + 4 lands on 4, whose ladder leads to 14; 15 + 2 = 17 drops to 7; 97 + 5 = 102
        // passes 100, so the piece stays on 97; 94 + 6 lands exactly on 100.
        assertEquals("a ladder", 14, SnakeMainActivity.move(0, 4));
        assertEquals("a snake", 7, SnakeMainActivity.move(15, 2));
        assertEquals("past 100 the piece stays", 97, SnakeMainActivity.move(97, 5));
        assertEquals(100, SnakeMainActivity.move(94, 6));
        // squareAt turns a board cell index into a square number: cell 0 is 100 and cell 90 is 1,
        // while cell 80, ten cells before 90, is 20 rather than 11.
        assertEquals(100, SnakeMainActivity.squareAt(0));
        assertEquals(1, SnakeMainActivity.squareAt(90));
        assertEquals(20, SnakeMainActivity.squareAt(80));
    }
}
