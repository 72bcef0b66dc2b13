/*
 * Runs one timed picture question with its own prompt clip. After the prompt, a two-picture panel
 * appears: a wrong pick marks that picture, and the right pick leads to applause and then to
 * ActivityRaftar. Each stage is a delayed runnable on negahHandler or a MediaPlayer completion
 * listener, so stages run strictly one after another. The static G fields and negahStop are the
 * shared state; the back image sets negahStop and clears negahHandler to stop the chain early.
 */
package com.zalvoria.kids.HijabGirls.Learn;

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
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.R;

public class ActivityNegah extends ActivityEnhance {
    /**
     * Created in onCreate. The prompt timer is queued here too, so the back image's
     * removeCallbacksAndMessages(null) can cancel the prompt before it starts.
     */
    private Handler negahHandler ;
    /**
     * Only the back image sets this; the prompt runnable checks it as a second guard.
     */
    boolean negahStop;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negah);
        // The applause listener builds its Intent from G.context, so this must be set first.
        G.context          = this;
        G.currentActivity = this;
        initSharedViews();
        negahHandler = new Handler();
        negahStop=false;
        // Both shared players start out null. onPause and onResume skip the player until the
        // prompt creates one.
        G.effectPlayer = null;
        G.mplayer = null;
        // open() runs 500 ms after creation, before the 1500 ms prompt timer.
        negahHandler.postDelayed(new Runnable() {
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
        final TextView imgquestion = findViewById(R.id.imgquestion);
        final LinearLayout ly = findViewById(R.id.ly);
        final RelativeLayout rlEx = findViewById(R.id.rlEx);
        final RelativeLayout rlNegah = findViewById(R.id.rlNegah);
        // Integer division of the screen width: 1100 px wide gives 100 px square marks, centred in
        // their parents.
        int size=widthScreen/11;
        final RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(size,size);
        param3.addRule(RelativeLayout.CENTER_IN_PARENT );
        imgOn1.setLayoutParams(param3);
        imgOn2.setLayoutParams(param3);
        // Pixel sizes: 1000 px wide gives 37 px question text and 36 px label text.
        imgquestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.037f);
        imgquestion.setBackgroundResource(R.drawable.cadr);
        txtImgM.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.036f);
        // Prompt timer, 1500 ms after creation, on negahHandler itself.
        negahHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(negahStop==false) {
                    // G.effectPlayer is read right after this call, having been null since
                    // onCreate, so the call must leave a player there.
                    G.playEffectPlayer(R.raw.sound_negah);
                    // shutdown is an inherited field and is reset to false each time the prompt
                    // starts.
                    shutdown = false;
                    rl = findViewById(R.id.my_relative_layout);
                    G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(final MediaPlayer mediaPlayer) {
                            G.stopPlayEffect();
                            // The answer panel is shown; rlNegah is hidden but keeps its space in
                            // the layout.
                            rlEx.setVisibility(View.VISIBLE);
                            rlEx.startAnimation(Animations.fade_out);
                            rlNegah.setVisibility(View.INVISIBLE);
                            // After a 900 ms pause the next clip starts, and only then do the
                            // pictures get click listeners.
                            negahHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    G.playEffectPlayer(R.raw.raftar);
                                    // Wrong choice: disables only this picture and shows its mark,
                                    // so the right picture stays tappable.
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
                                    // Right choice: disables both pictures so no further tap can
                                    // replay a clip or queue the move again.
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
                                            // clip starts, without waiting for that clip to end.
                                            negahHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    G.playMplayer(R.raw.sound_dast);
                                                    // The move to ActivityRaftar starts as soon as
                                                    // the applause completes, with no extra delay.
                                                    G.mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                                            imgquestion.setVisibility(View.INVISIBLE);
                                                            Intent intent = new Intent(G.context, ActivityRaftar.class);
                                                            // NEW_TASK with CLEAR_TASK empties the current task,
                                                            // so ActivityRaftar becomes its only activity.
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            ActivityNegah.this.finish();
                                                            // Follows finish() so the fade pair applies to this
                                                            // screen's exit.
                                                            ActivityNegah.this.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                                                            ActivityNegah.this.startActivity(intent);

                                                        }
                                                    });
                                                }
                                            }, 1000);

                                        }
                                    });
                                }
                            }, 900);
                        }

                    });
                }
            }
        }, 1500);
        ImageView imgBack   =findViewById(R.id.img_Back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set first so a prompt runnable that is already running skips its work.
                negahStop=true;
                G.playMplayer(R.raw.click);
                G.stopPlayEffect();
                Intent intent = new Intent(ActivityNegah.this,ActivityRaftar.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityNegah.this.finish();
                ActivityNegah.this.overridePendingTransition(R.anim.enter_down,R.anim.exit_down);
                // Drops every runnable still queued on negahHandler, including the prompt timer if
                // it has not fired.
                negahHandler.removeCallbacksAndMessages(null);
                ActivityNegah.this.startActivity(intent);
            }
        });
        // A square of widthScreen/15 with 5 px margins: 1500 px wide gives 100 px.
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
