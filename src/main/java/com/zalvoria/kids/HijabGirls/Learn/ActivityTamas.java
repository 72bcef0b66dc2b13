/*
 * Runs a timed picture quiz of four rounds, in the order imagM, Nimkat, Metro and Taxi. Each round
 * shows a pair of images and plays a prompt. Tapping the first image of a pair plays a sound and
 * disables that image, while tapping the second advances. Every step is chained through delays
 * posted on tamasHandler and through completion listeners set on G.effectPlayer right after each
 * G.playEffectPlayer call, so a step starts only after the previous clip ends. The round state
 * lives entirely in the nested closures and view visibility, not in fields. Finishing the last
 * round or tapping imgBack returns to ActivityRaftar; the back key is ignored, and the effect
 * player is paused and resumed with the activity.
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

public class ActivityTamas extends ActivityEnhance {
    /**
     * Every delayed step of the quiz is posted here. The back button clears it, so no queued step
     * runs after the screen is left.
     */
    private Handler tamasHandler;
    /**
     * Set only by the back button. It is checked once, when the first round is about to start
     * after 1000 ms; later steps are stopped by clearing tamasHandler instead.
     */
    private boolean stopTamas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tamas);

        G.context = this;
        G.currentActivity = this;
        tamasHandler = new Handler();
        // Clearing G.effectPlayer here means the onResume that follows onCreate finds null and
        // does not try to resume a player from an earlier screen.
        G.effectPlayer = null;
        G.mplayer = null;
        stopTamas = false;

        initSharedViews();

        // open() runs 500 ms after creation, before the quiz itself starts at 1000 ms.
        tamasHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                open();
            }
        }, 500);

        // These views are final locals because the anonymous listeners and runnables below capture
        // them; they are never stored in fields.
        final ImageView imagTaxi1;
        final ImageView imagTaxi2;
        final ImageView imagMetro1;
        final ImageView imagMetro2;
        final ImageView imagNimkat1;
        final ImageView imagNimkat2;
        final ImageView imagM1;
        final ImageView imagM2;
        final ImageView imgOn1;
        final ImageView imgOn2;
        final TextView txtM;
        final TextView txtM1;
        final TextView txtM2;
        final TextView imgquestion;

        imagTaxi1 = findViewById(R.id.imagTaxi1);
        imagTaxi2 = findViewById(R.id.imagTaxi2);
        imagMetro1 = findViewById(R.id.imagMetro1);
        imagMetro2 = findViewById(R.id.imagMetro2);
        imagNimkat1 = findViewById(R.id.imgNimkat1);
        imagNimkat2 = findViewById(R.id.imgNimkat2);
        imagM1 = findViewById(R.id.imgPic1);
        imagM2 = findViewById(R.id.imgPic2);
        imgOn1 = findViewById(R.id.imgOn1);
        imgOn2 = findViewById(R.id.imgOn2);
        txtM = findViewById(R.id.imgM);
        txtM1 = findViewById(R.id.imgM1);
        txtM2 = findViewById(R.id.imgM2);
        imgquestion =findViewById(R.id.imgquestion);
        final RelativeLayout rlEx = findViewById(R.id.rlEx);
        final RelativeLayout rlNegah = findViewById(R.id.rlNegah);

        // Integer division sizes the tick markers, for example 1080 / 11 = 98 px square. Both
        // markers share one centred LayoutParams object.
        int y = widthScreen / 11;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(y, y);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgOn1.setLayoutParams(lp);
        imgOn2.setLayoutParams(lp);

        // The markers stay hidden until an image of the current pair is tapped.
        imgOn1.setVisibility(View.INVISIBLE);
        imgOn2.setVisibility(View.INVISIBLE);

        // Sizes are raw pixels scaled to width; on a 1080 px screen the question text is 36.72 px
        // and the three labels are 38.88 px.
        imgquestion.setTextSize(TypedValue.COMPLEX_UNIT_PX,widthScreen*0.034f);
        imgquestion.setBackgroundResource(R.drawable.cadr);

        txtM.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.036f);
        txtM1.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.036f);
        txtM2.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.036f);

        // Each round plays a prompt, shows two pictures and moves on once the right one is tapped
        tamasHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is the only place stopTamas is tested. If back was tapped within the first
                // second, the whole quiz is skipped.
                if (!stopTamas) {
                    G.playEffectPlayer(R.raw.sound_tamas);
                    // The inherited shutdown flag and rl are set just before the first prompt
                    // plays.
                    shutdown = false;
                    rl = findViewById(R.id.my_relative_layout);

                    // The first pair appears only after the intro clip sound_tamas ends, because
                    // the listener is attached to the player just started.
                    G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            // rlEx is shown and rlNegah hidden, swapping the intro view for the
                            // exercise view that holds the pairs.
                            rlEx.setVisibility(View.VISIBLE);
                            rlEx.startAnimation(Animations.fade_out);

                            imagM1.setVisibility(View.VISIBLE);
                            imagM2.setVisibility(View.VISIBLE);

                            imagM1.startAnimation(Animations.fade_out);
                            imagM2.startAnimation(Animations.fade_out);

                            rlNegah.setVisibility(View.INVISIBLE);
                            rlNegah.startAnimation(Animations.fade_in);

                            // A 900 ms pause after the first pair appears separates the intro clip
                            // from the raftar prompt. The tap listeners are attached only then, so
                            // earlier taps do nothing.
                            tamasHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    G.playEffectPlayer(R.raw.raftar);

                                    // Tapping the first image plays raftareeshtebah, shows marker
                                    // imgOn1 and disables the image so it can't be tapped twice.
                                    // The round does not advance and imagM2 stays active.
                                    imagM1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            G.stopPlayEffect();
                                            G.playEffectPlayer(R.raw.raftareeshtebah);
                                            imagM1.setEnabled(false);
                                            imgOn1.setVisibility(View.VISIBLE);
                                        }
                                    });

                                    // Tapping the second image disables both images, so no further
                                    // tap reaches either listener. It shows imgOn2 and, 400 ms
                                    // later, starts the clip that ends the round.
                                    imagM2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            G.stopPlayEffect();
                                            imagM2.setEnabled(false);
                                            imagM1.setEnabled(false);
                                            imgOn2.setVisibility(View.VISIBLE);

                                            tamasHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The clip playing now is stopped before dastdadan
                                                    // starts, so that the round-end clip's completion
                                                    // listener is the one that fires.
                                                    G.stopPlayEffect();
                                                    G.playEffectPlayer(R.raw.dastdadan);

                                                    // When dastdadan ends, the first pair is hidden,
                                                    // both markers are cleared and the Nimkat pair is
                                                    // shown, followed by the raftar prompt.
                                                    G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                                            imagM1.setVisibility(View.INVISIBLE);
                                                            imagM2.setVisibility(View.INVISIBLE);

                                                            imagM1.startAnimation(Animations.fade_in);
                                                            imagM2.startAnimation(Animations.fade_in);

                                                            imgOn1.setVisibility(View.INVISIBLE);
                                                            imgOn2.setVisibility(View.INVISIBLE);

                                                            imagNimkat1.setVisibility(View.VISIBLE);
                                                            imagNimkat2.setVisibility(View.VISIBLE);

                                                            imagNimkat1.startAnimation(Animations.fade_out);
                                                            imagNimkat2.startAnimation(Animations.fade_out);

                                                            G.playEffectPlayer(R.raw.raftar);

                                                            // This listener repeats the first round's rule for
                                                            // the Nimkat pair: the first image plays
                                                            // raftareeshtebah, disables itself and shows imgOn1.
                                                            imagNimkat1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    G.stopPlayEffect();
                                                                    G.playEffectPlayer(R.raw.raftareeshtebah);
                                                                    imagNimkat1.setEnabled(false);
                                                                    imgOn1.setVisibility(View.VISIBLE);
                                                                }
                                                            });

                                                            // As in the first round, the second image disables
                                                            // both Nimkat images, shows imgOn2 and schedules the
                                                            // sandali clip 400 ms later.
                                                            imagNimkat2.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    G.stopPlayEffect();
                                                                    imagNimkat2.setEnabled(false);
                                                                    imagNimkat1.setEnabled(false);
                                                                    imgOn2.setVisibility(View.VISIBLE);

                                                                    tamasHandler.postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            G.playEffectPlayer(R.raw.sandali);

                                                                            // When sandali ends, the markers are cleared, the
                                                                            // Nimkat pair is hidden and the Metro pair is shown
                                                                            // with the raftar prompt.
                                                                            G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                @Override
                                                                                public void onCompletion(MediaPlayer mediaPlayer) {
                                                                                    // The markers are shared by every round, so they
                                                                                    // must be hidden before the next pair appears or the
                                                                                    // old tick would show on the new pair.
                                                                                    imgOn1.setVisibility(View.INVISIBLE);
                                                                                    imgOn2.setVisibility(View.INVISIBLE);

                                                                                    imagNimkat1.setVisibility(View.INVISIBLE);
                                                                                    imagNimkat2.setVisibility(View.INVISIBLE);

                                                                                    imagNimkat1.startAnimation(Animations.fade_in);
                                                                                    imagNimkat2.startAnimation(Animations.fade_in);

                                                                                    imagMetro1.setVisibility(View.VISIBLE);
                                                                                    imagMetro2.setVisibility(View.VISIBLE);

                                                                                    imagMetro1.startAnimation(Animations.fade_out);
                                                                                    imagMetro2.startAnimation(Animations.fade_out);

                                                                                    G.playEffectPlayer(R.raw.raftar);

                                                                                    // This listener applies the same rule to the Metro
                                                                                    // pair: the first image marks itself with imgOn1 and
                                                                                    // disables only itself.
                                                                                    imagMetro1.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            G.stopPlayEffect();
                                                                                            G.playEffectPlayer(R.raw.raftareeshtebah);
                                                                                            imagMetro1.setEnabled(false);
                                                                                            imgOn1.setVisibility(View.VISIBLE);
                                                                                        }
                                                                                    });

                                                                                    // The second Metro image disables both images and
                                                                                    // schedules the metro clip after 400 ms.
                                                                                    imagMetro2.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            G.stopPlayEffect();
                                                                                            imagMetro2.setEnabled(false);
                                                                                            imagMetro1.setEnabled(false);
                                                                                            imgOn2.setVisibility(View.VISIBLE);

                                                                                            tamasHandler.postDelayed(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    G.playEffectPlayer(R.raw.metro);

                                                                                                    // When metro ends, the Metro pair and the markers
                                                                                                    // are hidden and the final Taxi pair is shown with
                                                                                                    // the raftar prompt.
                                                                                                    G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                        @Override
                                                                                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                                                                                            imgOn1.setVisibility(View.INVISIBLE);
                                                                                                            imgOn2.setVisibility(View.INVISIBLE);

                                                                                                            imagMetro1.setVisibility(View.INVISIBLE);
                                                                                                            imagMetro2.setVisibility(View.INVISIBLE);

                                                                                                            imagMetro1.startAnimation(Animations.fade_in);
                                                                                                            imagMetro2.startAnimation(Animations.fade_in);

                                                                                                            imagTaxi1.setVisibility(View.VISIBLE);
                                                                                                            imagTaxi2.setVisibility(View.VISIBLE);

                                                                                                            imagTaxi1.startAnimation(Animations.fade_out);
                                                                                                            imagTaxi2.startAnimation(Animations.fade_out);

                                                                                                            G.playEffectPlayer(R.raw.raftar);

                                                                                                            // Tapping the first Taxi image plays
                                                                                                            // raftareeshtebah, disables that image and shows
                                                                                                            // imgOn1, the same rule as the earlier rounds.
                                                                                                            imagTaxi1.setOnClickListener(new View.OnClickListener() {
                                                                                                                @Override
                                                                                                                public void onClick(View view) {
                                                                                                                    G.stopPlayEffect();
                                                                                                                    G.playEffectPlayer(R.raw.raftareeshtebah);
                                                                                                                    imagTaxi1.setEnabled(false);
                                                                                                                    imgOn1.setVisibility(View.VISIBLE);
                                                                                                                }
                                                                                                            });

                                                                                                            // The second Taxi image closes the last round by
                                                                                                            // disabling both images, showing imgOn2 and playing
                                                                                                            // the taxi clip after 400 ms.
                                                                                                            imagTaxi2.setOnClickListener(new View.OnClickListener() {
                                                                                                                @Override
                                                                                                                public void onClick(View view) {
                                                                                                                    G.stopPlayEffect();
                                                                                                                    imagTaxi2.setEnabled(false);
                                                                                                                    imagTaxi1.setEnabled(false);
                                                                                                                    imgOn2.setVisibility(View.VISIBLE);

                                                                                                                    tamasHandler.postDelayed(new Runnable() {
                                                                                                                        @Override
                                                                                                                        public void run() {
                                                                                                                            G.playEffectPlayer(R.raw.taxi);

                                                                                                                            // After the taxi clip, the quiz is over and the
                                                                                                                            // screen hands back to ActivityRaftar.
                                                                                                                            G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                                                                @Override
                                                                                                                                public void onCompletion(MediaPlayer mediaPlayer) {

                                                                                                                                    imgquestion.setVisibility(View.INVISIBLE);

                                                                                                                                    // This exit is the same as the back button's, but
                                                                                                                                    // without stopPlayEffect or clearing the handler,
                                                                                                                                    // since no step is left to run.
                                                                                                                                    Intent i = new Intent(G.context, ActivityRaftar.class);
                                                                                                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                                                                                    ActivityTamas.this.finish();
                                                                                                                                    ActivityTamas.this.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                                                                                                                                    ActivityTamas.this.startActivity(i);
                                                                                                                                }
                                                                                                                            });
                                                                                                                        }
                                                                                                                    }, 400);
                                                                                                                }
                                                                                                            });
                                                                                                        }
                                                                                                    });
                                                                                                }
                                                                                            }, 400);
                                                                                        }
                                                                                    });
                                                                                }
                                                                            });
                                                                        }
                                                                    }, 400);
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            }, 400);
                                        }
                                    });
                                }
                            }, 900);
                        }
                    });
                }
            }
        }, 1000);

        // The back button is sized from width like the menu icons, for example 1080 / 15 = 72 px
        // square, with a 5 px margin on every side.
        ImageView imgBack = findViewById(R.id.imgBack);

        int x = widthScreen / 15;
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(x, x);
        lp1.setMargins(5, 5, 5, 5);
        imgBack.setLayoutParams(lp1);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set first so that, if the first round has not started yet, its guard
                // at start-up skips it even if that runnable is already running.
                stopTamas = true;
                // The effect clip is stopped so a pending completion listener does not fire and
                // advance the quiz after leaving.
                G.stopPlayEffect();

                Intent i = new Intent(ActivityTamas.this, ActivityRaftar.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityTamas.this.finish();

                // Passing null removes every queued runnable and message on tamasHandler,
                // including open() and any pending round step.
                tamasHandler.removeCallbacksAndMessages(null);

                ActivityTamas.this.overridePendingTransition(R.anim.enter_down, R.anim.exit_down);
                ActivityTamas.this.startActivity(i);
            }
        });
    }

    /**
     * Left empty, so the system back key does nothing; only imgBack or completing the quiz leaves
     * this screen.
     */
    @Override
    public void onBackPressed() {
        // Back button is disabled on this screen
    }

    @Override
    protected void onPause() {
        super.onPause();
            // Only a player that is actually playing is paused, so a clip that already ended is
            // not touched.
            if(G.effectPlayer!=null && G.effectPlayer.isPlaying()){
                pausePlayer(G.effectPlayer);
            }
    }

    @Override
    public void onResume() {
        super.onResume();
            // Any non-null player is passed to resumePlayer; it is null on the first resume after
            // onCreate, so this is skipped then.
            if(G.effectPlayer!=null){
                resumePlayer(G.effectPlayer);
            }
    }
}
