/*
 * Runs the exercise that follows lesson five. 1000 ms after start it plays a spoken prompt, and
 * only then does it make the first picture tappable. A tap disables that picture, shows the
 * second, hides the prompt text and llcadr, and plays two sounds. When the effect sound ends it
 * calls close() and, 1500 ms later, replaces the task with ActivityPooshesh. onPause and onResume
 * pause and resume G.effectPlayer with the screen.
 */
package com.zalvoria.kids.HijabGirls.Lessons;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Learn.ActivityPooshesh;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.R;

public class ActivityLessonFiveEx extends ActivityEnhance {
    private Handler lakHandler;
    /**
     * Read by the delayed prompt step before it plays anything or sets up the tap handler.
     */
    private boolean stopLak;

    /**
     * Empty, so the system back key is ignored on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ten);
        G.context = this;
        G.currentActivity = this;
        initSharedViews();
        stopLak = false;
        // Reset so the lifecycle methods below leave the players alone until this screen starts
        // one.
        G.effectPlayer = null;
        G.mplayer = null;
        lakHandler = new Handler();

        final ImageView imgMooGameRod = findViewById(R.id.imgPic1);
        final ImageView imgMooGameMiosh = findViewById(R.id.imgPic2);
        final TextView t1 = findViewById(R.id.imgMooGameMatn1);
        // Prompt text scales with screen width: a 1080 px wide screen gives 1080 * 0.033 = 35.64
        // px.
        t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.033F);
        loadl.setVisibility(View.INVISIBLE);
        loadr.setVisibility(View.INVISIBLE);

        lakHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (stopLak == false) {
                    G.playMplayer(R.raw.eshkelchie);

                    // The tap handler is set only inside this delayed step, so taps in the first
                    // 1000 ms do nothing.
                    imgMooGameRod.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            stopLak = true;
                            G.playMplayer(R.raw.click);
                            shutdown = false;
                            rl = findViewById(R.id.my_relative_layout);
                            // Disabling and hiding the picture keep a second tap from replaying
                            // the sounds and scheduling a second transition.
                            imgMooGameRod.setEnabled(false);
                            imgMooGameRod.setVisibility(View.INVISIBLE);
                            imgMooGameMiosh.setVisibility(View.VISIBLE);
                            t1.setVisibility(View.INVISIBLE);
                            llcadr.setVisibility(View.INVISIBLE);
                            llcadr.setAnimation(Animations.fade_in);
                            G.playMplayer(R.raw.affarin);
                            G.playEffectPlayer(R.raw.sound_dast);

                            // The listener goes on the player set by the sound_dast call, so the
                            // next screen waits for that sound, not for affarin.
                            G.effectPlayer.setOnCompletionListener(new OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    close();
                                    // shutdown was set false at the tap and is set true only after
                                    // close() returns.
                                    shutdown = true;
                                    // Example: if sound_dast ends 2000 ms after the tap,
                                    // ActivityPooshesh starts about 3500 ms after the tap.
                                    lakHandler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            Intent i = new Intent(G.context, ActivityPooshesh.class);
                                            // Clearing the task makes ActivityPooshesh the root,
                                            // so going back from there cannot reach this exercise.
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                            finish();
                                            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                                            startActivity(i);
                                        }
                                    }, 1500);
                                }
                            });

                        }
                    });

                }
            }
        }, 1000);

    }

    @Override
    protected void onPause() {

        super.onPause();
        // Only a sound that is playing at the moment the screen loses the foreground is paused.
        if ((G.effectPlayer != null) && (G.effectPlayer.isPlaying() == true)) {

            pausePlayer(G.effectPlayer);

        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Any non-null player is handed to resumePlayer, whether or not onPause paused it.
        if (G.effectPlayer != null) {

            resumePlayer(G.effectPlayer);

        }

        if (G.effectPlayer != null) {

            resumePlayer(G.effectPlayer);

        }
    }

}
