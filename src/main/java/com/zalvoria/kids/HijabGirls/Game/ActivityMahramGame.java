/*
 * Runs a dress-up round: the Intent supplies a girl prefix, the current outfit's drawable names
 * and a mode string ("namahram" or "mahram"), and onCreate builds the figure, picks which category
 * icons and body hotspots are active, and queues an 800 ms intro audio that finally enables Done.
 * Tapping an icon or hotspot rebuilds a five-item thumbnail list for that category and zooms the
 * left figure panel. Tapping a row stores mSelectedItem, and ImageAdapter.getView applies that
 * choice to the figure and sets the click* flags as the row is redrawn. Done runs checkfinish,
 * which tests those flags against the mode's rules; home, bazi and retry set stopTarif, stop the
 * sound and start another activity in a cleared task.
 */
package com.zalvoria.kids.HijabGirls.Game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Learn.ActivityBazi;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.R;

import java.util.ArrayList;
import java.util.Random;

public class ActivityMahramGame extends ActivityEnhance {

    /**
     * llView is the area whose tap zooms the figure back to normal scale; rlleft is the figure
     * panel that every zoom and pivot change acts on.
     */
    private RelativeLayout my_relative_layout, rlleft, imgTan, imgSar, imgDaman, imgPa, llView;
    private TextView txt, txthand2, txthand1;
    private ImageView imgBody, imglip, imgFace, imgIconShal, imgIconHair, imgIconTop, imgIconBottom, imgIconSock, imgIconShoes, imgIconNail, imgIconChador, imgIconAcsessory, imgIconPirahan, imgBackChador, imgBottomRoo, imgShine, imgSock, imgchador, imgBazi, imgretry;
    ImageView imgShoes, imgAcsessory, imgHair, imgNail, imgTop, imgBottom, imgcheshm, imgPirahan, imgj;
    private LinearLayout llright, llzoom;
    LinearLayout llSubMenu;
    /**
     * Static so that code outside this instance can reach the Done button; it is disabled in
     * onCreate until the intro audio path enables it.
     */
    public static ImageView imgDone;
    private ListView lst;
    private ScrollView scrollView;
    private LinearLayout llmain;
    ImageAdapter mAdapter;
    private Bitmap bMap;
    /**
     * Thumbnail and full-size lists are index-aligned: row i of the list shows mThumbIds[i], and
     * choosing it applies mFullSizeIds[i] to the figure.
     */
    private ArrayList<String> mThumbIds = new ArrayList<String>();
    private ArrayList<String> mFullSizeIds = new ArrayList<String>();
    String girl, hair, nail, top, bottom, pirahan, shoes;
    /**
     * -1 means no row is selected; any other value is the list position that ImageAdapter.getView
     * highlights and applies.
     */
    int mSelectedItem = -1;
    boolean imgMenuClicked;
    /**
     * stopTarif becomes true once the user leaves through home, bazi or retry, so pending intro
     * callbacks skip starting new audio.
     */
    private boolean stop, stopTarif;
    private float centreX, centreY;
    private int width, height;
    private String mahramIAnamahram, pirahanOrTop;
    private static String selectedString;
    Handler gameMehmanHandler;
    /**
     * True after zoom and false after zoomOut.
     */
    Boolean zoombool = false;
    /**
     * The click* flags record which categories have been chosen and feed checkfinish. Once true
     * they stay true for the life of the activity; only clickChador can go back to false.
     */
    Boolean clickChador = false;
    Boolean clickHead = false;
    Boolean clickTop = false;
    Boolean clickBottom = false;
    Boolean clickPirahan = false;
    Boolean clickShoe = false;
    Boolean clickNail = false;
    Boolean clickSock = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_mahram_game);
        // Both G fields receive this activity before anything else runs, because later listeners
        // and convertPixelsToDp read them instead of this.
        G.currentActivity = this;
        G.context = this;
        shutdown = false;
        stopTarif = false;
        G.mplayer = null;
        G.effectPlayer = null;
        // View lookup must come before initSharedViews, tanzimMohit and tanzimParams, which all
        // use the fields filled here.
        findViewsTarif();
        initSharedViews();
        loadl.setVisibility(View.INVISIBLE);
        loadr.setVisibility(View.INVISIBLE);
        tanzimMohit();
        G.effectPlayer = null;
        // Done stays disabled until one of the delayed intro runnables below finishes; if the mode
        // string is neither "namahram" nor "mahram", nothing here enables it.
        imgDone.setEnabled(false);
        imgBazi.setVisibility(View.VISIBLE);
        gameMehmanHandler = new Handler();
        Intent in = getIntent();
        girl = in.getStringExtra("girl");
        hair = in.getStringExtra("hair");
        nail = in.getStringExtra("nail");
        top = in.getStringExtra("top");
        bottom = in.getStringExtra("bottom");
        pirahan = in.getStringExtra("pirahan");
        shoes = in.getStringExtra("shoes");
        // The extra key is spelled mahrhamIAnamahram, so callers must use that exact key. This
        // value and pirahanOrTop must be present, since contentEquals is called on them without a
        // null check.
        mahramIAnamahram = in.getStringExtra("mahrhamIAnamahram");
        pirahanOrTop = in.getStringExtra("pirahanOrTop");
        if (mahramIAnamahram.contentEquals("namahram")) {
            // The reading_namahramgame preference marks that the long intro has been heard. It is
            // written and committed before the clip is queued, so leaving mid-intro still means
            // later visits take the short path.
            if (!G.pref.getBoolean("reading_namahramgame", false)) {
                G.editor.putBoolean("reading_namahramgame", true);
                G.editor.commit();
                gameMehmanHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // stopTarif is set when the user leaves the screen, so this delayed start
                        // does nothing on the way out.
                        if (stopTarif)
                            return;
                        G.playEffectPlayer(R.raw.ghablan);
                        // The listener is attached right after the clip is requested, so it
                        // belongs to that clip's player; on completion that player is released and
                        // nulled before the next sound starts.
                        G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (G.effectPlayer != null) {
                                    G.effectPlayer.release();
                                    G.effectPlayer = null;
                                }
                                if (!stopTarif)
                                    G.playMplayer(R.raw.entekhab);
                                // Done is enabled even when stopTarif suppressed the follow-up
                                // sound.
                                imgDone.setEnabled(true);
                            }

                        });

                    }
                }, 800);


            } else {
                // On a repeat visit the ghablan clip is skipped: after 800 ms only the entekhab
                // sound is requested and Done is enabled.
                gameMehmanHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!stopTarif)
                            G.playMplayer(R.raw.entekhab);
                        imgDone.setEnabled(true);
                    }
                }, 800);
            }
        }
        // Same flow as the namahram branch, using its own preference key and the mehmoon_mahram
        // clip.
        if (mahramIAnamahram.contentEquals("mahram")) {
            if (!G.pref.getBoolean("reading_mahramgame", false)) {
                G.editor.putBoolean("reading_mahramgame", true);
                G.editor.commit();
                gameMehmanHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (stopTarif)
                            return;
                        G.playEffectPlayer(R.raw.mehmoon_mahram);
                        G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (G.effectPlayer != null) {
                                    G.effectPlayer.release();
                                    G.effectPlayer = null;
                                }
                                if (!stopTarif)
                                    G.playMplayer(R.raw.entekhab);
                                imgDone.setEnabled(true);
                            }

                        });

                    }
                }, 800);


            } else {
                gameMehmanHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!stopTarif)
                            G.playMplayer(R.raw.entekhab);
                        imgDone.setEnabled(true);
                    }
                }, 800);
            }
        }
        // The mode decides which category icons show. For "namahram" the top icon shows the manto
        // drawable, and shal, sock and chador replace hair, pirahan and accessory. For "mahram"
        // the bottom icon shows daman and hair and accessory are offered. The head hotspot opens
        // "shal" or "head" to match.
        if (mahramIAnamahram.contentEquals("namahram")) {
            imgIconTop.setImageResource(R.drawable.manto);
            imgIconHair.setVisibility(View.GONE);
            imgIconPirahan.setVisibility(View.GONE);
            imgIconAcsessory.setVisibility(View.GONE);
            imgIconShal.setVisibility(View.VISIBLE);
            imgIconSock.setVisibility(View.VISIBLE);
            imgIconChador.setVisibility(View.VISIBLE);
            imgSar.setOnClickListener(getListenerMenu("shal"));
            imgPa.setOnClickListener(getListenerMenu("sock"));
        } else {
            imgIconBottom.setImageResource(R.drawable.daman);
            imgIconSock.setVisibility(View.GONE);
            imgIconShal.setVisibility(View.GONE);
            imgIconChador.setVisibility(View.GONE);
            imgIconAcsessory.setVisibility(View.VISIBLE);
            imgIconHair.setVisibility(View.VISIBLE);
            imgSar.setOnClickListener(getListenerMenu("head"));
        }
        // tanzimParams reads hair, top, bottom, pirahanOrTop and the other extras, so it has to
        // run after they are read above.
        tanzimParams();


        // bazi does not call finish; the CLEAR_TASK and NEW_TASK flags make ActivityBazi the root
        // of a new task. The open side menu is collapsed so its icon returns to the menu state.
        View.OnClickListener baziClicked = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                stopTarif = true;
                stopMehmanGameSound();
                Intent intent = new Intent(G.context, ActivityBazi.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                G.currentActivity.startActivity(intent);


                if (llMenu.getVisibility() == View.VISIBLE) {
                    llMenu.setVisibility(View.INVISIBLE);
                    llMenu.startAnimation(Animations.unShow);
                    imgMenu.startAnimation(Animations.enter);
                    imgMenu.setImageResource(R.drawable.menu);
                    imgMenuClicked = false;


                }
                G.currentActivity.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_on_right);

            }
        };


        // home finishes this activity first and then starts ActivityMain in a cleared task, with
        // the fade/zoom transition applied in between.
        View.OnClickListener homeClicked = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                stopTarif = true;
                stopMehmanGameSound();
                Intent intent = new Intent(G.context, ActivityMain.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (llMenu.getVisibility() == View.VISIBLE) {
                    llMenu.setVisibility(View.INVISIBLE);
                    llMenu.startAnimation(Animations.unShow);
                    imgMenu.startAnimation(Animations.enter);
                    imgMenu.setImageResource(R.drawable.menu);
                    imgMenuClicked = false;

                }
                G.currentActivity.finish();
                G.currentActivity.overridePendingTransition(R.anim.fade_out, R.anim.zoom_out);
                G.currentActivity.startActivity(intent);


            }

        };

        imgHome.setOnClickListener(homeClicked);


        imgBazi.setOnClickListener(baziClicked);


        // Tapping the figure background always returns the panel to scale 1 by way of zoomOut.
        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                zoomOut();


            }
        });

        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.playMplayer(R.raw.click);
                checkfinish();
            }
        });

        // retry starts ActivityQuestGame in a cleared task after stopping audio and marking
        // stopTarif, so no late intro callback plays over the next screen.
        imgretry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stopTarif = true;
                stopMehmanGameSound();
                Intent intent = new Intent(G.context, ActivityQuestGame.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                G.currentActivity.finish();
                G.currentActivity.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_on_right);
                G.playMplayer(R.raw.click);

                G.currentActivity.startActivity(intent);


            }

        });
        // Selection is applied indirectly. notifyDataSetChanged makes the ListView call getView
        // again, and the row whose position equals mSelectedItem dresses the figure.
        // getRandYesOrNo returns "yes" one time in five, and then a random name from
        // R.array.randTashvigh is resolved to a raw resource instead of the click sound.
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedItem = position;
                mAdapter.notifyDataSetChanged();
                if (getRandYesOrNo().contentEquals("yes")) {

                    String selectedRandomSound = (getRandom(G.context.getResources().getStringArray(R.array.randTashvigh)));
                    G.playEffectPlayer(getResources().getIdentifier(selectedRandomSound, "raw", getPackageName()));

                } else
                    G.playMplayer(R.raw.click);
            }
        });
    }

    /**
     * Home, bazi and retry call this so that any effect clip is stopped before navigation.
     */
    void stopMehmanGameSound() {
        G.stopPlayEffect();

    }

    /**
     * Sets icon sizes and menu listeners, then draws the outfit passed in through the Intent. The
     * icon side is a square of heightScreen / 8, for example 1080 / 8 = 135 px, with 4 px
     * left/right and 8 px top/bottom margins.
     */
    private void tanzimParams() {
        int sizegheytaran = heightScreen / 8;
        LinearLayout.LayoutParams iconlp2 = new LinearLayout.LayoutParams(sizegheytaran, sizegheytaran);
        iconlp2.setMargins(4, 8, 4, 8);
        llright.setGravity(Gravity.CENTER);
        imgIconShal.setLayoutParams(iconlp2);
        imgIconHair.setLayoutParams(iconlp2);
        imgIconTop.setLayoutParams(iconlp2);
        imgIconBottom.setLayoutParams(iconlp2);
        imgIconShoes.setLayoutParams(iconlp2);
        imgIconSock.setLayoutParams(iconlp2);
        imgIconNail.setLayoutParams(iconlp2);
        imgIconPirahan.setLayoutParams(iconlp2);
        imgIconAcsessory.setLayoutParams(iconlp2);
        imgIconChador.setLayoutParams(iconlp2);

        imgIconShal.setOnClickListener(getListenerMenu("shal"));
        imgIconHair.setOnClickListener(getListenerMenu("head"));
        imgIconTop.setOnClickListener(getListenerMenu("top"));
        imgIconBottom.setOnClickListener(getListenerMenu("bottom"));
        imgIconShoes.setOnClickListener(getListenerMenu("shoes"));
        imgIconSock.setOnClickListener(getListenerMenu("sock"));
        imgIconNail.setOnClickListener(getListenerMenu("nail"));
        imgIconPirahan.setOnClickListener(getListenerMenu("pirahan"));
        imgIconAcsessory.setOnClickListener(getListenerMenu("acsessory"));
        imgIconChador.setOnClickListener(getListenerMenu("chador"));


        // The body hotspots open the same menus as their icons. Both hand views open the nail
        // menu, so their taps take the 4x hand zoom in getListenerMenu.
        imgTan.setOnClickListener(getListenerMenu("top"));
        imgDaman.setOnClickListener(getListenerMenu("bottom"));
        imgPa.setOnClickListener(getListenerMenu("shoes"));
        txthand1.setOnClickListener(getListenerMenu("nail"));
        txthand2.setOnClickListener(getListenerMenu("nail"));
        imgHair.setImageResource(intRes(hair));
        imgShoes.setImageResource(intRes(shoes));
        imgPirahan.setImageResource(intRes(pirahan));
        imgTop.setImageResource(intRes(top));
        imgBottom.setImageResource(intRes(bottom));
        // The passed-in nail drawable is shown only in "namahram" mode; in any other mode resource
        // 0 clears the nail layer.
        if (mahramIAnamahram.contentEquals("namahram")) {
            imgNail.setImageResource(intRes(nail));
        } else {
            imgNail.setImageResource(0);
        }
        // "pirahan" shows imgj and lets hasPirahan hide the separate top and bottom layers. For
        // "top", four bottom names also get an overlay named by appending "r", for example
        // girl1_bottom_2_1 becomes girl1_bottom_2_1r, with imgj shown. Any other bottom hides
        // imgj. A value that is neither "pirahan" nor "top" leaves the layers as the layout has
        // them.
        if (pirahanOrTop.contentEquals("pirahan")) {
            imgj.setImageResource(R.drawable.girl1_joorabshalvari);
            imgj.setVisibility(View.VISIBLE);
            hasPirahan();
        } else if (pirahanOrTop.contentEquals("top")) {
            if (bottom.contentEquals("girl1_bottom_1_1") || bottom.contentEquals("girl1_bottom_2_1") || bottom.contentEquals("girl1_bottom_3_1") || bottom.contentEquals("girl1_bottom_4_1")) {
                imgBottomRoo.setImageResource(intRes(bottom + "r"));
                imgBottomRoo.setVisibility(View.VISIBLE);
                imgj.setImageResource(R.drawable.girl1_joorabshalvari);
                imgj.setVisibility(View.VISIBLE);


            } else
                imgj.setVisibility(View.INVISIBLE);

            notPirahan();

        }
    }

    /**
     * Sizes the three round buttons to widthScreen / 15, for example 1920 / 15 = 128 px square,
     * and loads the fixed body, face, eye and lip drawables.
     */
    private void tanzimMohit() {
        int sizedcr = widthScreen / 15;
        LinearLayout.LayoutParams iconlp3 = new LinearLayout.LayoutParams(sizedcr, sizedcr);
        imgDone.setLayoutParams(iconlp3);
        imgBazi.setLayoutParams(iconlp3);
        imgretry.setLayoutParams(iconlp3);
        rlleft.setBackgroundResource(R.drawable.bg_otagh_left);
        scrollView.setBackgroundResource(R.drawable.bg_otagh_right);
        imgcheshm.setImageResource(R.drawable.girl1_eye_1);
        imgBody.setImageResource(R.drawable.girl1_body);
        imgFace.setImageResource(R.drawable.girl1_face);
        imgcheshm.setImageResource(R.drawable.girl1_cheshm);
        imglip.setImageResource(R.drawable.girl1_lip);

        // Start the eye and lip frame animations by posting through the handler
        final AnimationDrawable frameAnimation = (AnimationDrawable) imgcheshm.getDrawable();
        frameAnimation.setCallback(imgcheshm);
        frameAnimation.setVisible(false, true);
        G.handler.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });
        final AnimationDrawable frameAnimationlip = (AnimationDrawable) imglip.getDrawable();
        frameAnimationlip.setCallback(imglip);
        frameAnimationlip.setVisible(false, true);
        G.handler.post(new Runnable() {
            @Override
            public void run() {
                frameAnimationlip.start();
            }
        });
        // The category list stays hidden until the first icon or hotspot tap makes it visible.
        llSubMenu.setVisibility(View.INVISIBLE);


    }


    /**
     * The full display size is stored in width and height. width later places the zoom pivot in
     * getListenerMenu.
     */
    private void findViewsTarif() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;

        txt = findViewById(R.id.txt);

        imgSar = findViewById(R.id.imgSar);
        imgTan = findViewById(R.id.imgTan);
        imgDaman = findViewById(R.id.imgDaman);
        imgPa = findViewById(R.id.imgPa);

        txthand1 = findViewById(R.id.txthand1);
        txthand2 = findViewById(R.id.txthand2);

        imgIconShal = findViewById(R.id.imgIconShal);
        imgIconHair = findViewById(R.id.imgIconHair);
        imgIconTop = findViewById(R.id.imgIconTop);
        imgIconBottom = findViewById(R.id.imgIconBottom);
        imgIconSock = findViewById(R.id.imgIconSock);
        imgIconShoes = findViewById(R.id.imgIconShoes);
        imgIconNail = findViewById(R.id.imgIconNail);
        imgIconAcsessory = findViewById(R.id.imgIconAcsessory);
        imgIconChador = findViewById(R.id.imgIconChador);
        imgIconPirahan = findViewById(R.id.imgIconPirahan);

        llSubMenu = findViewById(R.id.llSubMenu);

        llView = findViewById(R.id.llView);
        imgcheshm = findViewById(R.id.imgcheshm);
        imgDone = findViewById(R.id.imgDone);
        imgretry = findViewById(R.id.imgretry);
        // imgBazi is bound to the view with id imghome, and imgHome to imgHome; the two are
        // separate buttons with separate listeners.
        imgBazi = findViewById(R.id.imghome);
        imgHome = findViewById(R.id.imgHome);
        imgchador = findViewById(R.id.imgchador);
        imgBackChador = findViewById(R.id.imgBackChador);
        imgj = findViewById(R.id.imgj);
        imglip = findViewById(R.id.imglip);
        imgFace = findViewById(R.id.imgFace);
        imgBody = findViewById(R.id.imgBody);
        imgHair = findViewById(R.id.imgHair);
        imgTop = findViewById(R.id.imgTop);
        imgBottom = findViewById(R.id.imgBottom);
        imgBottomRoo = findViewById(R.id.imgBottomRoo);
        imgPirahan = findViewById(R.id.imgPirahan);
        imgShoes = findViewById(R.id.imgShoes);
        imgSock = findViewById(R.id.imgSock);
        imgAcsessory = findViewById(R.id.imgAccs);
        imgNail = findViewById(R.id.imgNail);

        lst = findViewById(R.id.lst);
        llmain = findViewById(R.id.llmainicon);
        llright = findViewById(R.id.llright);
        llzoom = findViewById(R.id.llzoom);

        my_relative_layout = findViewById(R.id.my_relative_layout);
        rlleft = findViewById(R.id.rlleft);
        scrollView = findViewById(R.id.ScrollView01);

        rlleft.setBackgroundResource(R.drawable.bg_otagh_left);
        scrollView.setBackgroundResource(R.drawable.bg_otagh_right);


    }


    /**
     * In "namahram" mode both the && and the || groups need head (set only by a shal pick) and
     * sock, plus either top and bottom or a pirahan. Having those without a nail plays the lak
     * clip and ends nothing. Adding a nail finishes, and anything less calls notFinished. In
     * "mahram" mode only top and bottom, or a pirahan, are needed. Since flags never reset, an
     * earlier top still counts after a pirahan is chosen.
     */
    private void checkfinish() {


        if (mahramIAnamahram.contentEquals("namahram")) {
            //   if the user is not dressed completely, a notification sound plays; otherwise the game finishes
            if (clickHead && clickSock && (clickTop && clickBottom || clickPirahan) && !clickNail) {
                G.playEffectPlayer(R.raw.lak);

            } else if (clickHead && clickSock && (clickTop && clickBottom || clickPirahan) && clickNail)
                finishing();
            else
                notFinished();
        } else if (mahramIAnamahram.contentEquals("mahram")) {
            if (clickTop && clickBottom || clickPirahan)
                finishing();
            else
                notFinished();


        }


    }

    /**
     * Gives negative feedback: the shake animation is attached to Done and the kamelnist sound is
     * requested; the round stays open.
     */
    private void notFinished() {
        imgDone.setAnimation(Animations.shake);
        G.playMplayer(R.raw.kamelnist);

    }

    /**
     * Ends the round: the figure returns to scale 1, the aali clip is requested, and Done, the
     * category list and both menu controls are hidden so no more picks can be made.
     */
    private void finishing() {
        zoomOut();
        G.playEffectPlayer(R.raw.aali);
        shutdown = false;
        rl = findViewById(R.id.llView);
        imgDone.setVisibility(View.GONE);
        llSubMenu.setVisibility(View.INVISIBLE);
        imgMenu.setVisibility(View.INVISIBLE);
        llMenu.setVisibility(View.INVISIBLE);
        imgDone.setAnimation(Animations.fade_in);
        llSubMenu.setAnimation(Animations.fade_in);


        // This listener is attached to the player just started for aali, so the rest of the ending
        // waits for that clip to finish. displayResult runs only if the first chador item is the
        // current chador choice.
        G.effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                G.stopPlayEffect();
                G.playEffectPlayer(R.raw.sound_dast);
                if (clickChador)
                    displayResult(G.currentActivity.getWindow().getDecorView().getRootView());

                imgretry.setVisibility(View.VISIBLE);
                imgBazi.setAnimation(Animations.fade_out);
                imgretry.setAnimation(Animations.fade_out);
                llzoom.setBackgroundResource(0);

            }
        });
    }

    /**
     * Returns one listener per category. Each tap resets the selection, rebuilds both name lists
     * and installs a fresh adapter, so no highlight carries over from another category.
     */
    View.OnClickListener getListenerMenu(final String selectedString) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                G.playMplayer(R.raw.click);
                llSubMenu.setVisibility(View.VISIBLE);
                mSelectedItem = -1;

                mFullSizeIds = setupArrayItem(selectedString);

                mThumbIds = setupArrayThumb(selectedString);
                mAdapter = new ImageAdapter(G.context);
                lst.setAdapter(mAdapter);

                // The pivot X is 3/8 of the screen width past the panel's left edge, for example 0
                // + (3 * 1920) / 8 = 720 px.
                centreX = rlleft.getX() + ((3 * width) / 8);
                rlleft.setPivotX(centreX);

                // The first block picks centreY or zooms out for views other than head and hand
                // ones. The second block repeats centreY and starts the zoom. Head views zoom 2x
                // about the top edge (pivotY 0). Hand and nail views zoom 4x about the vertical
                // middle. Every other view returns to scale 1.
                if (v.getId() == R.id.imgSar || v.getId() == R.id.imgIconShal || v.getId() == R.id.imgIconHair || v.getId() == R.id.imgIconAcsessory)
                    centreY = 0;
                else if (v.getId() == R.id.txthand1 || v.getId() == R.id.txthand2 || v.getId() == R.id.imgIconNail) {
                    centreY = rlleft.getHeight() / 2;
                } else
                    zoomOut();

                if (v.getId() == R.id.imgSar || v.getId() == R.id.imgIconShal || v.getId() == R.id.imgIconHair || v.getId() == R.id.imgIconAcsessory) {
                    centreY = 0;

                    zoom(2);

                    rlleft.setPivotY(centreY);
                }
                if (v.getId() == R.id.txthand1 || v.getId() == R.id.txthand2 || v.getId() == R.id.imgIconNail) {
                    centreY = rlleft.getHeight() / 2;

                    zoom(4);

                    rlleft.setPivotY(centreY);
                }


                llSubMenu.startAnimation(Animations.show_sub_menu);


            }

        };

    }

    /**
     * Builds five thumbnail names for i = 1..5. For example, girl "girl1" and category "top" in
     * "namahram" mode give girl1_top_1_3_thumb through girl1_top_5_3_thumb. Shoes use the _2
     * variant in that mode, and "mahram" mode always uses _2. The member list is replaced and also
     * returned.
     */
    public ArrayList<String> setupArrayThumb(String selectedString) {

        mThumbIds = new ArrayList<String>();

        for (int i = 1; i < 6; i++) {
            String arrSet = "";
            if (mahramIAnamahram.contentEquals("namahram")) {
                if (selectedString.contentEquals("shoes"))
                    arrSet = girl + "_" + selectedString + "_" + i + "_2" + "_thumb";
                else
                    arrSet = girl + "_" + selectedString + "_" + i + "_3" + "_thumb";

            } else {
                arrSet = girl + "_" + selectedString + "_" + i + "_2" + "_thumb";

            }
            mThumbIds.add(arrSet);

        }


        return mThumbIds;
    }

    /**
     * Same naming as setupArrayThumb without the _thumb suffix, so index i of both lists names the
     * same item, for example girl1_top_3_3 for girl1_top_3_3_thumb.
     */
    public ArrayList<String> setupArrayItem(String selectedString) {

        mFullSizeIds = new ArrayList<String>();
        for (int i = 1; i < 6; i++) {
            String arrSet = "";
            if (mahramIAnamahram.contentEquals("namahram")) {
                if (selectedString.contentEquals("shoes"))
                    arrSet = girl + "_" + selectedString + "_" + i + "_2";
                else
                    arrSet = girl + "_" + selectedString + "_" + i + "_3";

            } else {
                arrSet = girl + "_" + selectedString + "_" + i + "_2";

            }
            mFullSizeIds.add(arrSet);

        }


        return mFullSizeIds;
    }


    /**
     * getIdentifier returns 0 when no resource matches; -1 is returned only if the lookup itself
     * throws.
     */
    public int getResourceId(String pVariableName, String pResourcename, String pPackageName) {
        try {
            return getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Scales rlleft on both axes to ax together over 800 ms about the pivot the caller sets; ax =
     * 1 is normal size.
     */
    public void zoom(float ax) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rlleft, "scaleX",
                ax);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rlleft, "scaleY", ax);
        scaleX.setDuration(800);
        scaleY.setDuration(800);
        final AnimatorSet zoomSet = new AnimatorSet();
        zoomSet.play(scaleY).with(scaleX);
        zoomSet.start();
        zoombool = true;

    }

    /**
     * Returns both axes to scale 1 over 800 ms; the current pivot is kept.
     */
    public void zoomOut() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rlleft, "scaleX",
                1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rlleft, "scaleY", 1);
        scaleX.setDuration(800);
        scaleY.setDuration(800);
        final AnimatorSet zoomSet = new AnimatorSet();
        zoomSet.play(scaleX).with(scaleY);
        zoomSet.start();

        zoombool = false;
    }


    /**
     * Divides by density relative to 160 dpi; for example 320 px at 480 dpi gives 320 / 3 ≈ 106.7.
     * It reads G.context, which onCreate sets to this activity.
     */
    public static float convertPixelsToDp(float px) {
        int dpi = G.context.getResources().getDisplayMetrics().densityDpi;
        return px / (dpi / 160f);
    }

    /**
     * The offset is measured from the current zoom pivot centreY and converted with
     * convertPixelsToDp before it is used as translationY. For example, ay 500, centreY 100 at 320
     * dpi gives 400 / 2 = 200.
     */
    public void moveUpDown(float ay) {
        float dp = convertPixelsToDp(ay - centreY);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(rlleft, "translationY",
                dp);
        moveY.setDuration(800);

        moveY.start();

    }

    /**
     * Shows the current category's thumbnails; its count and items come straight from the
     * activity's mThumbIds, so it must be replaced or notified whenever that list changes.
     */
    public class ImageAdapter extends BaseAdapter {


        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            return mThumbIds.size();
        }

        public Object getItem(int position) {
            return mThumbIds.get(position);
        }

        public long getItemId(int position) {
            // Every row reports id 0; positions, not ids, identify items.
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView imageView;
            // Each row is a square of heightScreen / 5, for example 1080 / 5 = 216 px.
            int height = heightScreen / 5;
            if (convertView == null) {  // if it's not recycled, initialize some attributes
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new AbsListView.LayoutParams(height, height));
                imageView.setPadding(5, 5, 5, 5);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setImageResource(intRes(mThumbIds.get(position)));
            // The background is cleared on every call so a recycled view does not keep the glow of
            // a previously selected row.
            imageView.setBackgroundResource(0);

            // The selected row also dresses the figure. This runs whenever the ListView redraws
            // that row, and repeating it sets the same images and flags again.
            if (position == mSelectedItem) {
                imageView.setBackgroundResource(R.drawable.glows);
                // The category is the second underscore-separated part of the thumbnail name;
                // girl1_shal_3_3_thumb yields "shal". This relies on the girl prefix containing no
                // underscore.
                imageView.setTag(mThumbIds.get(position).split("_")[1]);
                String tagImg = (String) imageView.getTag();
                // shal is checked in its own if before the else-if chain; it draws on the hair
                // layer and is the only pick that sets clickHead.
                if (tagImg.contains("shal")) {
                    rl = findViewById(R.id.imgSar);

                    imgHair.setImageResource(intRes(mFullSizeIds.get(position)));
                    clickHead = true;
                }

                if (tagImg.contains("head")) {

                    rl = findViewById(R.id.imgSar);

                    imgHair.setImageResource(intRes(mFullSizeIds.get(position)));

                } else if (tagImg.contains("top")) {
                    rl = findViewById(R.id.imgTan);
                    // Choosing a separate top or bottom clears the bottom overlay drawn by
                    // tanzimParams and switches back to the two-piece layers.
                    imgBottomRoo.setImageResource(0);
                    imgTop.setImageResource(intRes(mFullSizeIds.get(position)));
                    notPirahan();
                    clickTop = true;
                } else if (tagImg.contains("bottom")) {
                    rl = findViewById(R.id.imgDaman);
                    imgBottomRoo.setImageResource(0);
                    imgBottom.setImageResource(intRes(mFullSizeIds.get(position)));
                    // imgj keeps its image only while it is visible; otherwise its drawable is
                    // cleared as the bottom changes.
                    if (imgj.getVisibility() != View.VISIBLE)
                        imgj.setImageResource(0);
                    notPirahan();
                    clickBottom = true;
                } else if (tagImg.contains("pirahan")) {
                    rl = findViewById(R.id.imgTan);
                    imgPirahan.setImageResource(intRes(mFullSizeIds.get(position)));
                    hasPirahan();
                    clickPirahan = true;

                } else if (tagImg.contains("sock")) {
                    rl = findViewById(R.id.imgPa);
                    imgSock.setImageResource(intRes(mFullSizeIds.get(position)));
                    clickSock = true;
                } else if (tagImg.contains("shoes")) {
                    rl = findViewById(R.id.imgPa);
                    imgShoes.setImageResource(intRes(mFullSizeIds.get(position)));
                } else if (tagImg.contains("acsessory")) {
                    rl = findViewById(R.id.imgSar);
                    imgAcsessory.setImageResource(intRes(mFullSizeIds.get(position)));
                } else if (tagImg.contains("nail")) {
                    rl = findViewById(R.id.imgDaman);
                    imgNail.setImageResource(intRes(mFullSizeIds.get(position)));
                    clickNail = true;
                } else if (tagImg.contains("chador")) {
                    rl = findViewById(R.id.imgTan);
                    imgchador.setImageResource(intRes(mFullSizeIds.get(position)));
                    // Only the first chador row shows the back layer and sets clickChador. Any
                    // other row hides it and clears the flag, which later decides whether
                    // finishing calls displayResult.
                    if (position == 0) {
                        imgBackChador.setVisibility(View.VISIBLE);
                        clickChador = true;
                    } else {
                        imgBackChador.setVisibility(View.INVISIBLE);
                        clickChador = false;
                    }

                }


            }


            return imageView;
        }


    }

    /**
     * Shows the separate top and bottom layers and hides the pirahan layer; hasPirahan below does
     * the reverse, so exactly one of the two looks is visible after either call.
     */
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
     * Resolves a drawable by name in this package; an unknown name gives 0, which setImageResource
     * treats as no image.
     */
    int intRes(String str) {
        return getResources().getIdentifier(str, "drawable", getPackageName());
    }

    /**
     * Picks a uniformly random element; an empty array makes nextInt(0) throw
     * IllegalArgumentException.
     */
    public static String getRandom(String[] array) {
        int rnd = new Random().nextInt(array.length);

        return array[rnd];
    }

    /**
     * One "yes" among five entries gives a 1 in 5 chance of "yes".
     */
    public static String getRandYesOrNo() {
        String array[] = {"yes", "no", "no", "no", "no"};
        int rnd = new Random().nextInt(array.length);

        return array[rnd];
    }


    /**
     * Only players that are currently playing are handed to pausePlayer; a null or stopped player
     * is left alone.
     */
    @Override
    protected void onPause() {

        super.onPause();

        if (G.effectPlayer != null)
            if (G.effectPlayer.isPlaying())
                pausePlayer(G.effectPlayer);


        if (G.mplayer != null)
            if (G.mplayer.isPlaying())
                pausePlayer(G.mplayer);


    }

    @Override
    public void onResume() {


        super.onResume();
        // Starts again only the sounds that onPause paused.
        if (G.effectPlayer != null)

            resumePlayer(G.effectPlayer);

        // Each non-null player is passed to resumePlayer, with no isPlaying check here.
        if (G.mplayer != null)

            resumePlayer(G.mplayer);

    }


}
