/*
 * Plays the farewell: it releases the shared background tune, animates the two bye images and
 * plays the bye sound. When that sound completes, the player is released and finishAffinity closes
 * this screen and those below it in the task.
 */
package com.zalvoria.kids.HijabGirls.MainActivities;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.R;

/**
 * The goodbye: the bye pictures and the bye sound, then the app closes.
 */
public class ActivityExit extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // Registers this screen as the app's current context and activity in G.
        G.context = this;
        G.currentActivity = this;
        // Releasing and nulling the tune here keeps it from playing over the bye sound.
        if (G.bgMusic != null) {
            G.bgMusic.release();
            G.bgMusic = null;
        }
        findViewById(R.id.imgBye).startAnimation(Animations.little);
        findViewById(R.id.imgBye1).startAnimation(Animations.fade_out);
        MediaPlayer bye = MediaPlayer.create(this, R.raw.sound_bye);
        bye.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                finishAffinity();
            }
        });
        bye.start();
    }

    /**
     * Left empty so back cannot cut the goodbye short; the app closes only when the sound ends.
     */
    @Override
    public void onBackPressed() {
    }
}
