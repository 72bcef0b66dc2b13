/*
 * Runs a two-tap exercise screen. One second after creation it plays the kodam clip and arms the
 * first picture; tapping it swaps in the second picture and caption and arms that picture in turn.
 * Tapping the second picture shows the third and plays the affarin and sound_dast clips. When
 * sound_dast ends, it calls close(), sets shutdown and, 1500 ms later, replaces the task with
 * ActivityPooshesh. Each listener is attached only inside the previous step, so the taps must come
 * in order, and the shared G.effectPlayer is paused and resumed with the activity.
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

public class ActivityLessonOneEx extends ActivityEnhance {
    private Handler mooHandler;
    /**
     * Checked only by the 1000 ms start runnable, which skips the kodam clip and the first tap
     * listener while it is true; the first tap sets it.
     */
    boolean mooStop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two);
        // Static references read later: G.context builds the Intent for the next screen when
        // playback ends, long after this method has returned.
        G.context = this;
        G.currentActivity = this;
        initSharedViews();
        mooStop = false;
        // Clears the shared player references so the null checks in onPause and onResume skip
        // playback until this screen starts its own clip.
        G.mplayer = null;
        G.effectPlayer = null;
        mooHandler = new Handler();
        ImageView imgMooGame1 = findViewById(R.id.imgMooGame1);
        ImageView imgMooGame2 = findViewById(R.id.imgMooGame2);
        ImageView imgMooGame3 = findViewById(R.id.imgMooGame3);
        TextView imgMooGameMatn1 = findViewById(R.id.imgMooGameMatn1);
        TextView imgMooGameMatn2 = findViewById(R.id.imgMooGameMatn2);
        // Text size scales with screen width in pixels: for a widthScreen of 1080 each caption is
        // 1080 × 0.033 = 35.64 px.
        imgMooGameMatn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.033f);
        imgMooGameMatn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.033f);
        loadl.setVisibility(View.INVISIBLE);
        loadr.setVisibility(View.INVISIBLE);


        // Waits 1000 ms before the intro clip and before the first picture gets a listener, so
        // taps before then reach no listener from this class.
        mooHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mooStop) {
                    G.playEffectPlayer(R.raw.kodam);
                    imgMooGame1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mooStop = true;
                            G.playMplayer(R.raw.click);
                            // Disabling the picture as well as hiding it keeps a second quick tap
                            // from running this step again.
                            imgMooGame1.setEnabled(false);
                            imgMooGame1.setVisibility(View.INVISIBLE);
                            imgMooGame2.setVisibility(View.VISIBLE);
                            imgMooGameMatn1.setVisibility(View.INVISIBLE);
                            imgMooGameMatn2.setVisibility(View.VISIBLE);
                            G.playEffectPlayer(R.raw.sound_dige);
                            // The second picture is armed only here, so it cannot complete the
                            // exercise before the first one is tapped.
                            imgMooGame2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    G.playMplayer(R.raw.click);
                                    imgMooGame2.setEnabled(false);
                                    imgMooGame2.setVisibility(View.INVISIBLE);
                                    imgMooGame3.setVisibility(View.VISIBLE);
                                    imgMooGameMatn2.setVisibility(View.INVISIBLE);
                                    llcadr.setVisibility(View.INVISIBLE);
                                    llcadr.setAnimation(Animations.fade_in);
                                    G.playMplayer(R.raw.affarin);
                                    G.playEffectPlayer(R.raw.sound_dast);
                                    ActivityEnhance.shutdown = false;
                                    rl = findViewById(R.id.my_relative_layout);
                                    // Needs G.effectPlayer to be the player just started for
                                    // sound_dast; the final transition waits for that clip to
                                    // finish rather than for a fixed delay.
                                    G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            close();
                                            shutdown = true;
                                            mooHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent i = new Intent(G.context, ActivityPooshesh.class);
                                                    // CLEAR_TASK with NEW_TASK makes ActivityPooshesh
                                                    // the only activity in the task, so nothing from
                                                    // this lesson stays on the back stack.
                                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
                    });
                }
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isPlaying check keeps onPause from touching a player that has already finished or
        // never started.
        if (G.effectPlayer != null && G.effectPlayer.isPlaying())
            pausePlayer(G.effectPlayer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the effect player only if onPause paused it.
        if (G.effectPlayer != null)
            resumePlayer(G.effectPlayer);
    }

    @Override
    public void onBackPressed() {
        // Returning without calling super swallows the system back key, so the lesson can only be
        // left through its own flow.
        return;
    }

}
