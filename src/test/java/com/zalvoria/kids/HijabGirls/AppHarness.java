package com.zalvoria.kids.HijabGirls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the tests share: sound lengths for Robolectric's media player (which knows none) and a
 * record of the sounds played, running the main looper, following started activities, the
 * network and the toasts.
 */
public final class AppHarness {
    /** Every clip lasts this long unless a test says otherwise. */
    public static final int CLIP_MS = 1000;
    private static final List<DataSource> played = new ArrayList<>();
    private static final Map<DataSource, Integer> lengths = new HashMap<>();

    private AppHarness() {
    }

    public static void clipsLast(int ms) {
        // A new process: what the app keeps between screens starts afresh.
        G.bgMusic = null;
        ActivityEnhance.shutdown = true;
        played.clear();
        lengths.clear();
        // The looping background tunes: a short loop makes Robolectric's player pile up messages.
        for (String music : new String[]{"home4", "bgmusicsnake"}) {
            Context app = RuntimeEnvironment.getApplication();
            clipLasts(app.getResources().getIdentifier(music, "raw", app.getPackageName()), 600000);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(lengths.getOrDefault(source, ms), 0);
        });
    }

    public static void clipLasts(int rawId, int ms) {
        lengths.put(source(rawId), ms);
    }

    /** How many players were made for this sound so far. */
    public static int plays(int rawId) {
        DataSource source = source(rawId);
        return (int) played.stream().filter(source::equals).count();
    }

    private static DataSource source(int rawId) {
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + rawId);
    }

    /** Whether the shared background tune plays. */
    public static boolean tunePlays() {
        return G.bgMusic != null && G.bgMusic.isPlaying();
    }

    /** Fails where the two views overlap on the screen, so that one would be tapped through the other. */
    public static void apart(View one, View other) {
        Rect a = new Rect();
        Rect b = new Rect();
        if (one.getGlobalVisibleRect(a) && other.getGlobalVisibleRect(b) && Rect.intersects(a, b)) {
            throw new AssertionError(a.toShortString() + " overlaps " + b.toShortString());
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Starts the activity that from started last, as Android would: from is paused, and a moment
     * later the new one is created and shown. Returns it.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = started(from, expected);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        idle(100);
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return next;
    }

    /** The link of the ACTION_VIEW activity that from started last. */
    public static String viewed(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !Intent.ACTION_VIEW.equals(next.getAction())) {
            throw new AssertionError("expected a link to open, got " + next);
        }
        return next.getDataString();
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The text of the last toast, which G.makeMyToast draws in its own view. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
