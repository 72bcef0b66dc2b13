/*
 * Plays an unattended lesson: open() after 500 ms, the sound_araiesh clip after 1000 ms, and a
 * cross-fade from imgPic1 to imgPic2 after 5000 ms. When the clip ends, the screen waits 1500 ms
 * and replaces the task with ActivityLessonThreeEx. The back button instead sets stopAraiesh,
 * drops every pending runnable and goes to ActivityPooshesh. The effect player is paused and
 * resumed with the activity, and the system back key is ignored.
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

public class ActivityLessonThree extends ActivityEnhance {
    private Handler araieshHandler;
    /**
     * Set only by the back button and read only by the 1000 ms runnable, where it keeps the clip
     * from starting.
     */
    private boolean stopAraiesh;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five);
        G.context = this;
        G.currentActivity = this;
        initSharedViews();
        stopAraiesh = false;
        G.mplayer = null;
        // Clears the shared player references so onPause and onResume do nothing until
        // sound_araiesh starts.
        G.effectPlayer = null;

        araieshHandler = new Handler();
        final ImageView imgMoo1 = findViewById(R.id.imgPic1);
        final ImageView imgMoo2 = findViewById(R.id.imgPic2);
        TextView imgM = findViewById(R.id.imgM);
        TextView imgM1 = findViewById(R.id.imgM1);
        TextView imgM2 = findViewById(R.id.imgM2);
        // All three captions share one width-based size: at a widthScreen of 1080 it is 1080 ×
        // 0.026 = 28.08 px.
        imgM.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026f);
        imgM1.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026f);
        imgM2.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026f);

        araieshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                open();
            }
        }, 500);
        araieshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!stopAraiesh) {
                    G.playEffectPlayer(R.raw.sound_araiesh);
                    // Needs G.effectPlayer to be the player just started; the move to
                    // ActivityLessonThreeEx is timed by this clip's end plus 1500 ms, separate
                    // from the 5000 ms swap.
                    G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            araieshHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent(G.context, ActivityLessonThreeEx.class);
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
            }
        }, 1000);


        araieshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoo1.startAnimation(Animations.fade_in);
                imgMoo1.setVisibility(View.INVISIBLE);
                imgMoo2.startAnimation(Animations.fade_out);
                imgMoo2.setVisibility(View.VISIBLE);


            }
        }, 5000);


        // Integer division sizes the square back button: a widthScreen of 1080 gives 72 px, and
        // 1000 gives 66 px.
        int imgBackSize = widthScreen/15;
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(imgBackSize, imgBackSize);
        ImageView btnBack = findViewById(R.id.img_Back);
        Params.setMargins(5,5,5,5);
        btnBack.setLayoutParams(Params);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAraiesh=true;
                G.playEffectPlayer(R.raw.click);
                // Null removes every runnable still pending on araieshHandler, such as the clip
                // start, the picture swap or a queued transition.
                araieshHandler.removeCallbacksAndMessages(null);
                Intent i = new Intent(G.context, ActivityPooshesh.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                finish();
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
        // Swallows the system back key, leaving the on-screen back button as the way out.
        return;
    }
}
