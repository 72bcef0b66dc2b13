/*
 * Plays a timed narration screen. After the activity opens, a sound starts and five text lines, M1
 * to M5, zoom in one after another on a fixed schedule; once the sound finishes, the texts fade
 * out and ActivityMain is started. Every step is posted on mahramHandler, so clearing its queue
 * cancels the whole timeline, and the home and back buttons both set stopMahram and clear that
 * queue. onPause and onResume pause and continue the narration player across interruptions.
 */
package com.zalvoria.kids.HijabGirls.Learn;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.R;

public class ActivityMahramOne extends ActivityEnhance {

    /**
     * This one Handler owns every delayed step, including those posted from the completion
     * listener, so a single removeCallbacksAndMessages(null) stops them all.
     */
    private Handler mahramHandler;
    /**
     * Set true when the user leaves early; only the first timeline step checks it, and the later
     * steps rely on the Handler queue being cleared.
     */
    boolean stopMahram;

    /**
     * The back key is ignored. Only img_Back and the menu's imgHome leave early, and both cancel
     * the timeline.
     */
    @Override
    public void onBackPressed() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mahram);
        G.context = this;
        G.currentActivity = this;
        initSharedViews();
        G.mplayer = null;
        G.effectPlayer = null;
        mahramHandler = new Handler();
        // ActivityEnhance.open runs half a second after creation, before any text appears.
        mahramHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityEnhance.open();
            }
        }, 500);

        stopMahram = false;

        imgMenu = findViewById(R.id.imgMenu);
        imgHome = findViewById(R.id.imgHome);
        imgMusic = findViewById(R.id.imgMusic);
        llMenu = findViewById(R.id.llMenu);
        // onMenu is this layout's onPoosheshmenu view, made visible after clickeOnMenu wires the
        // menu.
        onMenu = findViewById(R.id.onPoosheshmenu);

        clickeOnMenu();

        onMenu.setVisibility(View.VISIBLE);

        // Home gets its own listener so it can cancel the timeline before delegating to the shared
        // btnClickListener; without the cancel, queued steps would still fire after the user
        // leaves.
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopMahram = true;
                mahramHandler.removeCallbacksAndMessages(null);
                btnClickListener.onClick(v);
            }
        });
        imgMusic.setOnClickListener(btnClickListener);
        imgMenu.setOnClickListener(btnClickListener);

        final LinearLayout lay=findViewById(R.id.lay);
        final TextView imgM1 = this.findViewById(R.id.imgM1);
        final TextView imgM2 = this.findViewById(R.id.imgM2);
        final TextView imgM3 = this.findViewById(R.id.imgM3);
        final TextView imgM4 = this.findViewById(R.id.imgM4);
        final TextView imgM5 = this.findViewById(R.id.imgM5);

        final TextView M1 = this.findViewById(R.id.M1);
        final TextView M2 = this.findViewById(R.id.M2);
        final TextView M3 = this.findViewById(R.id.M3);
        final TextView M4 = this.findViewById(R.id.M4);
        final TextView M5 = this.findViewById(R.id.M5);

        // Text sizes are pixel fractions of screen width, and the third pair uses 0.025 instead of
        // 0.026, so a 1080 px screen gives 27 px instead of 28.08 px.
        imgM1.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026f);
        imgM2.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026f);
        imgM3.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.025f);
        imgM4.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026f);
        imgM5.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026f);

        M1.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026f);
        M2.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026f);
        M3.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.025f);
        M4.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026f);
        M5.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026f);

        // A resource id of 0 removes the background of llcadr.
        llcadr.setBackgroundResource(0);

        // The timeline, in milliseconds from creation: sound and M1 at 2300, M2 at 6300, M3 at
        // 14500, M4 at 21000, M5 at 26000, then the completion hook at 27000; each gap sets how
        // long a line stands alone before the next.
        mahramHandler.postDelayed(new Runnable() {
            public void run() {
                if (stopMahram != true) {
                    G.playEffectPlayer(R.raw.sound_mahram);
                    zoomfromCentre(M1, 0.5f, 1.0f);
                }
            }
        }, 2300);

        mahramHandler.postDelayed(new Runnable() {
            public void run() {
                    zoomfromCentre(M2, 0.5f, 1.0f);
            }
        }, 6300);

        mahramHandler.postDelayed(new Runnable() {
            public void run() {
                    zoomfromCentre(M3, 0.5f, 1.0f);
            }
        }, 14500);

        mahramHandler.postDelayed(new Runnable() {
            public void run() {
                    zoomfromCentre(M4, 0.5f, 1.0f);
            }
        }, 21000);

        mahramHandler.postDelayed(new Runnable() {
            public void run() {
                    zoomfromCentre(M5, 0.5f, 1.0f);
            }
        }, 26000);

        // At 27000 ms the ending is tied to G.effectPlayer finishing rather than to a fixed delay,
        // so the screen stays until the narration ends; this requires G.effectPlayer to be
        // non-null by then.
        mahramHandler.postDelayed(new Runnable() {
            public void run() {
                G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Each text is hidden and given a fade_in animation, and all five share
                        // the single Animations.fade_in instance.
                        M1.setVisibility(View.INVISIBLE);
                        M1.startAnimation(Animations.fade_in);
                        M2.setVisibility(View.INVISIBLE);
                        M2.startAnimation(Animations.fade_in);
                        M3.setVisibility(View.INVISIBLE);
                        M3.startAnimation(Animations.fade_in);
                        M4.setVisibility(View.INVISIBLE);
                        M4.startAnimation(Animations.fade_in);
                        M5.setVisibility(View.INVISIBLE);
                        M5.startAnimation(Animations.fade_in);
                        lay.startAnimation(Animations.fade_in);
                        lay.setVisibility(View.INVISIBLE);


                        // The exit sequence calls close 1000 ms after the sound ends, then starts
                        // ActivityMain 2600 ms later, 3600 ms after the end in total.
                        mahramHandler.postDelayed(new Runnable() {
                            public void run() {
                                ActivityEnhance.close();
                                mahramHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        Intent intent = new Intent(G.context, ActivityMain.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        finish();
                                        // The first argument is the enter animation for
                                        // ActivityMain, and 0 gives this screen no exit animation.
                                        overridePendingTransition(R.anim.fade_out, 0);
                                        startActivity(intent);
                                    }
                                }, 2600);
                            }
                        }, 1000);
                    }
                });
            }
        }, 27000);

        int i=widthScreen/15;
        final RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(i,i);

        ImageView img_Back = this.findViewById(R.id.img_Back);
        // The margins are raw pixels, 5 px on each side, around a square of widthScreen / 15.
        params3.setMargins(5, 5, 5, 5);
        img_Back.setLayoutParams(params3);
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.playEffectPlayer(R.raw.click);
                // This cancels the timeline the same way imgHome does: the flag is set first, and
                // the queue is cleared after finish and before ActivityMain starts.
                stopMahram = true;
                Intent intent = new Intent(G.context, ActivityMain.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                mahramHandler.removeCallbacksAndMessages(null);
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_on_right);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows tv and scales it from half size to full over 1500 ms. pivotX and pivotY are fractions
     * of the parent's size, so 0.5 and 1.0 anchor the growth at the parent's horizontal centre and
     * bottom edge. The scale range and duration are fixed, and only the pivot varies.
     */
    public void zoomfromCentre(TextView tv, float pivotX, float pivotY) {
        tv.setVisibility(View.VISIBLE);
        ScaleAnimation grow = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_PARENT, pivotX, Animation.RELATIVE_TO_PARENT, pivotY);
        grow.setDuration(1500);
        tv.startAnimation(grow);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // isPlaying is checked first, so a player that has already finished or never started is
        // left as it is.
        if (G.effectPlayer != null) {
            if (G.effectPlayer.isPlaying()) {
                pausePlayer(G.effectPlayer);
            }
        }
    }

    @Override
    public void onResume()//Handle when activity is displayed
    {
        super.onResume();
        // Starts the narration only if onPause paused it, so it continues from where it stopped.
        if (G.effectPlayer != null) {
            resumePlayer(G.effectPlayer);
        }


    }
}
