/*
 * Plays an unattended lesson on a fixed timeline: open() at 500 ms, the sound_tamam clip at 1000
 * ms, then cross-fades from imgPic1 to imgPic2 at 8000 ms and from imgPic2 to imgPic3 at 20000 ms.
 * When the clip finishes and sixstop is still false, the screen waits 1500 ms and replaces the
 * task with ActivityLessonSixEx. The back button instead sets sixstop, drops every pending
 * runnable and goes to ActivityPooshesh, which keeps the two exits from both firing. The effect
 * player follows the activity lifecycle, and the system back key is ignored.
 */
package com.zalvoria.kids.HijabGirls.Lessons;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Learn.ActivityPooshesh;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.R;

public class ActivityLessonSix extends ActivityEnhance {


    private Handler sixHandler;
    /**
     * Set by the back button and read twice, by the start runnable and again in the clip's
     * completion listener, because that callback comes from the player and is not in the handler's
     * queue.
     */
    private boolean sixstop;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eleven);
        G.context = this;
        G.currentActivity = this;
        initSharedViews();
        sixstop = false;
        G.mplayer = null;
        // Nulls the shared players so onPause and onResume see no player until sound_tamam starts.
        G.effectPlayer = null;
        sixHandler = new Handler();
        final ImageView imgPic1 = findViewById(R.id.imgPic1);
        final ImageView imgPic2 = findViewById(R.id.imgPic2);
        final ImageView imgPic3 = findViewById(R.id.imgPic3);
        TextView imgM = findViewById(R.id.imgM);
        TextView imgM1 = findViewById(R.id.imgM1);
        TextView imgM2 = findViewById(R.id.imgM2);
        TextView imgM3 = findViewById(R.id.imgM3);
        LinearLayout llMatn = findViewById(R.id.llMatn);
        // Captions scale with width: at a widthScreen of 1080 each is 1080 × 0.022 = 23.76 px.
        imgM.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.022f);
        imgM1.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.022f);
        imgM2.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.022f);
        imgM3.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.022f);


        // Every delay below counts from onCreate, not from the previous step: 500, 1000, 8000 and
        // 20000 ms.
        sixHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                open();
            }
        }, 500);

        sixHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!sixstop) {
                    G.playEffectPlayer(R.raw.sound_tamam);
                    // Relies on G.effectPlayer being the player that G.playEffectPlayer just
                    // started; the move to the exercise is tied to the clip's end, not to the
                    // picture timeline.
                    G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // A back press while the clip is still playing sets sixstop, so this
                            // later completion callback posts nothing; removeCallbacksAndMessages
                            // cannot reach a runnable that has not been queued yet.
                            if (!sixstop) {
                                sixHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent i = new Intent(G.context, ActivityLessonSixEx.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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


        sixHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgPic1.startAnimation(Animations.fade_in);
                imgPic1.setVisibility(View.INVISIBLE);
                imgPic2.startAnimation(Animations.fade_out);
                imgPic2.setVisibility(View.VISIBLE);
            }
        }, 8000);

        // Second swap, 12 seconds after the first, leaves imgPic3 as the final picture.
        sixHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgPic2.startAnimation(Animations.fade_in);
                imgPic2.setVisibility(View.INVISIBLE);
                imgPic3.startAnimation(Animations.fade_out);
                imgPic3.setVisibility(View.VISIBLE);
                rl=findViewById(R.id.my_relative_layout);


            }
        }, 20000);


        // The back button is a square one fifteenth of the screen width, using integer division: a
        // widthScreen of 1080 gives 72 px, and 1000 gives 66 px.
        int imgBackSize = widthScreen/15;
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(imgBackSize, imgBackSize);
        ImageView btnBack = findViewById(R.id.img_Back);
        Params.setMargins(5,5,5,5);
        btnBack.setLayoutParams(Params);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.playEffectPlayer(R.raw.click);
                // Set before leaving so a clip that completes afterwards does not also start
                // ActivityLessonSixEx.
                sixstop = true;
                Intent i = new Intent(G.context, ActivityPooshesh.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                finish();
                // Passing null removes every runnable still pending on sixHandler, including the
                // picture swaps and any queued transition.
                sixHandler.removeCallbacksAndMessages(null);
                overridePendingTransition(R.anim.enter_down, R.anim.exit_down);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (G.effectPlayer != null && G.effectPlayer.isPlaying())
            pausePlayer(G.effectPlayer);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (G.effectPlayer != null)
            resumePlayer(G.effectPlayer);
    }
    @Override
    public void onBackPressed() {
        // Swallows the system back key; the on-screen back button is the only way out before the
        // lesson ends.
        return;
    }

}
