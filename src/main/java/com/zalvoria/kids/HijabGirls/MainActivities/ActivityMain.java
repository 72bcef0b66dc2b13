/*
 * Runs the app's home screen. It sizes every icon from the screen dimensions and starts the idle
 * animations. Each icon gets a click or magic sound plus an action: opening a learning, story or
 * game screen, a store page, the Instagram page, the about screen, or the rewarded-ad flow.
 * onCreate fixes the order: views are looked up first, then sized, animated and given listeners. A
 * delayed task plays a one-time spoken intro unless a navigation click has already set stopInMain.
 * Shared state lives in the static G holder and in three MediaPlayer fields, each released before
 * reuse.
 */
package com.zalvoria.kids.HijabGirls.MainActivities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adivery.sdk.Adivery;
import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.R;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Helper.HelperUI;
import com.zalvoria.kids.HijabGirls.Helper.Webservice;
import com.zalvoria.kids.HijabGirls.Learn.ActivityBazi;
import com.zalvoria.kids.HijabGirls.Learn.ActivityMahramOne;
import com.zalvoria.kids.HijabGirls.Learn.ActivityPooshesh;
import com.zalvoria.kids.HijabGirls.Learn.ActivityRaftar;
import com.zalvoria.kids.HijabGirls.Story.ActivityChadoreZibaieMan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home activity built on ActivityEnhance. It uses members not declared here, such as widthScreen,
 * heightScreen, imgMenu, imgMusic, llMenu, imgLogo, imgViewPicTg, btnClickListener, pausePlayer
 * and resumePlayer. Leaving the screen goes only through the exit dialog, because the back key is
 * swallowed.
 */
public class ActivityMain extends ActivityEnhance {

    /**
     * fxPlayerMain plays the one-time intro narration, fxPlayer plays click and magic effects, and
     * goPlayer plays the exit dialog sound. Each is released and set to null by its completion
     * listener or before it is replaced, so a null field means there is no live player to stop.
     */
    private MediaPlayer goPlayer, fxPlayer, fxPlayerMain;
    private LinearLayout llMenuR,llbagieh;
    RelativeLayout rlb;
    private Dialog dialog;
    /**
     * Result of the most recent G.isOnline() check made by a click handler; each handler refreshes
     * it before use rather than relying on an older value.
     */
    boolean online;
    Intent goToMarket;

    private ImageView
            imgClose,
            imgHelp,
            imgInfo,
            imgInsta,
            imgExit,
            imgWifi, imgSendPicToTg,
            imgStar;
    private RelativeLayout rlHelp, rlBalonLeft;
    ImageView imgLove;
    private TextView txtLogo;
    /**
     * Static, so these fields keep pointing at the views of whichever instance ran findViewsTarif
     * last.
     */
    private static ImageView
            imgBalon, imgSun, imgeMahram, imgeDastan, imgePooshesh, imgeGame, imgeRaftar,imgSpace;
    /**
     * Set by every navigation, exit and menu click so the 800 ms delayed intro narration does not
     * start once the user has already acted.
     */
    boolean stopInMain;
    private static String PACKAGE_NAME = "com.zalvoria.kids.HijabGirls";
    /**
     * Evaluated when the class is first loaded, so G.context must already hold a context before
     * ActivityMain is touched.
     */
    private static String message = G.context.getString(R.string.bazar);


    // logo game items
    private ImageView img1, img2, img3, img4, img5, img6, imgCls;
    private RelativeLayout llFrame;
    /**
     * Volatile static flag. It is switched on the first time the exit dialog opens, and nothing in
     * this class switches it back off.
     */
    volatile static boolean shutdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // picks up its styles.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Published before any helper runs, because playEffectPlayer, playEffectPlayerMain and
        // exiting read G.currentActivity and G.context instead of this.
        G.context = this;
        G.currentActivity = this;
        // Must run before every later step here, since they all dereference the view fields this
        // call fills in.
        findViewsTarif();
        initViews();
        // Starts loading the GIF ad that imgGif shows. The same placement id is requested again
        // when that ad is closed.
        G.loadGifAd("5dbebf2e9daac00001a1b350");
        clickeOnMenu();
        playLogo();
        setItemsParams();

        // After 800 ms, plays the intro narration, but only if no click has set stopInMain and the
        // "reading_amouzesh" preference is still false. commit() stores the flag synchronously, so
        // the narration plays at most once per install.
        mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!stopInMain) {
                    if (!G.pref.getBoolean("reading_amouzesh", false)) {
                        playEffectPlayerMain(R.raw.sound_amouzesh);
                        G.editor.putBoolean("reading_amouzesh", true);
                        G.editor.commit();
                    }
                }
            }
        }, 800);
        menuesItemClicking();
        rightMenuesClicking();
        leftMenuesClicking();

        // Must be assigned before getAdvideoTapsell, which sizes this view and starts its frame
        // animation.
        G.animImageView = findViewById(R.id.ivAnimation);
        G.animImageView.setBackgroundResource(R.drawable.bubbleanim);
        getAdvideoTapsell();

        // When online, a loaded Adivery rewarded ad takes precedence over the Tapsell GIF ad. If
        // neither is available, the click does nothing. When offline, the GIF button is hidden and
        // a toast is shown.
        G.imgGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (G.isOnline()) {
                    if(Adivery.isLoaded(G.placementId_Rewarde)){
                        Adivery.showAd(G.placementId_Rewarde);
                    }else if (G.gifAd != null) {
                        TapsellShowOptions showOptions = new TapsellShowOptions();
                        showOptions.setBackDisabled(true);
                        showOptions.setBackDisabledToastMessage("لطفا کمی صبر کنید...");
                        showOptions.setImmersiveMode(true);
                        showOptions.setRotationMode(2);
                        G.gifAd.show(ActivityMain.this, showOptions, new TapsellAdShowListener() {
                            @Override
                            public void onOpened(TapsellAd tapsellAd) {
                                // The GIF button is hidden as soon as the ad opens, so it cannot
                                // be tapped again while the ad is on screen.
                                G.imgGif.setVisibility(View.INVISIBLE);

                            }

                            @Override
                            public void onClosed(TapsellAd tapsellAd) {
                                // After the ad closes, another GIF ad is requested so a fresh one
                                // can be offered later.
                                G.imgGif.setVisibility(View.INVISIBLE);
                                G.loadGifAd("5dbebf2e9daac00001a1b350");
                            }
                        });
                    }

                } else {
                    G.imgGif.setVisibility(View.INVISIBLE);
                    G.makeMyToast(G.context.getString(R.string.nointernet), 1000);
                }

            }
        });
    }

    /**
     * Lays out and wires the rewarded-video corner. The bubble animation, coin, loader and play
     * buttons share one top-right square. The coin requests an ad, and the play button shows
     * whichever ad is loaded.
     */
    private void getAdvideoTapsell() {
        G.imgCoin = findViewById(R.id.imgCoin);
        G.imgPlayAd = findViewById(R.id.imgPlayAd);
        G.imgLoad = findViewById(R.id.imgLoad);

        // The square side is one eighth of the screen height; for example, 1080 / 8 = 135 px.
        int btn = G.getScreenH() / 8;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(btn, btn);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        G.animImageView.setLayoutParams(params);
        // The same params object is shared by all four views, so these 8 px margins are also on
        // the object already given to animImageView.
        params.setMargins(8, 8, 8, 8);
        G.imgCoin.setLayoutParams(params);
        G.imgPlayAd.setLayoutParams(params);
        G.imgLoad.setLayoutParams(params);

        // If a Tapsell video ad is already loaded, the play button and bubble animation are shown.
        // Otherwise the coin is shown and animated to invite a load.
        if (G.videoAd != null) { // show ads
            G.imgCoin.setVisibility(View.GONE);
            G.animImageView.setVisibility(View.VISIBLE);
            G.imgPlayAd.setEnabled(true);
            G.imgPlayAd.setVisibility(View.VISIBLE);
        } else {
            G.imgCoin.setVisibility(View.VISIBLE);
            G.imgCoin.setAnimation(Animations.click_me_ad);
        }
        // Posting defers start() until the view is attached and laid out after onCreate. The cast
        // relies on the bubbleanim background set just before.
        G.animImageView.post(new Runnable() {

            @Override
            public void run() {
                AnimationDrawable frameAnimation =
                        (AnimationDrawable) G.animImageView.getBackground();

                frameAnimation.start();
            }
        });

        // Hides the coin and shows the loading indicator while the video ad is requested. The coin
        // is shown again from the play-button path below.
        G.imgCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.loadVideoAd("5a1daba3dc93ee0001300001");
                G.imgCoin.setVisibility(View.GONE);
                G.imgCoin.setAnimation(null);
                G.imgLoad.setVisibility(View.VISIBLE);
            }
        });

        G.imgPlayAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the GIF button, a loaded Adivery rewarded ad is shown first, and the
                // Tapsell video is the fallback.
                if(Adivery.isLoaded(G.placementId_Rewarde)){
                    Adivery.showAd(G.placementId_Rewarde);
                }else if (G.videoAd != null) {
                    // Background music is stopped before the video starts so the two do not play
                    // together.
                    if (G.bgMusic != null) {
                        if (G.bgMusic.isPlaying()) {
                            G.bgMusic.stop();
                        }
                    }
                    // The play button is disabled and hidden before showing, so a second tap
                    // cannot show the same ad twice. The coin comes back so the user can load the
                    // next ad.
                    G.imgPlayAd.setEnabled(false);
                    G.imgPlayAd.setVisibility(View.GONE);
                    G.imgPlayAd.setAnimation(null);
                    G.imgCoin.setVisibility(View.VISIBLE);
                    G.animImageView.setVisibility(View.GONE);
                    TapsellShowOptions showOptions = new TapsellShowOptions();
                    showOptions.setBackDisabled(true);
                    showOptions.setBackDisabledToastMessage("لطفا کمی صبر کنید...");
                    showOptions.setImmersiveMode(true);
                    showOptions.setRotationMode(2);
                    G.videoAd.show(ActivityMain.this, showOptions, new TapsellAdShowListener() {
                        @Override
                        public void onOpened(TapsellAd tapsellAd) {
                        }

                        @Override
                        public void onClosed(TapsellAd tapsellAd) {
                        }

                    });
                }
            }
        });
    }

    /**
     * Plays a raw sound resource on fxPlayerMain. Any previous narration player is released first,
     * so at most one exists. Nothing is created when G.currentActivity is null.
     */
    private void playEffectPlayerMain(int efN) {
        if (fxPlayerMain != null) {
            fxPlayerMain.release();
            fxPlayerMain = null;
        }
        if (G.currentActivity != null) {
            fxPlayerMain = MediaPlayer.create(G.currentActivity, efN);
            fxPlayerMain.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Releases the player when playback ends and clears the field, so stopingFxMain and
            // onResume see null afterwards.
            fxPlayerMain.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (fxPlayerMain != null) {
                        fxPlayerMain.release();
                        fxPlayerMain = null;
                    }
                }
            });
            fxPlayerMain.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
        }
    }

    /**
     * Same pattern as playEffectPlayerMain, but on fxPlayer. Click and magic effects replace each
     * other without cutting off the intro narration.
     */
    private void playEffectPlayer(int efN) {
        if (fxPlayer != null) {
            fxPlayer.release();
            fxPlayer = null;
        }
        if (G.currentActivity != null) {
            fxPlayer = MediaPlayer.create(G.currentActivity, efN);
            fxPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            fxPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (fxPlayer != null) {
                        fxPlayer.release();
                        fxPlayer = null;
                    }
                }
            });
            fxPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
        }
    }

    /**
     * Stops and releases fxPlayer only while it is playing. A player that has already finished was
     * released by its own completion listener.
     */
    private void stopingfx() {
        if (fxPlayer != null && fxPlayer.isPlaying()) {
            fxPlayer.pause();
            fxPlayer.reset();
            fxPlayer.release();
            fxPlayer = null;
        }
    }


    /**
     * Counterpart of stopingfx for the narration player. Navigation handlers call it so the intro
     * does not keep talking over the next screen.
     */
    private void stopingFxMain() {
        if (fxPlayerMain != null && fxPlayerMain.isPlaying()) {
            fxPlayerMain.pause();
            fxPlayerMain.reset();
            fxPlayerMain.release();
            fxPlayerMain = null;
        }
    }


    /**
     * Wires the left column: help opens or closes the help panel with its balloon, and info opens
     * the about screen.
     */
    private void leftMenuesClicking() {
        imgHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playEffectPlayer(R.raw.click);
                // The help panel, its close button and its balloon are shown together. The close
                // handler below hides the same three views.
                rlHelp.setVisibility(View.VISIBLE);
                imgClose.setVisibility(View.VISIBLE);
                rlHelp.startAnimation(Animations.enter);
                rlBalonLeft.setVisibility(View.VISIBLE);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playEffectPlayer(R.raw.click);
                rlHelp.setVisibility(View.GONE);
                rlHelp.setVisibility(View.GONE);
                imgClose.setVisibility(View.GONE);
                rlHelp.startAnimation(Animations.rotate_zoom_out);
                rlBalonLeft.setVisibility(View.GONE);
            }
        });

        imgInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only info stops the narration, because it leaves the screen; help and close keep
                // it playing.
                stopInMain = true;
                stopingFxMain();
                playEffectPlayer(R.raw.click);
                Intent intent = new Intent(G.context, ActivityAbout.class);
                // NEW_TASK is combined with CLEAR_TOP, and this activity is not finished, so back
                // from the about screen can return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    /**
     * Wires the right menu toggle and its items: picture view and send, the promotion screen and
     * the store rating page.
     */
    private void rightMenuesClicking() {
        OnClickListener menuListener = new OnClickListener() {

            // Both fields belong to the listener object. llMenuVis is read once, when the listener
            // is built, and imgMenuRClicked remembers whether the right menu is open.
            final int llMenuVis = llMenu.getVisibility();
            boolean imgMenuRClicked = false;

            @Override
            public void onClick(View v) {
                stopInMain = true;
                stopingFxMain();
                playEffectPlayer(R.raw.click);
                // Each click flips the menu. The first click shows llMenuR and swaps the icon to
                // the close image; the second click hides it and restores the wifi image.
                if (imgMenuRClicked || llMenuVis == 1) {
                    playEffectPlayer(R.raw.click);
                    llMenuR.setVisibility(View.INVISIBLE);
                    llMenuR.startAnimation(Animations.unShow);
                    imgWifi.startAnimation(Animations.enter);
                    imgWifi.setImageResource(R.drawable.wifi);
                    imgMenuRClicked = false;
                } else {
                    playEffectPlayer(R.raw.click);
                    llMenuR.setVisibility(View.VISIBLE);
                    llMenuR.startAnimation(Animations.upShow);
                    imgWifi.startAnimation(Animations.enter);
                    imgWifi.setImageResource(R.drawable.close);
                    imgMenuRClicked = true;
                }
            }
        };
        imgWifi.setOnClickListener(menuListener);


        // Stops the narration before handing off to the shared picture viewer.
        imgViewPicTg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                online = G.isOnline();
                playEffectPlayer(R.raw.click);
                stopInMain = true;
                stopingFxMain();
                ActivityEnhance.viewSappPic();
            }
        });


        // Unlike the viewer, this handler does not set stopInMain, so a pending intro narration
        // can still start afterwards.
        imgSendPicToTg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                online = G.isOnline();
                playEffectPlayer(R.raw.click);
                ActivityEnhance.sendingToSapp();

            }
        });
        imgLove.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                online = G.isOnline();
                playEffectPlayer(R.raw.click);
                // The promotion screen opens only when online, with a custom bounce and zoom
                // transition; when offline only a toast is shown.
                if (online) {
                    stopInMain = true;
                    stopingFxMain();
                    Intent intent = new Intent(G.context, MyTabligh.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    G.currentActivity.startActivity(intent);
                    G.currentActivity.overridePendingTransition(R.anim.bounse, R.anim.zoom_out);
                } else {
                    G.makeMyToast(G.context.getString(R.string.nointernet), 1000);
                }
            }
        });

        imgStar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                playEffectPlayer(R.raw.click);
                stopInMain = true;
                stopingFxMain();

                online = G.isOnline();
                if (online) {
                    // Builds a store link from this app's own package name at runtime and passes
                    // it to G.openLink.
                    Uri uri = Uri.parse("market://details?id=" + ActivityMain.this.getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    G.openLink(ActivityMain.this, myAppLinkToMarket);
                } else
                    G.makeMyToast(G.context.getString(R.string.nointernet), 1000);
            }
        });
    }

    /**
     * Wires the five main content icons. Each one stops both effect players and plays the magic
     * sound, except Mahram, which plays none. Each sets stopInMain and starts its screen.
     */
    private void menuesItemClicking() {

        imgeDastan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                stopingFxMain();
                stopingfx();
                playEffectPlayer(R.raw.magic);
                stopInMain = true;
                Intent intent = new Intent(G.context, ActivityChadoreZibaieMan.class);
                // The story screen starts with NEW_TASK only, and this activity is not finished,
                // so the home screen stays underneath it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                startActivity(intent);
            }
        });

        imgeRaftar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                stopingFxMain();
                stopingfx();
                playEffectPlayer(R.raw.magic);
                stopInMain = true;
                Intent intent = new Intent(G.context, ActivityRaftar.class);
                // CLEAR_TASK with NEW_TASK empties the task before starting the screen, and
                // finish() also removes this activity. Returning home therefore means starting
                // ActivityMain again.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_on_left);
                startActivity(intent);
            }
        });
        imgePooshesh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                stopingFxMain();
                stopingfx();
                playEffectPlayer(R.raw.magic);
                stopInMain = true;
                Intent intent = new Intent(G.context, ActivityPooshesh.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_on_left);
                startActivity(intent);
            }
        });
        imgeMahram.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                stopingFxMain();
                stopingfx();

                stopInMain = true;
                Intent intent = new Intent(G.context, ActivityMahramOne.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                startActivity(intent);

            }
        });
        imgeGame.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                stopingFxMain();
                stopingfx();
                playEffectPlayer(R.raw.magic);
                stopInMain = true;
                Intent intent = new Intent(G.context, ActivityBazi.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                startActivity(intent);
            }
        });

    }

    /**
     * Looks up every view this class uses and stores them in fields. The first step hands the
     * whole window's decor view to HelperUI.persianizer.
     */
    void findViewsTarif() {
        HelperUI.persianizer((ViewGroup) this.getWindow().getDecorView());
        G.imgGif = findViewById(R.id.imgGif);
        imgClose = findViewById(R.id.imgClose);
        rlHelp = findViewById(R.id.rlHelp);
        imgHelp = findViewById(R.id.imgHelp);
        imgSun = findViewById(R.id.imgSun);
        imgStar = findViewById(R.id.imgStar);
        imgExit = findViewById(R.id.imgExit);
        imgInfo = findViewById(R.id.imgInfo);
        imgMenu = findViewById(R.id.imgMenu);
        imgMusic = findViewById(R.id.imgMusic);
        llMenu = findViewById(R.id.llMenu);
        imgInsta = findViewById(R.id.imgInsta);
        llMenuR = findViewById(R.id.llMenuR);
        imgWifi = findViewById(R.id.imgWifi);
        imgLogo = findViewById(R.id.imglogo);
        imgLove = findViewById(R.id.imgLove);
        rlb = findViewById(R.id.rlb);
        rlBalonLeft = findViewById(R.id.rlBalonLeft);
        llbagieh = findViewById(R.id.llbagieh);
        imgBalon = findViewById(R.id.imgBalon);
        imgeDastan = findViewById(R.id.imgDastan);
        imgeRaftar = findViewById(R.id.imgeRaftar);
        imgeMahram = findViewById(R.id.imgeMahram);
        imgePooshesh = findViewById(R.id.imgePooshesh);
        imgeGame = findViewById(R.id.imgeGame);
        imgSendPicToTg = findViewById(R.id.imgSendPicToTg);
        imgViewPicTg = findViewById(R.id.imgViewPicTg);
        // The default background is set in code on the root layout rather than left to the layout
        // file.
        rlb.setBackgroundResource(R.drawable.background_default);
        txtLogo=findViewById(R.id.txtLogo);
    }

    /**
     * Sizes and wires the share panel's text and image links. Text sizes follow the screen width,
     * and the three image buttons follow the screen height.
     */
    void initViews() {
        TextView txt1 = findViewById(R.id.txt1);
        TextView txt2 = findViewById(R.id.txt2);
        TextView txt11 = findViewById(R.id.txt11);
        TextView txt22 = findViewById(R.id.txt22);

        ImageView imgSendToTel = findViewById(R.id.sendtotel);
        ImageView imgViewInTel = findViewById(R.id.viewintel);
        ImageView imgViewInsta = findViewById(R.id.imgViewInsta);

        TextView txtInsta1 = findViewById(R.id.txtInsta1);
        TextView txtInsta2 = findViewById(R.id.txtInsta2);


        // Prefixes the layout's text with "@". This runs once per onCreate, so the text gains
        // exactly one prefix.
        txt11.setText("@" + txt11.getText());
        // Text size is in pixels, at 2.3 % of the screen width; for example, 0.023 × 1920 = 44.16
        // px.
        txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.023f * widthScreen);
        txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.023f * widthScreen);
        txt11.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.023f * widthScreen);
        txt22.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.023f * widthScreen);
        txtInsta1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.023f * widthScreen);
        txtInsta2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.023f * widthScreen);

        // The three link icons are squares one fifth of the screen height; for example, 1080 / 5 =
        // 216 px.
        int size = heightScreen / 5;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size, size);
        imgSendToTel.setLayoutParams(param);
        imgViewInTel.setLayoutParams(param);
        imgViewInsta.setLayoutParams(param);

        HelperUI.persianizer((ViewGroup) this.getWindow().getDecorView());
        // One listener serves the top-bar Instagram icon and the panel's image and both texts, so
        // all four behave the same way.
        OnClickListener instaClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                online = G.isOnline();
                playEffectPlayer(R.raw.click);
                if (online) {
                    stopInMain = true;
                    stopingFxMain();
                    Uri uri = Uri.parse("http://instagram.com/_u/kids_gallery_page");
                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                    // Pinning the intent to the Instagram package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, which leads into the
                    // browser fallback below.
                    likeIng.setPackage("com.instagram.android");
                    try {
                        G.currentActivity.startActivity(likeIng);
                    } catch (ActivityNotFoundException e) {
                        // Instagram app missing: open the page in a browser
                        G.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/kids_gallery_page")));
                    }
                } else {
                    G.makeMyToast(G.context.getString(R.string.nointernet), 1000);
                }

            }
        };
        imgInsta.setOnClickListener(instaClickListener);

        // Stops both effect players before the click sound, then opens the exit confirmation
        // dialog.
        imgExit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                stopInMain = true;
                stopingFxMain();
                stopingfx();
                playEffectPlayer(R.raw.click);
                exiting();
            }
        });

        // The send and view listeners are each shared by one icon and two texts, refresh online,
        // and delegate to the inherited picture helpers.
        OnClickListener sendClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                online = G.isOnline();
                playEffectPlayer(R.raw.click);
                sendingToSapp();
            }
        };
        OnClickListener viewClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                online = G.isOnline();
                playEffectPlayer(R.raw.click);
                viewSappPic();
            }
        };


        imgSendToTel.setOnClickListener(sendClick);
        txt1.setOnClickListener(sendClick);
        txt11.setOnClickListener(sendClick);

        imgViewInTel.setOnClickListener(viewClick);
        txt2.setOnClickListener(viewClick);
        txt22.setOnClickListener(viewClick);

        imgViewInsta.setOnClickListener(instaClickListener);
        txtInsta1.setOnClickListener(instaClickListener);
        txtInsta2.setOnClickListener(instaClickListener);
    }

    /**
     * Gives the small icons of the top menus the same square size and the pressed background. Menu
     * and music use the inherited btnClickListener.
     */
    void setItemsParams() {

        RelativeLayout.LayoutParams params;
        int w = widthScreen / 15;
        params = new RelativeLayout.LayoutParams(w, w);
        params.setMargins(20, 20, 20, 0);
        imgWifi.setBackgroundResource(R.drawable.icon_pressed);

        imgMenu.setBackgroundResource(R.drawable.icon_pressed);
        imgClose.setBackgroundResource(R.drawable.icon_pressed);
        imgMenu.setImageResource(R.drawable.menu);
        imgMenu.setOnClickListener(btnClickListener);
        imgMusic.setOnClickListener(btnClickListener);
        imgViewPicTg.setImageResource(R.drawable.btn_album1);
        imgViewPicTg.setBackgroundResource(R.drawable.icon_pressed);

        imgInsta.setBackgroundResource(R.drawable.icon_pressed);

        // Square side is one fifteenth of the screen width; for example, 1920 / 15 = 128 px for
        // every icon in this list.
        w = widthScreen / 15;

        LinearLayout.LayoutParams layPar = new LinearLayout.LayoutParams(w, w);
        imgMusic.setLayoutParams(layPar);
        imgWifi.setLayoutParams(layPar);
        imgMenu.setLayoutParams(layPar);
        imgExit.setLayoutParams(layPar);
        imgSendPicToTg.setLayoutParams(layPar);
        imgInsta.setLayoutParams(layPar);
        imgViewPicTg.setLayoutParams(layPar);
        imgHelp.setLayoutParams(layPar);
        imgInfo.setLayoutParams(layPar);
        imgStar.setLayoutParams(layPar);

        w = widthScreen / 15;
        layPar = new LinearLayout.LayoutParams(w, w);
        imgLove.setLayoutParams(layPar);
        // imgSun is looked up again here, although findViewsTarif already filled it; both lookups
        // return the same view.
        imgSun = findViewById(R.id.imgSun);
        imgSun.setLayoutParams(layPar);

        RelativeLayout.LayoutParams relPar = new RelativeLayout.LayoutParams(w, w);
        imgClose.setLayoutParams(relPar);
    }

    /**
     * Pauses the narration only if it is actually playing; effect players are left alone.
     */
    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_on_left);
        if (fxPlayerMain != null && fxPlayerMain.isPlaying()) {
            pausePlayer(fxPlayerMain);
        }
    }


    /**
     * Resumes the narration whenever a player still exists. Once playback completes, the field is
     * null and nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (fxPlayerMain != null) {
            resumePlayer(fxPlayerMain);
        }
    }


    // logo game
    public void playLogo() {
        // Starts the looping idle animations on the menu icons, sun, balloon and logo. It then
        // prepares the six round promotion icons and wires the logo to open their wooden frame.
        imgeRaftar.startAnimation(Animations.raftar_move);
        imgePooshesh.startAnimation(Animations.pooshesh_move);
        imgSun.startAnimation(Animations.rotate);
        imgBalon.startAnimation(Animations.click_me_balon);
        imgLogo.startAnimation(Animations.logo_move);
        imgeMahram.startAnimation(Animations.click_me_width);
        imgeGame.startAnimation(Animations.click_me_height);

        llFrame = findViewById(R.id.llFrame);
        imgCls = findViewById(R.id.imgCls);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        img6 = findViewById(R.id.img6);

        // Each icon is decoded and cropped into a circle once, when the screen is created, not
        // each time the frame opens.
        img1.setImageBitmap(getCroppedBitmap(R.drawable.logoclassaval));

        img2.setImageBitmap(getCroppedBitmap(R.drawable.walldokhtar));
        img3.setImageBitmap(getCroppedBitmap(R.drawable.hijabgame));
        img4.setImageBitmap(getCroppedBitmap(R.drawable.jooje));
        img5.setImageBitmap(getCroppedBitmap(R.drawable.joghd));
        img6.setImageBitmap(getCroppedBitmap(R.drawable.hedie));

        // Slides the frame and its close button in, then assigns the icon links and sizes. These
        // are reapplied on every logo tap, replacing the earlier listeners.
        imgLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imgCls.startAnimation(Animations.add_down);
                llFrame.startAnimation(Animations.add_down);
                llFrame.setBackgroundResource(R.drawable.choob_bac);
                llFrame.setVisibility(View.VISIBLE);
                imgCls.setVisibility(View.VISIBLE);
                tablighWork();
                initParams();
                imgCls.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only hides llFrame; imgCls itself stays visible after the frame
                        // slides up.
                        llFrame.startAnimation(Animations.add_up);
                        llFrame.setVisibility(View.INVISIBLE);
                    }
                });
            }

            // Each of the six icons opens its own store page through G.openLink when online, and
            // shows the no-internet toast otherwise.
            private void tablighWork() {
                img1.setOnClickListener(v -> {
                    if (G.isOnline()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ir.zalvoria.kids.learn.myfirstclass"));
                        G.openLink(G.currentActivity, intent);
                    } else
                        G.makeMyToast(G.context.getString(R.string.nointernet), 1000);
                });
                img2.setOnClickListener(v -> {
                    if (G.isOnline()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ir.zalvoria.games.kids.wallpaperscartoony"));
                        G.openLink(G.currentActivity, intent);
                    } else
                        G.makeMyToast(G.context.getString(R.string.nointernet), 1000);
                });
                img3.setOnClickListener(v -> {
                    if (G.isOnline()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalvoria.kids.HijabGame"));
                        G.openLink(G.currentActivity, intent);
                    } else
                        G.makeMyToast(G.context.getString(R.string.nointernet), 1000);
                });
                img4.setOnClickListener(v -> {
                    if (G.isOnline()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ir.whitepengroup.kids.mahtabanstories.Joojerangi"));
                        G.openLink(G.currentActivity, intent);
                    } else
                        G.makeMyToast(G.context.getString(R.string.nointernet), 1000);
                });
                img5.setOnClickListener(v -> {
                    if (G.isOnline()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ir.whitepengroup.kids.mahtabanstories.tarsidam"));
                        G.openLink(G.currentActivity, intent);
                    } else
                        G.makeMyToast(G.context.getString(R.string.nointernet), 1000);
                });
                img6.setOnClickListener(v -> {
                    if (G.isOnline()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ir.whitepengroup.kids.mahtabanstories.tavalod"));
                        G.openLink(G.currentActivity, intent);
                    } else
                        G.makeMyToast(G.context.getString(R.string.nointernet), 1000);
                });
            }
        });
    }

    /**
     * Decodes a drawable and returns a same-sized ARGB copy in which only a centred circle of the
     * image survives. For example, a 120 × 120 source gives a circle of radius 60 at (60, 60),
     * with the corners transparent.
     */
    public Bitmap getCroppedBitmap(int imgRId) {

        Bitmap sourceBitmap = BitmapFactory.decodeResource(G.resource, imgRId);
        Bitmap circleBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        paint.setAntiAlias(true);
        // The new bitmap starts fully transparent, so everything outside the circle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // Both centre and radius use integer halves of the size; for a 101 px wide image, that is
        // centre x 50 and radius 50. The circle's colour does not matter, since only its coverage
        // is used.
        canvas.drawCircle(sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2,
                sourceBitmap.getWidth() / 2, paint);
        // keep only the part of the source inside the circle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With SRC_IN, source pixels are kept only where the circle was drawn, using the circle as
        // an alpha mask.
        canvas.drawBitmap(sourceBitmap, rect, rect, paint);

        return circleBitmap;
    }

    /**
     * Sizes the promotion frame and its icons from the screen width. For example, at 1920 px the
     * icons are 1920 / 12 = 160 px, and the frame is 1920 × 4 / 11 = 698 px wide and 160 × 3 + 60
     * = 540 px high.
     */
    private void initParams() {

        int size = G.getScreenW() / 12;
        LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(size, size);
        LinearLayout.LayoutParams parmas1 = new LinearLayout.LayoutParams(size, size);

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                (G.getScreenW() * 4) / 11, ((size * 3) + 60));
        relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Only the first row's params get a top margin of a quarter icon, 40 px at 160 px icons;
        // the second row uses parmas1 without it.
        parmas.setMargins(0, size / 4, 0, 0);

        img1.setPadding(3, 0, 3, 3);
        img2.setPadding(3, 0, 3, 3);
        img3.setPadding(3, 0, 3, 3);

        img4.setPadding(3, 3, 3, 3);
        img5.setPadding(3, 3, 3, 3);
        img6.setPadding(3, 3, 3, 3);


        img1.setLayoutParams(parmas);
        img2.setLayoutParams(parmas);
        img3.setLayoutParams(parmas);

        img4.setLayoutParams(parmas1);
        img5.setLayoutParams(parmas1);
        img6.setLayoutParams(parmas1);
        llFrame.setLayoutParams(relParams);
    }

    /**
     * Builds and shows the exit confirmation dialog. When online, it also fetches a promoted title
     * and package for a banner. Yes and No get their listeners only when the go sound finishes.
     */
    private void exiting() {
        if (!shutdown) {
            shutdown = true;
        }

        stopingFxMain();
        stopingfx();
        // A new Dialog is created on every call and kept in the field so the button handlers can
        // dismiss it.
        dialog = new Dialog(G.context);
        // requestFeature must come before setContentView, as Android requires window features to
        // be set before content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View v = View.inflate(G.context, R.layout.dialog_layout, null);

        dialog.setContentView(v);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView btnOk = dialog.findViewById(R.id.btnOk);
        final TextView btnNo = dialog.findViewById(R.id.btnNo);
        final TextView txtMatn = dialog.findViewById(R.id.imgMatn);

        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.02f * widthScreen);
        btnNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.02f * widthScreen);
        txtMatn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.04f * widthScreen);

        // Dialog panel size is half the screen plus fixed padding; for example, 1920 × 1080 gives
        // 1160 × 790 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (G.getScreenW() / 2) + 200, (G.getScreenH() / 2) + 250);

        LinearLayout llYesNo = dialog.findViewById(R.id.llyesno);
        llYesNo.setLayoutParams(params);
        HelperUI.persianizer(llYesNo);
        btnOk.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.toast_bg));
        btnNo.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.toast_bg));

        final ImageView imgtop = v.findViewById(R.id.imgtop);
        final TextView txtTitr = v.findViewById(R.id.txtTitr);
        // Online path: the title fetch runs on a worker thread while Glide loads the banner, and
        // the banner click uses the fetched package. Offline, the banner is simply hidden.
        if (G.isOnline()) {
            // The network read runs off the main thread. Its result reaches the UI only through
            // the post below.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getJson();
                        // Views may be touched only on the UI thread, so the title is applied
                        // through post once getJson returns.
                        txtTitr.post(new Runnable() {
                            @Override
                            public void run() {
                                txtTitr.setTextColor(G.resource.getColor(R.color.pink));
                                txtTitr.setTextSize(16);
                                txtTitr.setTypeface(G.typeface);
                                txtTitr.setText(title);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            para.gravity = Gravity.CENTER;
            imgtop.setLayoutParams(para);
            // Disk and memory caching are both turned off, so every dialog opening downloads the
            // banner again. Until then the placeholder logo is shown.
            Glide.with(this)
                    .load("http://kidsapps.example/app/ad/dokhtaran/files/banner.jpg")
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(0)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // If the banner cannot load, the banner and title are both hidden.
                            // Returning false lets Glide continue its normal error handling.
                            imgtop.setVisibility(View.GONE);
                            txtTitr.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // This post and the worker thread both apply the same title. Whichever
                            // one runs after getJson has finished shows the fetched text.
                            txtTitr.post(new Runnable() {
                                @Override
                                public void run() {
                                    txtTitr.setTextColor(G.resource.getColor(R.color.pink));
                                    txtTitr.setTextSize(16);
                                    txtTitr.setTypeface(G.typeface);
                                    txtTitr.setText(title);
                                }
                            });
                            return false;
                        }
                    })
                    .placeholder(R.drawable.logo)
                    .into(imgtop);

            imgtop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // open the advertised app if installed, otherwise its market page
                    if (url == null)
                        return;
                    // The package name from getJson is first tried as an installed app to launch.
                    // If no launch intent exists, its store page is opened instead.
                    Intent i = getPackageManager().getLaunchIntentForPackage(url);
                    if (i == null) {
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url));
                    }
                    G.openLink(ActivityMain.this, i);
                }
            });
        } else {
            imgtop.setVisibility(View.GONE);
        }


        // The Yes and No listeners are attached only inside goPlayer's completion callback, so the
        // buttons respond only after the go sound has played to the end.
        if (G.currentActivity != null) {
            if (goPlayer != null)
                goPlayer.release();
            goPlayer = MediaPlayer.create(G.currentActivity, R.raw.go);
            goPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            goPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (goPlayer != null) {
                        goPlayer.release();
                        goPlayer = null;
                    }
                    // Re-enables the buttons before giving them listeners. Each handler disables
                    // its own button on click against repeated taps.
                    btnNo.setEnabled(true);
                    btnOk.setEnabled(true);
                    btnNo.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No just closes the dialog and stays on the home screen.
                            playEffectPlayer(R.raw.magic);
                            dialog.dismiss();
                            btnNo.setEnabled(false);
                        }
                    });
                    btnOk.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playEffectPlayer(R.raw.click);
                            btnOk.setEnabled(false);
                            // Yes closes the dialog, finishes this activity and opens
                            // ActivityExit, with REORDER_TO_FRONT bringing an existing instance
                            // forward.
                            Intent intent = new Intent(G.context, ActivityExit.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            dialog.dismiss();
                            finish();
                            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                            startActivity(intent);
                        }
                    });
                }
            });
            goPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
        }
        // Runs persianizer again on the panel after the dialog content has been built.
        HelperUI.persianizer(llYesNo);
        dialog.show();
    }

    /**
     * Filled by getJson on the worker thread, and read later by the UI-thread title posts and the
     * banner click.
     */
    private String title, url;

    /**
     * Reads the promotion endpoint and stores the first array element's "title" and "url". A null
     * response leaves both fields unchanged.
     */
    private void getJson() {
        String result = Webservice.readUrl("http://kidsapps.example/app/ad/dokhtaran/test.php?action=read", null);
        if (result != null)
            try {
                JSONArray jsona = new JSONArray(result);
                // An empty array or a missing key throws JSONException, which is caught and
                // printed, leaving earlier values in place.
                JSONObject jsonb = jsona.getJSONObject(0);
                title = jsonb.getString("title");
                url = jsonb.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }

    }

    /**
     * Created in onCreate to hold the delayed intro task so onDestroy can cancel it.
     */
    Handler mainHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending 800 ms intro task so it cannot fire after this activity is gone.
        mainHandler.removeCallbacksAndMessages(null);
        if (fxPlayerMain != null)
            fxPlayerMain.release();
        if (goPlayer != null)
            goPlayer.release();
    }

    /**
     * Empty override: the back key is ignored on this screen, and exiting goes through the exit
     * icon's dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
