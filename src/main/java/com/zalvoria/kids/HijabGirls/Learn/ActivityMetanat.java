/*
 * Runs one timed picture question: a spoken prompt plays, then a panel with two pictures appears.
 * Picking the wrong picture plays one clip and marks it. Picking the right one plays another clip,
 * then applause, then moves on to ActivityRaftar. onCreate chains every stage through delayed
 * runnables and MediaPlayer completion listeners, so each stage starts only after the one before
 * it has ended or its delay has run out. State is shared through the static fields of G, which are
 * reset here, and through stopMetanat, which the back image sets to halt a prompt that has not
 * started yet.
 */
package com.zalvoria.kids.HijabGirls.Learn;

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
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.R;

/**
 * widthScreen, rl, open(), initSharedViews(), pausePlayer and resumePlayer are not declared here
 * and come from the superclass chain.
 */
public class ActivityMetanat extends ActivityEnhance {
    /**
     * Holds every delay of the answer chain; the back image clears whatever is still queued on it
     * with removeCallbacksAndMessages(null).
     */
    private Handler metanatHandler = new Handler();
    /**
     * Only the back image sets this to true. The prompt runnable checks it because that runnable
     * sits on G.handler, which clearing metanatHandler does not reach.
     */
    boolean stopMetanat;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metanat);
        // The final navigation builds its Intent from G.context, so it must point at this screen
        // before any delay fires.
        G.context          = this;
        G.currentActivity = this;
        initSharedViews();
        // Both shared players start out null here. onPause and onResume therefore skip the player
        // until this screen's prompt creates one.
        G.effectPlayer = null;
        G.mplayer = null;
        stopMetanat =false;
        // open() runs 500 ms after creation, a second before the prompt timer below.
        metanatHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                open();
            }
        }, 500);
        final ImageView imagM1 = findViewById(R.id.imgPic1);
        final ImageView imagM2 = findViewById(R.id.imgPic2);
        final ImageView imgOn1 = findViewById(R.id.imgOn1);
        final ImageView imgOn2 = findViewById(R.id.imgOn2);
        final TextView txtImgM = findViewById(R.id.imgM);
        final TextView txtImgM1 = findViewById(R.id.imgM1);
        final TextView txtImgM2 = findViewById(R.id.imgM2);
        final TextView txtImgM3 = findViewById(R.id.imgM3);
        final TextView txtImgM4 = findViewById(R.id.imgM4);
        final TextView imgquestion = findViewById(R.id.imgquestion);
        final RelativeLayout rlEx      =findViewById(R.id.rlEx);
        final RelativeLayout rlNegah   =findViewById(R.id.rlNegah);
        // Integer division of the screen width: 1100 px wide gives 100 px square marks, centred in
        // their parents.
        int size=widthScreen/11;
        final RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(size,size);
        param3.addRule(RelativeLayout.CENTER_IN_PARENT );
        imgOn1.setLayoutParams(param3);
        imgOn2.setLayoutParams(param3);
        // Text scales with width: 1000 px gives 33 px here and 34 px for the labels below.
        imgquestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.033f);
        imgquestion.setBackgroundResource(R.drawable.cadr);
        txtImgM.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.034f);
        txtImgM1.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.034f);
        txtImgM2.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.034f);
        txtImgM3.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.034f);
        txtImgM4.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.034f);
        // Prompt timer, 1500 ms after creation. It is posted on G.handler, not metanatHandler, so
        // the back image cannot remove it and only the stopMetanat check keeps it from starting.
        G.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(stopMetanat==false) {
                    // G.effectPlayer was null from onCreate and is dereferenced right after this
                    // call, so the call must leave a player there.
                    G.playEffectPlayer(R.raw.sound_metanat);
                    rl = findViewById(R.id.my_relative_layout);
                    // The whole rest of the question waits for this prompt clip to end.
                    G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(final MediaPlayer mediaPlayer) {
                            G.stopPlayEffect();
                            // The answer panel is shown and rlNegah is hidden.
                            rlEx.setVisibility(View.VISIBLE);
                            rlEx.startAnimation(Animations.fade_out);
                            rlNegah.setVisibility(View.INVISIBLE);
                            // After a 1000 ms pause the next clip starts, and only then are click
                            // listeners attached to the two pictures; before that, none are set on
                            // them.
                            metanatHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    G.playEffectPlayer(R.raw.raftar);
                                    // The first picture is the wrong choice. It disables only
                                    // itself and shows its mark, so the second picture can still
                                    // be tapped.
                                    imagM1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            G.stopPlayEffect();
                                            G.playEffectPlayer(R.raw.raftareeshtebah);
                                            imagM1.setEnabled(false);
                                            imgOn1.setVisibility(View.VISIBLE);
                                            imgOn1.setAnimation(Animations.little);
                                        }
                                    });
                                    // The second picture is the right choice. It disables both
                                    // pictures so neither can replay a clip or queue the move on
                                    // again.
                                    imagM2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            G.stopPlayEffect();
                                            G.playEffectPlayer(R.raw.raftaredorost);
                                            imagM2.setEnabled(false);
                                            imagM1.setEnabled(false);
                                            imgOn2.setVisibility(View.VISIBLE);
                                            imgOn2.setAnimation(Animations.little);
                                            // Applause starts 1000 ms after the correct-answer
                                            // clip starts; that clip's end is not awaited.
                                            metanatHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    G.playMplayer(R.raw.sound_dast);
                                                    // Navigation waits for the applause to finish,
                                                    // then pauses another 1500 ms.
                                                    G.mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                                            metanatHandler.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    imgquestion.setVisibility(View.INVISIBLE);
                                                                    Intent intent = new Intent(G.context, ActivityRaftar.class);
                                                                    // NEW_TASK together with CLEAR_TASK empties the
                                                                    // current task, so ActivityRaftar becomes its only
                                                                    // activity and this screen is not left behind it.
                                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                    // overridePendingTransition follows finish() so the
                                                                    // fade pair applies to this screen's exit.
                                                                    ActivityMetanat.this.finish();
                                                                    ActivityMetanat.this.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                                                                    ActivityMetanat.this.startActivity(intent);
                                                                }
                                                            },1500);
                                                        }
                                                    });
                                                }
                                            }, 1000);
                                        }
                                    });
                                }
                            }, 1000);
                        }
                    });
                }
            }
        }, 1500);
        ImageView imgBack   =findViewById(R.id.img_Back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set first, so a prompt runnable still waiting on G.handler skips its work.
                stopMetanat=true;
                G.playMplayer(R.raw.click);
                G.stopPlayEffect();
                Intent intent = new Intent(ActivityMetanat.this,ActivityRaftar.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityMetanat.this.finish();
                ActivityMetanat.this.overridePendingTransition(R.anim.enter_down,R.anim.exit_down);
                // Drops every runnable queued on metanatHandler at this moment, including any
                // pending answer step.
                metanatHandler.removeCallbacksAndMessages(null);
                ActivityMetanat.this.startActivity(intent);
            }
        });
        // A square of widthScreen/15 with 5 px margins: 1500 px wide gives a 100 px button.
        int height=widthScreen/15;
        final RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(height,height);
        param1.setMargins(5,5,5,5);
        imgBack.setLayoutParams(param1);
    }
    @Override
    public void onBackPressed() {

    }
    @Override
    protected void onPause(){
        super.onPause();
        if (G.effectPlayer != null) {
            if(G.effectPlayer.isPlaying()){
                pausePlayer(G.effectPlayer);
            }
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        if(G.effectPlayer !=null){
            resumePlayer(G.effectPlayer);
        }
    }
}
