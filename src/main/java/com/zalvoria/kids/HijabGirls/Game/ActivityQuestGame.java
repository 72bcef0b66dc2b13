/*
 * Runs one quiz round: a doorbell rings, a visitor is picked at random from a mahram or namahram
 * string array, and the player must press the matching button. onCreate chooses the category, the
 * visitor and the outfit resource names right away. It then posts doStartGame 800 ms later, after
 * the intro clip on first launch, so the audio chain can rely on mPosition and marraysound being
 * set. doStartGame chains clips through completion listeners on the shared G.mplayer and
 * G.effectPlayer and then opens the dialog; checkAnswer either praises and hands the outfit names
 * to ActivityMahramGame or shakes the button. questHandler and the two shared players are the
 * state that the back, home and lifecycle handlers stop or pause.
 */
package com.zalvoria.kids.HijabGirls.Game;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Helper.HelperUI;
import com.zalvoria.kids.HijabGirls.Learn.ActivityBazi;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ActivityQuestGame extends ActivityEnhance {
    /**
     * Bound in tarifViews; notPirahan and hasPirahan switch between the top/bottom pair and
     * imgPirahan.
     */
    private ImageView imgBody, imgHair, imgFace, imgTop, imgBottom, imgShoes, imgAcsessory, imgLip, imgcheshm, imgNail, imgSock, imgPirahan;
    private Button btnMahram, btnNamahram;
    private RelativeLayout rlzangaparteman, rlbackaparteman;
    /**
     * randName is the visitor's name shown in the dialog; mahramIAnamahram is passed on as the
     * "mahrhamIAnamahram" extra.
     */
    private String randName, mahramIAnamahram;
    /**
     * Drawable-style names such as "girl1_top_3_1", built by getRandomItem plus a suffix and
     * passed to ActivityMahramGame as extras.
     */
    private String randomHair, randomTop, randomBottom, randomShoes, randomNail, randomPirahan, pirahanOrTop;
    /**
     * Static because the static getRandomItem builds every name from it.
     */
    private static String randomGirl;
    /**
     * Index of randName in its name array; it also indexes marraysound, so the two arrays must
     * list visitors in the same order.
     */
    int mPosition;

    Handler questHandler;
    private String[] marraysound;
    /**
     * Raw id of the closing clip, "namahrame" or "mahrame", played last after a correct answer;
     * getIdentifier gives 0 if no such resource exists.
     */
    int rawInt;
    boolean imgMenuClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_main_game);

        G.currentActivity = this;
        G.context = this;
        initSharedViews();
        // Loading views set up by initSharedViews are hidden here.
        loadl.setVisibility(View.INVISIBLE);
        loadr.setVisibility(View.INVISIBLE);
        tarifViews();
        // The previous screen's clips are stopped and the shared references dropped, so the null
        // checks in onPause and onResume see no leftover player.
        G.stopPlayM();
        G.stopPlayEffect();
        G.effectPlayer = null;
        G.mplayer = null;
        questHandler = new Handler();
        rlbackaparteman.setBackgroundResource(R.drawable.aparteman);

        // The flag is committed before the intro plays, so the intro is heard only on the first
        // visit, even if the player leaves during it.
        if (!G.pref.getBoolean("reading_tozihgame", false)) {
            G.editor.putBoolean("reading_tozihgame", true);
            G.editor.commit();

            questHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    G.playEffectPlayer(R.raw.tozih_bazi);
                    G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            doStartGame();
                        }
                    });
                }
            }, 800);

        } else {


            questHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doStartGame();

                }
            }, 800);
        }
        // randomGirl is static and getRandomItem reads it, so it must be set before doForNamahram
        // or doForMahram runs below. Moving this line after them would build names like
        // "null_top_3_2".
        randomGirl = "girl1";

        // The category string is compared literally: only "namahram" takes the namahram path, and
        // any other entry takes the mahram path.
        String arrayMahramNamahram[] = G.context.getResources().getStringArray(R.array.mahramnamahram);
        randomMard = getRandom(arrayMahramNamahram);
        if (randomMard.contentEquals("namahram")) {

            doForNamahram();
            marraysound = G.context.getResources().getStringArray(R.array.namahramsound);
            rawInt = getResources().getIdentifier("namahrame", "raw", this.getPackageName());

        } else {

            doForMahram();
            marraysound = G.context.getResources().getStringArray(R.array.mahramsound);
            rawInt = getResources().getIdentifier("mahrame", "raw", this.getPackageName());

        }

        // Icons are square at one fifteenth of the screen width, for example 1080 / 15 = 72 px.
        RelativeLayout.LayoutParams layoutParamsIcons = new RelativeLayout.LayoutParams(widthScreen / 15, widthScreen / 15);
        ImageView imgBack = findViewById(R.id.img_Back);
        layoutParamsIcons.setMargins(5, 5, 5, 5);

        imgBack.setLayoutParams(layoutParamsIcons);


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending posts are cleared so the delayed doStartGame or the overlay hide cannot
                // run after this screen has finished.
                if (questHandler != null) {
                    questHandler.removeCallbacksAndMessages(null);
                }

                clearingSounds();

                Intent i = new Intent(G.context, ActivityBazi.class);
                // These flags clear the task, so pressing back from the target screen does not
                // return here.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                overridePendingTransition(R.anim.enter_up, R.anim.exit_up);
                startActivity(i);
            }
        });


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questHandler != null) {
                    questHandler.removeCallbacksAndMessages(null);
                }

                clearingSounds();

                Intent i = new Intent(G.context, ActivityMain.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);


                // An open menu is closed and its icon reset before leaving.
                if (llMenu.getVisibility() == View.VISIBLE) {
                    llMenu.setVisibility(View.INVISIBLE);
                    llMenu.startAnimation(Animations.unShow);
                    imgMenu.startAnimation(Animations.enter);
                    imgMenu.setImageResource(R.drawable.menu);
                    imgMenuClicked = false;
                }

                // G.currentActivity is this activity, because onCreate set it.
                G.currentActivity.finish();
                G.currentActivity.overridePendingTransition(R.anim.fade_out, R.anim.zoom_out);
                G.currentActivity.startActivity(i);


            }
        };
        imgHome.setOnClickListener(onClickListener);
    }

    void clearingSounds() {
        G.stopPlayEffect();
        G.stopPlayM();


    }

    /**
     * Binds the views used later; it must run before doStartGame and before the pirahan toggles.
     */
    private void tarifViews() {
        imgFace = findViewById(R.id.imgFace);
        imgcheshm = findViewById(R.id.imgcheshm);
        imgLip = findViewById(R.id.imglip);

        imgBody = findViewById(R.id.imgBody);

        imgHair = findViewById(R.id.imgHair);
        imgTop = findViewById(R.id.imgTop);
        imgBottom = findViewById(R.id.imgBottom);
        imgPirahan = findViewById(R.id.imgPirahan);

        imgShoes = findViewById(R.id.imgShoes);
        imgSock = findViewById(R.id.imgSock);
        imgAcsessory = findViewById(R.id.imgAccs);
        imgNail = findViewById(R.id.imgNail);

        rlbackaparteman = findViewById(R.id.rlbackaparteman);
        rlzangaparteman = findViewById(R.id.rlzangaparteman);
    }

    void doStartGame() {
        // The door overlay is shown for 500 ms while the bell rings.
        rlzangaparteman.setVisibility(View.VISIBLE);
        questHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlzangaparteman.setVisibility(View.INVISIBLE);
            }
        }, 500);

        // Clips alternate between the two players: doorbell, then "who", then raw "m" +
        // marraysound[mPosition], then the plain name. For an entry "x" that means "mx" and then
        // "x". The dialog opens when "mx" ends, while "x" and then "mahramianamahram" still play.
        G.playMplayer(R.raw.doorbell);
        G.mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                G.playEffectPlayer(R.raw.who);
                G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        G.playMplayer(getResources().getIdentifier("m" + marraysound[mPosition], "raw", getPackageName()));
                        G.mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                G.playEffectPlayer(getResources().getIdentifier(marraysound[mPosition], "raw", getPackageName()));
                                G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        G.playMplayer(R.raw.mahramianamahram);
                                    }
                                });
                                showRandQuestDialog();
                            }
                        });
                    }
                });
            }
        });


    }


    void doForNamahram() {
        // Picks a visitor, then finds its index by linear search; with duplicate names the last
        // match wins.
        String[] arrayNamahram = G.context.getResources().getStringArray(R.array.namahram);
        randName = getRandom(arrayNamahram);

        for (int i = 0; i < arrayNamahram.length; i++) {
            if (arrayNamahram[i].contentEquals(randName)) {
                mPosition = i;

            }
        }
        mahramIAnamahram = "namahram";
        // Namahram outfits use the "_2" variants for pirahan, top and bottom, and "shal" for hair,
        // for example "girl1_shal_4_2".
        pirahanOrTop = "top";
        randomPirahan = getRandomItem("pirahan") + "_2";
        randomTop = getRandomItem("top") + "_2";
        randomBottom = getRandomItem("bottom") + "_2";
        randomHair = getRandomItem("shal") + "_2";
        randomNail = getRandomItem("nail") + "_2";
        randomShoes = getRandomItem("shoes") + "_2";


    }

    void doForMahram() {
        // Same as doForNamahram, but with the mahram array, the "_1" garment variants and "head"
        // for hair.
        String[] arrayMahram = G.context.getResources().getStringArray(R.array.mahram);
        randName = getRandom(arrayMahram);
        for (int i = 0; i < arrayMahram.length; i++) {
            if (arrayMahram[i].contentEquals(randName)) {
                mPosition = i;
            }

        }
        mahramIAnamahram = "mahram";

        pirahanOrTop = "top";
        randomPirahan = getRandomItem("pirahan") + "_1";
        randomTop = getRandomItem("top") + "_1";
        randomBottom = getRandomItem("bottom") + "_1";
        randomHair = getRandomItem("head") + "_2";
        randomNail = getRandomItem("nail") + "_2";
        randomShoes = getRandomItem("shoes") + "_2";

    }


    private void showRandQuestDialog() {

        // Built on G.currentActivity, which onCreate set to this screen.
        questDialog = new Dialog(G.currentActivity);

        // requestFeature has to come before setContentView, or Android throws.
        questDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        questDialog.setContentView(R.layout.quest_layout);


        questDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog can't be cancelled, so only a correct answer closes it, through the dismiss
        // in checkAnswer.
        questDialog.setCancelable(false);


        btnMahram = questDialog.findViewById(R.id.btnMahram);
        btnNamahram = questDialog.findViewById(R.id.btnNamahram);

        LinearLayout lyn = questDialog.findViewById(R.id.lyn);

        TextView txtQuestion = questDialog.findViewById(R.id.txtQ);
        TextView txtQuestion2 = questDialog.findViewById(R.id.txtQ1);

        txtQuestion.setText(randName + " " + getResources().getString(R.string.jomle));
        txtQuestion2.setText(randName + " " + getResources().getString(R.string.jomle));
        // Text sizes are pixel fractions of the screen width, for example 1080 × 0.025 = 27 px.
        txtQuestion2.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.025f);
        txtQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.025f);
        btnNamahram.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.022f);

        btnMahram.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.021f);

        btnMahram.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_btn));
        btnNamahram.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_btn));

        // For example, 1080 × 1920 gives a 636 × 1056 px panel.
        lyn.setLayoutParams(new LinearLayout.LayoutParams(widthScreen / 2 + 96, heightScreen / 2 + 96));

        //click namahram

        btnNamahram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the pressed button is disabled, so after a wrong guess the other one stays
                // available; a correct answer disables both inside checkAnswer.
                checkAnswer(v);
                btnNamahram.setEnabled(false);

            }
        });

        btnMahram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(v);
                btnMahram.setEnabled(false);

            }
        });

        HelperUI.persianizer(lyn);
        // Showing the question dialog
        questDialog.show();

    }

    private void checkAnswer(View v) {
        // The current clips are stopped so the verdict sound does not overlap the question audio.
        clearingSounds();
        // The answer is right when the pressed button's tag equals the picked category string,
        // randomMard, and not mahramIAnamahram.
        if (randomMard.equals(v.getTag())) {

            btnNamahram.setEnabled(false);
            btnMahram.setEnabled(false);

            // The intent is built now but started only after the praise clips end; it is final so
            // the nested listeners can reach it.
            final Intent intent = new Intent(G.context, ActivityMahramGame.class);
            intent.putExtra("girl", randomGirl);
            intent.putExtra("hair", randomHair);
            intent.putExtra("nail", randomNail);
            intent.putExtra("shoes", randomShoes);
            intent.putExtra("top", randomTop);
            intent.putExtra("bottom", randomBottom);
            intent.putExtra("pirahan", randomPirahan);
            intent.putExtra("pirahanOrTop", pirahanOrTop);
            intent.putExtra("mahrhamIAnamahram", mahramIAnamahram);

            // "affarin" plays first. Then "sound_dast" on mplayer runs alongside the visitor's
            // name on effectPlayer, followed by the rawInt clip, and only then does the screen
            // change.
            G.playMplayer(R.raw.affarin);
            G.mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    G.playMplayer(R.raw.sound_dast);
                    G.playEffectPlayer(G.context.getResources().getIdentifier(marraysound[mPosition], "raw", getPackageName()));
                    G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {


                            G.playEffectPlayer(rawInt);
                            G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                    // The dialog is dismissed before finishing so the window does
                                    // not outlive the activity.
                                    questDialog.dismiss();
                                    G.currentActivity.finish();
                                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_on_left);
                                    G.currentActivity.startActivity(intent);

                                }
                            });

                        }
                    });

                }
            });


        } else {

            // The pressed button is already disabled by its click handler; here it gets the shake
            // animation and the "eshtebah" clip.
            v.setAnimation(Animations.shake);
            G.playEffectPlayer(R.raw.eshtebah);

        }

    }


    /**
     * Uniform pick from the array; an empty array makes nextInt(0) throw IllegalArgumentException.
     */
    static public String getRandom(String[] array) {
        int rnd = new Random().nextInt(array.length);
        return array[rnd];
    }

    private String randomMard;
    private Dialog questDialog;

    /**
     * Returns "pirahan" or "top" with equal odds; the quiz setup above sets pirahanOrTop to "top"
     * directly.
     */
    static public String getRandPirahanOrTop() {

        String[] nomeha = {"pirahan", "top"};
        int rnd = new Random().nextInt(nomeha.length);
        return nomeha[rnd];
    }


    /**
     * Returns 0 when no drawable has that name.
     */
    int intRes(String resName) {
        return getResources().getIdentifier(resName, "drawable", getPackageName());
    }


    public void notPirahan() {
        imgBottom.setVisibility(View.VISIBLE);
        imgTop.setVisibility(View.VISIBLE);
        imgPirahan.setVisibility(View.INVISIBLE);

    }

    public void hasPirahan() {
        imgBottom.setVisibility(View.INVISIBLE);
        imgTop.setVisibility(View.INVISIBLE);
        imgPirahan.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the five candidates with p = 1 to 5 and picks one uniformly. For example, randomGirl
     * "girl1" and "nail" can give "girl1_nail_1" up to "girl1_nail_5", and the callers then append
     * "_1" or "_2".
     */
    static public String getRandomItem(String bodypart) {


        List<String> arrayNomeHa = new ArrayList<>();

        for (int p = 1; p < 6; p++) {
            arrayNomeHa.add(randomGirl + "_" + bodypart + "_" + p);

        }

        String[] nomeha = arrayNomeHa.toArray(new String[arrayNomeHa.size()]);

        int rnd = new Random().nextInt(nomeha.length);

        return nomeha[rnd];


    }


    /**
     * Only a player that is currently playing is paused, so a stopped or finished clip is left as
     * it is.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (G.mplayer != null && G.mplayer.isPlaying()) {
            pausePlayer(G.mplayer);
        }
        if (G.effectPlayer != null && G.effectPlayer.isPlaying()) {
            pausePlayer(G.effectPlayer);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the players that onPause paused are started again.
        if (G.effectPlayer != null)
            resumePlayer(G.effectPlayer);
        if (G.mplayer != null)
            resumePlayer(G.mplayer);
    }
}
