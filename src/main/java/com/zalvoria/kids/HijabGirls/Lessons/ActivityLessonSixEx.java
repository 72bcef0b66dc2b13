/*
 * Runs an exercise with four tap targets that can be hit in any order once the opening kodam clip
 * ends. Each tap swaps a picture, disables its target and sets one of four flags, and checkfinish
 * then decides whether all four are done. imgDaman differs: it changes the caption text and size
 * and plays the tang clip, and its check runs only when that clip ends. Once the last flag is in,
 * checkfinish plays the closing sequence and replaces the task with ActivityPooshesh. The effect
 * player follows the activity lifecycle, and the back key is ignored.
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
import android.widget.TextView;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Learn.ActivityPooshesh;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.R;

public class ActivityLessonSixEx extends ActivityEnhance{



    private LinearLayout llMatn;
    /**
     * Latched to true by the first passing call to checkfinish; no code here sets it back.
     */
    private boolean sixstop;
    private TextView imgM,imgM2;
    private Handler sixHandler;
    /**
     * One flag per target, in the order imgSar, imgTan, imgDaman, imgPa; each is only ever set to
     * true, so the order of taps does not matter.
     */
    Boolean  click1=false,click2=false,click3=false,click4=false;
    /**
     * imgchador is a field because checkfinish shows it outside onCreate, where the other views
     * are only locals.
     */
    ImageView imgchador,imgMooGameMatn1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_towelve);
        G.context = this;
        G.currentActivity = this;
        initSharedViews();
        sixstop = false;
        G.mplayer = null;
        G.effectPlayer = null;
        sixHandler = new Handler();


        imgM = findViewById(R.id.imgM1);
        imgM2= findViewById(R.id.imgM2);
        // Initial caption size: at a widthScreen of 1080 it is 1080 × 0.032 = 34.56 px; tapping
        // imgDaman lowers it.
        imgM.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.032f);

        loadl.setVisibility(View.INVISIBLE);
        loadr.setVisibility(View.INVISIBLE);
        llMatn = findViewById(R.id.llMatn);
        final ImageView imgSar = findViewById(R.id.imgSar);
        final ImageView imgTan = findViewById(R.id.imgTan);
        final ImageView imgDaman = findViewById(R.id.imgDaman);
        final ImageView imgpicsar = findViewById(R.id.imgpicsar);
        final ImageView imgpictan = findViewById(R.id.imgpictan);
        final ImageView imgpicdaman = findViewById(R.id.imgpicdaman);
        final ImageView imgPa = findViewById(R.id.imgPa);
        final ImageView imgpic2= findViewById(R.id.imgpic2);
        final ImageView imgpic3= findViewById(R.id.imgpic3);
        final ImageView imgpic4= findViewById(R.id.imgpic4);
        final ImageView imgpic5= findViewById(R.id.imgpic5);
         imgchador= findViewById(R.id.imgchador);
        // After 1000 ms the kodam clip starts, and the four tap listeners are attached only when
        // it ends, so taps during the clip reach no listener from this class.
        sixHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                G.playEffectPlayer(R.raw.kodam);
                // Needs G.effectPlayer to be the player just started for kodam.
                G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        imgSar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                G.playMplayer(R.raw.click);
                                imgpic2.setVisibility(View.VISIBLE);
                                imgpicsar.setVisibility(View.INVISIBLE);
                                // The flag is set before the check, so a tap on the last remaining
                                // target completes the exercise at once.
                                click1=true;
                                checkfinish();
                                imgSar.setEnabled(false);
                            }
                        });

                        imgTan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                G.playMplayer(R.raw.click);
                                imgpic3.setVisibility(View.VISIBLE);
                                imgpictan.setVisibility(View.INVISIBLE);
                                click2=true;
                                checkfinish();
                                imgTan.setEnabled(false);
                            }
                        });

                        imgDaman.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                G.playMplayer(R.raw.click);
                                // Replaces the caption with the tang1 string and shrinks it: at a
                                // widthScreen of 1080, 1080 × 0.026 = 28.08 px for both imgM and
                                // imgM2.
                                imgM.setText(G.context.getResources().getString(R.string.tang1));
                                imgM.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityEnhance.widthScreen* 0.026f);
                                imgM2.setVisibility(View.VISIBLE);
                                imgM2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityEnhance.widthScreen* 0.026f);
                                imgpic4.setVisibility(View.VISIBLE);
                                imgpicdaman.setVisibility(View.INVISIBLE);
                                // click3 is set at once, but checkfinish is not called here; it
                                // runs when tang ends, so if imgDaman is the last target the
                                // closing sequence waits for that clip.
                                click3=true;
                                imgDaman.setEnabled(false);
                                G.playEffectPlayer(R.raw.tang);
                                G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        // Example: tap imgSar, imgTan and imgDaman, then imgPa
                                        // while tang still plays; click3 is already true, so
                                        // imgPa's check passes at once, and this later check finds
                                        // sixstop true and does nothing.
                                        checkfinish();


                                    }
                                });



                            }
                        });

                        imgPa.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                G.playMplayer(R.raw.click);
                                // Only imgpic5 is shown here; unlike the other three targets, no
                                // picture is hidden.
                                imgpic5.setVisibility(View.VISIBLE);
                                click4=true;
                                imgPa.setEnabled(false);
                                checkfinish();
                            }
                        });



                    }
                });

            }
        }, 1000);

    }
    /**
     * Does nothing until all four flags are true, and runs only once. Then it chains the magic
     * clip and a 1000 ms pause, then the chador fade with applause, and finally ActivityPooshesh
     * 1600 ms after the applause ends.
     */
    private void checkfinish(){
        // sixstop is part of the test, so any call after the first success, such as the tang
        // completion check, falls through.
        if (click1&& click2 && click3 && click4 && !sixstop)
        {
            // Latched before any clip starts, so a second caller arriving while magic plays cannot
            // start the sequence again.
            sixstop = true;

            G.playMplayer(R.raw.magic);
            // Needs G.mplayer to be the player started for magic; that clip's completion drives
            // the rest of the chain.
            G.mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    sixHandler.postDelayed(new Runnable() {


                        @Override
                        public void run() {
                            imgchador.setVisibility(View.VISIBLE);
                            imgchador.startAnimation(Animations.fade_out);
                            G.playEffectPlayer(R.raw.sound_dast);
                            // Again depends on G.effectPlayer being the player just started, here
                            // for sound_dast.
                            G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // Both captions are hidden before close(), so the text is gone
                                    // when the 1600 ms wait to leave begins.
                                    imgM.startAnimation(Animations.fade_in);
                                    imgM.setVisibility(View.INVISIBLE);
                                    imgM2.startAnimation(Animations.fade_in);
                                    imgM2.setVisibility(View.INVISIBLE);
                                    ActivityEnhance.close();
                                    ActivityEnhance.shutdown = true;
                                    sixHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent i = new Intent(G.context, ActivityPooshesh.class);
                                            // NEW_TASK plus CLEAR_TASK leaves ActivityPooshesh
                                            // alone in the task, so this exercise is not on the
                                            // back stack.
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            finish();
                                            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                                            startActivity(i);
                                        }
                                    }, 1600);
                                }});
                        }
                    }, 1000);;
                }
            });


        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isPlaying check skips a player that has ended or has not started, for example before
        // kodam begins or after sound_dast completes.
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
        // Ignores the system back key; the only exit coded in this class is completing all four
        // targets.
        return;
    }


}
