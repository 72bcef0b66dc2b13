/*
 * Drives a timed lesson screen from three runnables posted on gardanHandler. At 0.5 s it calls
 * open(); at 1 s it plays R.raw.sound_gardan, whose completion schedules a task-clearing move to
 * ActivityLessonTwoEx 2.3 s later. At 5.5 s the two pictures swap, whatever the sound's length.
 * The back image cancels every pending runnable and sets stopGardan before going to
 * ActivityPooshesh. onPause and onResume pause and resume G.effectPlayer.
 */
package com.zalvoria.kids.HijabGirls.Lessons;

import android.content.Intent;
import android.media.MediaPlayer;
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

public class ActivityLessonTwo extends ActivityEnhance {

    /**
     * All three timers share this handler, so one removeCallbacksAndMessages(null) on Back cancels
     * whichever have not fired yet.
     */
    private Handler gardanHandler;
    /**
     * Checked only by the one-second sound runnable; set by the back image.
     */
    private boolean stopGardan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three);
        G.context = this;
        G.currentActivity = this;
        initSharedViews();
        G.mplayer = null;
        G.effectPlayer = null;
        gardanHandler = new Handler();
        stopGardan = false;

        // Declared final because the 5.5 s runnable reads them.
        final ImageView imgMoo1 = findViewById(R.id.imgPic1);
        final ImageView imgMoo2 = findViewById(R.id.imgPic2);
        final TextView imgM = findViewById(R.id.imgM);
        final TextView imgM1 = findViewById(R.id.imgM1);
        // Both texts get 2.6% of the screen width in pixels, e.g. 720 px gives 18.72 px.
        imgM.setTextSize(TypedValue.COMPLEX_UNIT_PX,widthScreen*0.026f);
        imgM1.setTextSize(TypedValue.COMPLEX_UNIT_PX,widthScreen*0.026f);


        gardanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityEnhance.open();
            }
        }, 500);

        gardanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If this is still false, the sound starts and the move to the next lesson is
                // scheduled.
                if(!stopGardan){
                    G.playEffectPlayer(R.raw.sound_gardan);
                    // The move to ActivityLessonTwoEx waits for the sound to finish, then a
                    // further 2300 ms.
                    G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer arg0) {
                            gardanHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent newIntent = new Intent(G.context, ActivityLessonTwoEx.class);
                                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    finish();
                                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                                    startActivity(newIntent);
                                }
                            }, 2300);

                        }
                    });
                }
            }
        },1000);

        gardanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // imgMoo1 is hidden and imgMoo2 shown, each with an animation from Animations,
                // 5500 ms after creation.
                imgMoo1.startAnimation(Animations.fade_in);
                imgMoo1.setVisibility(View.INVISIBLE);
                imgMoo2.startAnimation(Animations.fade_out);
                imgMoo2.setVisibility(View.VISIBLE);
            }
        }, 5500);

        // Integer division, so 1080 px wide gives a 72 px square; since both values are equal, the
        // order of the LayoutParams arguments does not matter.
        int height = widthScreen / 15;
        int width = widthScreen / 15;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(height, width);

        ImageView imgBack = findViewById(R.id.img_Back);
        // Margins are raw pixels, not density-scaled.
        lp.setMargins(5, 5, 5, 5);
        imgBack.setLayoutParams(lp);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G.playEffectPlayer(R.raw.click);
                // A null token removes every pending callback and message on this handler at once.
                gardanHandler.removeCallbacksAndMessages(null);
                stopGardan=true;
                Intent newIntent = new Intent(G.context, ActivityPooshesh.class);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                overridePendingTransition(R.anim.enter_down, R.anim.exit_down);
                startActivity(newIntent);
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is null until the one-second runnable has played the sound.
        if (G.effectPlayer != null) {
            if (G.effectPlayer.isPlaying()) {
                pausePlayer(G.effectPlayer);
            }
        }
        if (G.effectPlayer != null) {
            if (G.effectPlayer.isPlaying()) {
                pausePlayer(G.effectPlayer);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (G.effectPlayer != null) {
            resumePlayer(G.effectPlayer);
        }
    }

    /**
     * Back is ignored; the img_Back image is the only way to leave before the lesson moves on.
     */
    @Override
    public void onBackPressed() {

    }
}
