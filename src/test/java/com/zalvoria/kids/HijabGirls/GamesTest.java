/*
 * Robolectric tests for the games menu, ActivityBazi, which the @Before step reaches from the main
 * menu, and for the games it opens. AppHarness.started only checks which screen a click started,
 * while AppHarness.follow returns that screen so the test can go on with it. The guest game runs
 * through three helpers in order: question waits for the guest's question dialog, answer gives a
 * wrong and then a right reply and returns the outfit game, and dress completes the outfit for the
 * mode that game was given. The field asked carries the last question dialog from one question
 * call to the next.
 */
package com.zalvoria.kids.HijabGirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adivery.sdk.Adivery;
import com.zalvoria.kids.HijabGirls.Game.ActivityKamel;
import com.zalvoria.kids.HijabGirls.Game.ActivityMahramGame;
import com.zalvoria.kids.HijabGirls.Game.ActivityQuestGame;
import com.zalvoria.kids.HijabGirls.Learn.ActivityBazi;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.Snake.SnakeSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The games menu and its dress-up, guest and outfit games. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GamesTest {
    private ActivityBazi games;
    /**
     * The dialog question last returned, compared by identity so the next call waits for a new
     * question instead of returning the one already answered.
     */
    private Dialog asked;

    @Before
    public void openGamesMenu() {
        AppHarness.clipsLast(AppHarness.CLIP_MS);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.imgeGame).performClick();
        games = AppHarness.follow(main, ActivityBazi.class);
    }

    @Test
    public void menuOpensTheGamesAndGoesBack() {
        games.findViewById(R.id.imgKamel).performClick();
        // Each tile is tapped on the same menu in turn, and only the class of the started screen
        // is checked.
        AppHarness.started(games, ActivityKamel.class);
        games.findViewById(R.id.imgMehman).performClick();
        AppHarness.started(games, ActivityQuestGame.class);
        games.findViewById(R.id.imgSnake).performClick();
        AppHarness.started(games, SnakeSplashActivity.class);
        games.findViewById(R.id.img_Back).performClick();
        AppHarness.started(games, ActivityMain.class);
        AppHarness.idle(100);
        G.imgGif.performClick();
        // Tapping the view held in G.imgGif after going back must leave no interstitial loaded for
        // G.placementId_Interstitial.
        assertFalse(Adivery.isLoaded(G.placementId_Interstitial));
    }

    private ActivityKamel kamel() {
        games.findViewById(R.id.imgKamel).performClick();
        ActivityKamel kamel = AppHarness.follow(games, ActivityKamel.class);
        // The 1000 ms wait lets the game's opening steps run before a test starts tapping;
        // fourclick is counted once by then.
        AppHarness.idle(1000);
        return kamel;
    }

    @Test
    public void kamelDressesTheGirlAndPraisesHer() {
        ActivityKamel kamel = kamel();
        assertEquals(1, AppHarness.plays(R.raw.fourclick));
        // Each pair is a tap zone and the garment it reveals: head, body, lower body, feet.
        int[][] zones = {{R.id.imgSar, R.id.imgroosari}, {R.id.imgTan, R.id.imgmanto}, {R.id.imgDaman, R.id.imgshalvar},
                {R.id.imgPa, R.id.imgkafsh}};
        for (int[] zone : zones) {
            assertEquals(View.INVISIBLE, kamel.findViewById(zone[1]).getVisibility());
            kamel.findViewById(zone[0]).performClick();
            assertEquals(View.VISIBLE, kamel.findViewById(zone[1]).getVisibility());
        }
        // Applause plays once for the whole outfit, not once per zone.
        assertEquals(1, AppHarness.plays(R.raw.sound_dast));
        ViewGroup shine = kamel.findViewById(R.id.rlshine);
        // Counted before the wait, so the extra magic play proves it came within 1300 ms of the
        // last garment.
        int magic = AppHarness.plays(R.raw.magic);
        AppHarness.idle(1300);
        assertEquals(magic + 1, AppHarness.plays(R.raw.magic));
        assertTrue("stars shine on the girl", shine.getChildCount() > 0);
    }

    @Test
    public void kamelGridLoadsAnotherGirl() {
        ActivityKamel kamel = kamel();
        // The girl is partly dressed first, so the checks after the grid tap show that a new girl
        // resets both the garment and its tap zone.
        kamel.findViewById(R.id.imgSar).performClick();
        GridView grid = kamel.findViewById(R.id.gridview);
        assertEquals(7, grid.getAdapter().getCount());
        // The grid has 7 girls; the item at position 3 must load the drawable named "tgame5_body",
        // looked up by name so it can be compared with the id the body's drawable came from.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        ImageView body = kamel.findViewById(R.id.imgbody);
        assertEquals(kamel.getResources().getIdentifier("tgame5_body", "drawable", kamel.getPackageName()),
                shadowOf(body.getDrawable()).getCreatedFromResId());
        assertEquals("the new girl starts undressed", View.INVISIBLE, kamel.findViewById(R.id.imgroosari).getVisibility());
        assertTrue(kamel.findViewById(R.id.imgSar).isClickable());
    }

    @Test
    public void kamelPromoOpensTheStorePageAndBackAndHomeLeave() {
        ActivityKamel kamel = kamel();
        AppHarness.apart(kamel.findViewById(R.id.imgHigabGame), kamel.findViewById(R.id.img_Back));
        kamel.findViewById(R.id.imgHigabGame).performClick();
        Dialog sale = ShadowDialog.getLatestDialog();
        // txtNo only closes the dialog; no store screen is started.
        sale.findViewById(R.id.txtNo).performClick();
        assertFalse(sale.isShowing());
        kamel.findViewById(R.id.imgHigabGame).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        Intent store = shadowOf(kamel).getNextStartedActivity();
        // Before the check below is switched on, the store intent is started even though nothing
        // resolves it, so its data and package can be read back.
        assertEquals("bazaar://details?id=com.zalvoria.kids.HijabGame", store.getDataString());
        assertEquals("com.farsitel.bazaar", store.getPackage());
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // nothing can handle, so the next OK must take the no-store path and show the nointernet
        // toast.
        shadowOf(kamel.getApplication()).checkActivities(true);
        kamel.findViewById(R.id.imgHigabGame).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        assertEquals("no store app", kamel.getString(R.string.nointernet), AppHarness.lastToast());
        // Switched off again so the later starts in this test are not rejected the same way.
        shadowOf(kamel.getApplication()).checkActivities(false);

        kamel.findViewById(R.id.img_Back).performClick();
        AppHarness.started(kamel, ActivityBazi.class);
        // Back started the games menu but the test keeps using the games field, so kamel() opens a
        // new game from it.
        kamel = kamel();
        kamel.findViewById(R.id.imgHome).performClick();
        AppHarness.started(kamel, ActivityMain.class);
    }

    /** Rings the doorbell and waits for the question. */
    private Dialog question(ActivityQuestGame quest) {
        // Polls up to 40 times, 500 ms each, so a question must appear within 20000 ms. On the
        // first call asked is null, so a missing dialog fails the identity check before isShowing
        // is called.
        for (int i = 0; i < 40; i++) {
            AppHarness.idle(500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing dialog that has a btnMahram button counts as the question; other
            // dialogs are skipped.
            if (dialog != asked && dialog.isShowing() && dialog.findViewById(R.id.btnMahram) != null) {
                return asked = dialog;
            }
        }
        throw new AssertionError("no question");
    }

    @Test
    public void guestGameStopsWhenLeftAndResumesOnlyWhatWasPlaying() {
        games.findViewById(R.id.imgMehman).performClick();
        ActivityQuestGame quest = AppHarness.follow(games, ActivityQuestGame.class);
        quest.findViewById(R.id.imgHome).performClick();
        AppHarness.follow(quest, ActivityMain.class);
        // 5000 ms after going home from the guest game, neither tozih_bazi nor doorbell may have
        // started.
        AppHarness.idle(5000);
        assertEquals("nothing plays after home", 0, AppHarness.plays(R.raw.tozih_bazi) + AppHarness.plays(R.raw.doorbell));

        games.findViewById(R.id.imgMehman).performClick();
        quest = AppHarness.follow(games, ActivityQuestGame.class);
        AppHarness.idle(2300);
        // Pause and resume come 2300 ms after opening; G.mplayer must stay stopped while
        // G.effectPlayer keeps playing, so resume restarts only what was playing when paused.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(quest);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(quest);
        assertFalse("the doorbell had ended", G.mplayer.isPlaying());
        assertTrue("the question goes on", G.effectPlayer.isPlaying());
    }

    /** Answers wrongly once, then rightly, and returns the outfit game for that guest. */
    private ActivityMahramGame answer(ActivityQuestGame quest) {
        Dialog dialog = question(quest);
        assertTrue(AppHarness.plays(R.raw.doorbell) > 0);
        String name = ((TextView) dialog.findViewById(R.id.txtQ)).getText().toString();
        Set<String> mahram = new HashSet<>(Arrays.asList(quest.getResources().getStringArray(R.array.mahram)));
        // The guest is mahram when txtQ starts with an entry of R.array.mahram followed by a
        // space; that choice picks which button is right and which is wrong.
        boolean isMahram = mahram.stream().anyMatch(n -> name.startsWith(n + " "));
        Button right = dialog.findViewById(isMahram ? R.id.btnMahram : R.id.btnNamahram);
        Button wrong = dialog.findViewById(isMahram ? R.id.btnNamahram : R.id.btnMahram);
        // Counted before the wrong tap, so exactly one eshtebah play must come from it.
        int mistakes = AppHarness.plays(R.raw.eshtebah);
        wrong.performClick();
        // The wrong button is disabled after one tap while the right one stays enabled; after the
        // right tap it is disabled too.
        assertFalse(wrong.isEnabled());
        assertTrue(right.isEnabled());
        assertEquals(mistakes + 1, AppHarness.plays(R.raw.eshtebah));
        right.performClick();
        assertFalse(right.isEnabled());
        // 3500 ms after the right answer the outfit game is started with "mahrhamIAnamahram" set
        // to "mahram" or "namahram" to match the answer.
        AppHarness.idle(3500);
        ActivityMahramGame game = AppHarness.follow(quest, ActivityMahramGame.class);
        assertEquals(isMahram ? "mahram" : "namahram", game.getIntent().getStringExtra("mahrhamIAnamahram"));
        return game;
    }

    private void pick(ActivityMahramGame game, int icon) {
        // Taps a category icon, waits 100 ms for the list, then taps the row at position 1, so the
        // list must have at least two rows laid out.
        game.findViewById(icon).performClick();
        ListView list = game.findViewById(R.id.lst);
        AppHarness.idle(100);
        list.performItemClick(list.getChildAt(1), 1, 0);
        AppHarness.idle(100);
    }

    /** Done before the outfit is complete, then after. */
    private void dress(ActivityMahramGame game, boolean mahram) {
        // After 4000 ms imgDone is enabled, and tapping it before any garment is picked plays
        // kamelnist once.
        AppHarness.idle(4000);
        View done = game.findViewById(R.id.imgDone);
        assertTrue(done.isEnabled());
        int incomplete = AppHarness.plays(R.raw.kamelnist);
        done.performClick();
        assertEquals(incomplete + 1, AppHarness.plays(R.raw.kamelnist));
        // The mahram mode needs only a top and a bottom; the other mode also needs a shawl, socks
        // and, checked last, nail polish.
        if (mahram) {
            pick(game, R.id.imgIconTop);
            pick(game, R.id.imgIconBottom);
        } else {
            pick(game, R.id.imgIconShal);
            pick(game, R.id.imgIconSock);
            pick(game, R.id.imgIconTop);
            pick(game, R.id.imgIconBottom);
            int polish = AppHarness.plays(R.raw.lak);
            done.performClick();
            // With every garment but the nails picked, Done plays lak instead of finishing.
            assertEquals("nails are still missing", polish + 1, AppHarness.plays(R.raw.lak));
            pick(game, R.id.imgIconNail);
        }
        done.performClick();
        // A complete outfit hides Done with GONE; aali plays within 1100 ms and imgretry appears.
        assertEquals(View.GONE, done.getVisibility());
        AppHarness.idle(1100);
        assertTrue(AppHarness.plays(R.raw.aali) > 0);
        assertEquals(View.VISIBLE, game.findViewById(R.id.imgretry).getVisibility());
    }

    @Test
    public void guestsAreAnsweredAndDressedForInEachMode() {
        games.findViewById(R.id.imgMehman).performClick();
        ActivityQuestGame quest = AppHarness.follow(games, ActivityQuestGame.class);
        Set<String> modes = new HashSet<>();
        // The app picks each guest, so rounds go on until both modes have been seen, with 30
        // rounds as the limit; if only one mode turns up, the final assertion fails.
        for (int round = 0; round < 30 && modes.size() < 2; round++) {
            ActivityMahramGame game = answer(quest);
            String mode = game.getIntent().getStringExtra("mahrhamIAnamahram");
            dress(game, mode.equals("mahram"));
            modes.add(mode);
            // Retry starts a new ActivityQuestGame, which the next round answers.
            game.findViewById(R.id.imgretry).performClick();
            quest = AppHarness.follow(game, ActivityQuestGame.class);
        }
        assertEquals(2, modes.size());
    }

    /** Opens the game's menu, closes it, opens it again and goes home from it. */
    private void homeFromMenu(Activity game) {
        View menu = game.findViewById(R.id.llMenu);
        // Three taps on imgMenu toggle llMenu visible, hidden, then visible again, so Home is
        // tapped while the menu is open.
        for (int visibility : new int[]{View.VISIBLE, View.INVISIBLE, View.VISIBLE}) {
            game.findViewById(R.id.imgMenu).performClick();
            assertEquals(visibility, menu.getVisibility());
        }
        game.findViewById(R.id.imgHome).performClick();
        AppHarness.follow(game, ActivityMain.class);
    }

    @Test
    public void outfitGameHomeAndBackLeave() {
        games.findViewById(R.id.imgMehman).performClick();
        ActivityQuestGame quest = AppHarness.follow(games, ActivityQuestGame.class);
        ActivityMahramGame game = answer(quest);
        // The outfit game's own imghome button leads to the games menu, not to the main menu.
        game.findViewById(R.id.imghome).performClick();
        AppHarness.started(game, ActivityBazi.class);
        games.findViewById(R.id.imgMehman).performClick();
        // homeFromMenu runs once on an outfit game and once on a guest game, each reached from the
        // same games menu.
        homeFromMenu(answer(AppHarness.follow(games, ActivityQuestGame.class)));
        games.findViewById(R.id.imgMehman).performClick();
        homeFromMenu(AppHarness.follow(games, ActivityQuestGame.class));
        games.findViewById(R.id.imgMehman).performClick();
        quest = AppHarness.follow(games, ActivityQuestGame.class);
        quest.findViewById(R.id.img_Back).performClick();
        AppHarness.started(quest, ActivityBazi.class);
    }
}
