/*
 * Plays one timed lesson screen. After setup, it posts three delayed steps on one Handler: open()
 * at 500 ms, a sound at 1000 ms, and a picture swap at 6000 ms. When the sound completes, the
 * screen waits 1500 ms and then starts ActivityLessonFiveEx. The stopLak flag and
 * removeCallbacksAndMessages on lakHandler let the back image cancel the chain and return to
 * ActivityPooshesh. onPause and onResume pause and resume G.effectPlayer as the screen loses and
 * regains the foreground.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Learn.ActivityPooshesh;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.R;

public class ActivityLessonFive extends ActivityEnhance {
    /**
     * Every delayed step in this screen is posted here, so one removeCallbacksAndMessages(null)
     * call cancels all steps still pending.
     */
    Handler lakHandler;
    /**
     * Set true by the back image. The sound step and its completion listener both read it before
     * acting, so once it is set no move to the exercise screen is scheduled.
     */
    private boolean stopLak;

    /**
     * Left empty so the system back key does nothing; the on-screen back image is the way out.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine);
        G.context = this;
        G.currentActivity = this;
        stopLak = false;
        // Cleared first so onPause and onResume skip their player calls until this screen plays a
        // sound of its own.
        G.mplayer = null;
        G.effectPlayer = null;
        lakHandler = new Handler();
        initSharedViews();

        final ImageView imgMoo1 = findViewById(R.id.imgPic1);
        final ImageView imgMoo2 = findViewById(R.id.imgPic2);
        TextView t1 = findViewById(R.id.imgM);
        TextView t2 = findViewById(R.id.imgM1);
        TextView t3 = findViewById(R.id.imgM2);

        // Text size scales with screen width in pixels: on a 1080 px wide screen each label gets
        // 1080 * 0.026 = 28.08 px.
        t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026F);
        t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026F);
        t3.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026F);

        lakHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                open();
            }
        }, 500);

        lakHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (stopLak == false) {
                    G.playEffectPlayer(R.raw.sound_lak);

                    // The listener goes on the player held in G.effectPlayer right after the play
                    // call, so it fires when sound_lak ends.
                    G.effectPlayer.setOnCompletionListener(new OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            if (stopLak == false) {
                                // Example: a sound lasting d ms starts at 1000 ms and ends near
                                // 1000 + d, so the exercise screen opens about 2500 + d ms after
                                // onCreate.
                                lakHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        Intent i = new Intent(G.context, ActivityLessonFiveEx.class);
                                        // NEW_TASK with CLEAR_TASK clears the current task, so the
                                        // next screen becomes its root and this one cannot be
                                        // returned to.
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                        finish();
                                        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                                        startActivity(i);
                                    }

                                }, 1500);
                            }
                        }
                    });

                }

            }

        }, 1000);

        lakHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                imgMoo1.startAnimation(Animations.fade_in);
                imgMoo1.setVisibility(View.INVISIBLE);

                imgMoo2.startAnimation(Animations.fade_out);
                imgMoo2.setVisibility(View.VISIBLE);

            }

        }, 6000);

        // The back image is a square one fifteenth of the screen width, with 5 px margins: 1080 /
        // 15 = 72 px per side.
        int width = widthScreen / 15;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);

        ImageView imageViewBack = findViewById(R.id.img_Back);
        params.setMargins(5, 5, 5, 5);
        imageViewBack.setLayoutParams(params);

        imageViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Raised before anything else so a sound step or completion callback already in
                // flight does not start the exercise screen.
                stopLak = true;

                G.playMplayer(R.raw.click);
                Intent i = new Intent(G.context, ActivityPooshesh.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                finish();
                // Drops every step still queued on lakHandler, such as the picture swap, so none
                // of them runs after this screen is finished.
                lakHandler.removeCallbacksAndMessages(null);
                overridePendingTransition(R.anim.enter_down, R.anim.exit_down);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Only a sound that is playing is paused; onResume below calls resumePlayer whenever the
        // player is non-null.
        if ((G.effectPlayer != null) && (G.effectPlayer.isPlaying() == true)) {
            pausePlayer(G.effectPlayer);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (G.effectPlayer != null) {
            resumePlayer(G.effectPlayer);
        }
    }

}
