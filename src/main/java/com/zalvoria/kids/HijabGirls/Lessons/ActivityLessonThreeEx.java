/*
 * Runs a one-tap exercise screen. One second after creation, unless stopAra is already set, it
 * plays R.raw.eshkelchie and only then arms a tap listener on imgPic1. A tap swaps imgPic1 for
 * imgPic2, hides the prompt text and llcadr, and plays R.raw.click, R.raw.affarin and
 * R.raw.sound_dast. When sound_dast finishes, close() runs, and 1.5 seconds later the task is
 * replaced by ActivityPooshesh. Both delays run through araHandler.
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

public class ActivityLessonThreeEx extends ActivityEnhance {

    /**
     * Created in onCreate on the main thread, so both delayed runnables run on the UI thread and
     * may touch views.
     */
    private Handler araHandler;
    /**
     * Read once, when the one-second runnable fires; a tap sets it true.
     */
    private boolean stopAra;
    private ImageView imgPic1, imgPic2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_six);
        // The final Intent is built from G.context, so it must point at this activity before any
        // runnable fires.
        G.context = this;
        G.currentActivity = this;
        initSharedViews();
        stopAra = false;
        // With both players null, onPause and onResume skip them until the first
        // G.playEffectPlayer call sets one.
        G.mplayer = null;
        G.effectPlayer = null;
        araHandler = new Handler();

        imgPic1 = findViewById(R.id.imgPic1);
        imgPic2 = findViewById(R.id.imgPic2);
       final TextView imgMooGameMatn1 = findViewById(R.id.imgMooGameMatn1);
        // Text size is a pixel fraction of the screen width, e.g. 1080 px wide gives 1080 * 0.033
        // = 35.64 px.
        imgMooGameMatn1.setTextSize(TypedValue.COMPLEX_UNIT_PX,widthScreen*0.033f);
        loadl.setVisibility(View.INVISIBLE);
        loadr.setVisibility(View.INVISIBLE);
        araHandler.postDelayed(new Runnable() {
            @Override
            public void run() {


                        if(!stopAra){

                            G.playEffectPlayer(R.raw.eshkelchie);
                        // Attached only inside the delayed runnable, so taps during the first
                        // second do nothing.
                        imgPic1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                stopAra=true;
                                G.playMplayer(R.raw.click);
                                // Disabling the view keeps a second tap from replaying the sounds
                                // and registering another completion listener.
                                imgPic1.setEnabled(false);

                                imgPic1.setVisibility(View.INVISIBLE);
                                imgPic2.setVisibility(View.VISIBLE);
                                imgMooGameMatn1.setVisibility(View.INVISIBLE);
                                llcadr.setVisibility(View.INVISIBLE);
                                llcadr.setAnimation(Animations.fade_in);

                                G.playMplayer(R.raw.affarin);
                                G.playEffectPlayer(R.raw.sound_dast);
                                shutdown = false;
                                rl = findViewById(R.id.my_relative_layout);
                                // The most recent G.playEffectPlayer call was for sound_dast, so
                                // the exit starts when that sound ends, not after a fixed time.
                                G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer arg0) {
                                        close();
                                        shutdown = true;
                                        araHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent hijabActivity = new Intent(G.context, ActivityPooshesh.class);
                                                // The clear flags leave ActivityPooshesh as the only
                                                // activity in the new task, so this screen cannot be
                                                // returned to.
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
            }
        }, 1000);


    }

    @Override
    protected void onPause() {
        // Pauses only while playing; onResume starts the effect player again if this paused it.
        super.onPause();

        // The player is still null if the activity pauses within the first second.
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
     * super is not called, so Back does nothing; the screen ends only through the tap sequence.
     */
    @Override
    public void onBackPressed() {

    }
}
