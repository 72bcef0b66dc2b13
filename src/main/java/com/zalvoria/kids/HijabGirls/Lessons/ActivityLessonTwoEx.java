/*
 * Runs a two-tap exercise. One second after creation, unless stopGardan is set, it plays
 * R.raw.kodam and arms imgpic1. Tapping imgpic1 shows imgpic2 and the second text, plays
 * R.raw.sound_dige, and only then arms imgpic2. Tapping imgpic2 shows imgpic3, hides llcadr and
 * plays R.raw.sound_dast through G.playMplayer. When that sound ends, close() runs, and 1.5
 * seconds later the task is replaced by ActivityPooshesh. Each listener is attached by the step
 * before it, so the taps must come in order.
 */
package com.zalvoria.kids.HijabGirls.Lessons;

import android.content.Intent;
import android.media.MediaPlayer;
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

public class ActivityLessonTwoEx extends ActivityEnhance {
    /**
     * Read once, when the one-second runnable fires; each tap sets it true.
     */
    private boolean stopGardan;
    /**
     * Posts both the one-second prompt runnable and the 1500 ms exit runnable.
     */
    private Handler gardanHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_four);
        G.context = this;
        G.currentActivity = this;
        initSharedViews();

        // Both players start null, so onPause and onResume skip them until this screen plays a
        // sound.
        G.effectPlayer = null;
        G.mplayer = null;
        gardanHandler = new Handler();
        stopGardan = false;

        final ImageView imgpic1 = findViewById(R.id.imgpic1);
        final ImageView imgpic2 = findViewById(R.id.imgpic2);
        final ImageView imgpic3 = findViewById(R.id.imgpic3);
        final TextView imgMooGameMatn1 = findViewById(R.id.imgMooGameMatn1);
        final TextView imgMooGameMatn2 = findViewById(R.id.imgMooGameMatn2);
        // Both texts get 3.3% of the screen width in pixels, e.g. 1080 px gives 35.64 px.
        imgMooGameMatn1.setTextSize(TypedValue.COMPLEX_UNIT_PX,widthScreen*0.033f);
        imgMooGameMatn2.setTextSize(TypedValue.COMPLEX_UNIT_PX,widthScreen*0.033f);

        loadl.setVisibility(View.INVISIBLE);
        loadr.setVisibility(View.INVISIBLE);



        gardanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!stopGardan){

                    G.playEffectPlayer(R.raw.kodam);
                    // Taps before the one-second delay has passed do nothing, because no listener
                    // is set yet.
                    imgpic1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            stopGardan=true;
                            G.playMplayer(R.raw.click);

                            // Disabling and hiding imgpic1 keeps it from re-arming imgpic2 or
                            // replaying sound_dige.
                            imgpic1.setEnabled(false);
                            imgpic1.setVisibility(View.INVISIBLE);
                            imgpic2.setVisibility(View.VISIBLE);
                            imgMooGameMatn1.setVisibility(View.INVISIBLE);
                            imgMooGameMatn2.setVisibility(View.VISIBLE);
                            // The click goes through G.playMplayer and this prompt through
                            // G.playEffectPlayer, so the two are played by different players.
                            G.playEffectPlayer(R.raw.sound_dige);
                            // Set only after the first tap, which forces the order imgpic1 then
                            // imgpic2.
                            imgpic2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    stopGardan=true;
                                    G.playMplayer(R.raw.click);

                                    imgpic2.setEnabled(false);
                                    imgpic2.setVisibility(View.INVISIBLE);
                                    imgpic3.setVisibility(View.VISIBLE);
                                    imgMooGameMatn2.setVisibility(View.INVISIBLE);

                                    llcadr.setVisibility(View.INVISIBLE);
                                    llcadr.setAnimation(Animations.fade_in);
                                    // Because sound_dast is played through G.playMplayer here, the
                                    // completion listener below goes on G.mplayer, not
                                    // G.effectPlayer.
                                    G.playMplayer(R.raw.sound_dast);
                                    // shutdown is false while the applause plays and is set true
                                    // only after close() has run.
                                    shutdown = false;
                                    rl = findViewById(R.id.my_relative_layout);
                                    G.mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer arg0) {
                                            close();
                                            shutdown = true;

                                            // The exit waits 1500 ms after the sound ends before
                                            // finishing.
                                            gardanHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent hijabActivity = new Intent(G.context, ActivityPooshesh.class);
                                                    // The clear flags leave ActivityPooshesh alone in a
                                                    // fresh task.
                                                    hijabActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    finish();
                                                    overridePendingTransition(R.anim.fade_out,R.anim.fade_in);
                                                    startActivity(hijabActivity);

                                                }
                                            }, 1500);

                                        }
                                    });
                                }
                            });
                        }
                    });
                }

            }
        },1000);



    }

    @Override
    protected void onPause() {
        super.onPause();

        // Each player is checked separately, since either can be null or idle at a given step.
        if (G.effectPlayer != null) {
            if (G.effectPlayer.isPlaying()) {
                pausePlayer(G.effectPlayer);
            }
        }
        if (G.mplayer != null) {
            if (G.mplayer.isPlaying()) {
                pausePlayer(G.mplayer);
            }
        }

    }

    @Override
    public void onResume() {
        // Restarts whichever players onPause paused; either may be null.
        super.onResume();

        if (G.effectPlayer != null) {
            resumePlayer(G.effectPlayer);
        }
        if (G.mplayer != null) {
            resumePlayer(G.mplayer);
        }

    }

    /**
     * Back does nothing, because super is not called; this screen ends only after the second tap.
     */
    @Override
    public void onBackPressed() {

    }
}
