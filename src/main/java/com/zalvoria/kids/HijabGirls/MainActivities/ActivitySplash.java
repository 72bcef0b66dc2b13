/*
 * Runs the app's splash and home menu screen. A chain of sound callbacks drives the start: the
 * first clip plays, then its completion handler plays a second clip and fades the intro layer, and
 * 600 ms later the menu views appear. When the second clip ends, background music starts if the
 * saved preference allows it, and the play button pulses one second later. The menu buttons then
 * open the ad frame, toggle music, share the installed package, open the about or main screen,
 * open store pages, or show an interstitial ad. State is shared with the rest of the app through
 * static fields on G: the current context and activity, the music player, preferences, the
 * handler, the ad view and the loaded ad.
 */
package com.zalvoria.kids.HijabGirls.MainActivities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adivery.sdk.Adivery;
import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Helper.HelperUI;
import com.zalvoria.kids.HijabGirls.R;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;

import java.io.File;

/**
 * Fields are bound in initViews and sized in initParams, and they stay valid until the activity
 * finishes.
 */
public class ActivitySplash extends ActivityBase{
    private ImageView imgMain , imgPlay , imgShare , imgOff , imgRope , imgInfo , img5 , img6 , imgSeraj ,
             img2 , img3 , img4 ;
    private RelativeLayout rl;
    private RelativeLayout rlMain, llFrame;
    private LinearLayout llTabligh;
    private TextView imgNameGod  ,  imgNameGod1;
    private ImageView imgCls,img1;
    /**
     * Holds whichever one-shot clip is playing now; the completion callback reassigns it, so later
     * code that reads the field gets the second clip, not the first.
     */
    MediaPlayer playsplash;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Set first because the click handlers below pass G.currentActivity and G.context to
        // G.openLink, toasts and intents.
        G.context = ActivitySplash.this;
        G.currentActivity = ActivitySplash.this;
        // Runs after setContentView so the whole inflated view tree under the decor view exists.
        HelperUI.persianizer((ViewGroup) getWindow().getDecorView());

        // Must come before any use of the view fields or of G.imgGif, which would still be null
        // otherwise.
        initViews();

        G.loadGifAd ("5dbebf2e9daac00001a1b350");

        imgNameGod.setVisibility(View.VISIBLE);
        imgNameGod.startAnimation (Animations.fade_out);
        imgNameGod1.setVisibility(View.VISIBLE);
        imgNameGod1.startAnimation (Animations.fade_out);

        // Size is in raw pixels, six percent of screen width, so a 1080 px wide screen gives 64.8
        // px text.
        imgNameGod.setTextSize(TypedValue.COMPLEX_UNIT_PX, G.getScreenW() * 0.06F);
        imgNameGod1.setTextSize(TypedValue.COMPLEX_UNIT_PX, G.getScreenW() * 0.06F);



        playsplash = MediaPlayer.create(ActivitySplash.this, R.raw.finish);
        playsplash.setLooping(false);
        playsplash.setVolume(50,50);
        playsplash.start();
        playsplash.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The finished player is released before the field is reassigned, so only one clip
                // holds native resources at a time.
                playsplash.stop();
                playsplash.release();

                playsplash = MediaPlayer.create(ActivitySplash.this, R.raw.sound_enter);
                playsplash.setLooping(false);
                playsplash.setVolume(50,50);
                playsplash.start();

                // Hides the intro layer and starts the fade-in-star animation on it; the menu is
                // revealed in the delayed step below.
                rlMain.setVisibility(View.INVISIBLE);
                rlMain.startAnimation(Animations.fade_in_star);

                G.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl.setBackgroundResource(R.drawable.background_nameofgod);
                        rl.setVisibility(View.VISIBLE);
                        rl.startAnimation(Animations.fade_out_star);
                        imgSeraj.setVisibility(View.VISIBLE);
                        imgSeraj.startAnimation(Animations.fade_out_star);
                        imgPlay.startAnimation(Animations.fade_out);
                        imgPlay.setVisibility(View.VISIBLE);
                        imgOff.startAnimation(Animations.fade_out);
                        imgOff.setVisibility(View.VISIBLE);
                        imgInfo.startAnimation(Animations.fade_out);
                        imgInfo.setVisibility(View.VISIBLE);
                        imgRope.startAnimation(Animations.fade_out);
                        imgRope.setVisibility(View.VISIBLE);

                        // At this point playsplash is the second clip, so this listener replaces
                        // the one that started it and fires when that clip ends.
                        playsplash.setOnCompletionListener (mp1 -> {
                            // mp1 is the same player the field points to, so after this the field
                            // holds a released player.
                            mp1.release();

                            // Defaults to true, so music plays on first launch before the user
                            // ever toggles it.
                            if (G.pref.getBoolean ("music_on" , true)){
                                G.playBgMusic ();
                            }

                            G.handler.postDelayed (new Runnable () {
                                @Override
                                public void run() {
                                    imgPlay.startAnimation (Animations.little);
                                }
                            },1000);
                        });

                    }
                },600);

            }
        });

        // Sizes come from screen dimensions and do not depend on the sound chain, so they apply at
        // once while the menu is still hidden.
        initParams();


        // Opening the frame registers a fresh close listener each time; a view keeps only one
        // click listener, so the earlier one is replaced rather than stacked.
        imgRope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imgCls.startAnimation(Animations.add_down);
                llFrame.startAnimation(Animations.add_down);
                llFrame.setBackgroundResource(R.drawable.frame_ads);
                llFrame.setVisibility(View.VISIBLE);
                imgCls.setVisibility(View.VISIBLE);
                imgRope.setVisibility(View.INVISIBLE);

                imgCls.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        imgRope.setVisibility(View.VISIBLE);
                        imgRope.startAnimation(Animations.fade_out);
                        llFrame.startAnimation(Animations.add_up);
                        llFrame.setVisibility(View.INVISIBLE);
                        imgCls.setVisibility(View.INVISIBLE);

                    }
                });

            }
        });

        imgOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon is chosen before the music state flips, which is why getImageToSet
                // reads the state from before the toggle.
                imgOff.setImageResource(getImageToSet());

                // A null player counts as not playing, so the else branch starts music through
                // G.playBgMusic. commit writes the flag synchronously, and onResume reads it back.
                if (G.bgMusic != null && G.bgMusic.isPlaying()) {
                    G.bgMusic.stop();
                    G.editor.putBoolean("music_on", false);
                    G.editor.commit();
                } else {
                    G.playBgMusic();
                    G.editor.putBoolean("music_on", true);
                    G.editor.commit();
                }
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Shares the installed package file itself as a file URI. Any exception is
                    // caught and logged, and no chooser opens.
                    PackageManager pm = getPackageManager();
                    ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), 0);

                    File file = new File(appInfo.publicSourceDir);
                    Intent intent =new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("application/vnd.android.package-archive");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

                    ActivitySplash.this.startActivity(Intent.createChooser(intent, "DokhtaraneBeheshti"));

                } catch (Exception e) {
                    Log.e("ShareApp", e.getMessage());
                }

            }
        });

        imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Built from G.context rather than this activity, which is why
                // FLAG_ACTIVITY_NEW_TASK is added.
                Intent intent  = new Intent (G.context, ActivityAbout.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivitySplash.this.startActivity(intent);
            }
        });

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This activity finishes before the main one starts. The flags clear any copy of
                // the main activity above the top of the stack. imgMain's memory is handed to
                // G.clearingMemory after the switch.
                Intent intent = new Intent(G.context, ActivityMain.class);
                intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivitySplash.this.finish ();
                ActivitySplash.this.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                startActivity(intent);

                G.clearingMemory (imgMain);
            }
        });

        // Each store icon is decoded and clipped to a circle once, when the screen is created.
        img1.setImageBitmap (getCroppedBitmap(R.drawable.logoclassaval));
        img2.setImageBitmap (getCroppedBitmap(R.drawable.walldokhtar));
        img3.setImageBitmap (getCroppedBitmap(R.drawable.hijabgame));
        img4.setImageBitmap (getCroppedBitmap(R.drawable.jooje));
        img5.setImageBitmap (getCroppedBitmap(R.drawable.joghd));
        img6.setImageBitmap (getCroppedBitmap(R.drawable.hedie));

        // Each of the six store icons follows the same pattern: when online, a market ACTION_VIEW
        // intent goes to G.openLink; otherwise a no-internet toast shows for 1000 ms.
        img1.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                if (G.isOnline()) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=ir.zalvoria.kids.learn.myfirstclass"));
                    G.openLink(G.currentActivity, intent);

                } else {
                    G.makeMyToast(G.context.getString(R.string.nointernet) , 1000);
                }
            }
        });
        img2.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                if (G.isOnline()) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=ir.zalvoria.games.kids.wallpaperscartoony"));
                    G.openLink(G.currentActivity, intent);

                } else {
                    G.makeMyToast(G.context.getString(R.string.nointernet) , 1000);
                }

            }
        });
        img3.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                if (G.isOnline()) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.zalvoria.kids.HijabGame"));
                    G.openLink(G.currentActivity, intent);

                } else {
                    G.makeMyToast(G.context.getString(R.string.nointernet) , 1000);
                }

            }
        });
        img4.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                if (G.isOnline()) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=ir.whitepengroup.kids.mahtabanstories.Joojerangi"));
                    G.openLink(G.currentActivity, intent);

                } else {
                    G.makeMyToast(G.context.getString(R.string.nointernet) , 1000);
                }
            }
        });
        img5.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                if (G.isOnline()) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=ir.whitepengroup.kids.mahtabanstories.tarsidam"));
                    G.openLink(G.currentActivity, intent);

                } else {
                    G.makeMyToast(G.context.getString(R.string.nointernet) , 1000);
                }
            }
        });
        img6.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                if (G.isOnline()) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=ir.whitepengroup.kids.mahtabanstories.tavalod"));
                    G.openLink(G.currentActivity, intent);

                } else {
                    G.makeMyToast(G.context.getString(R.string.nointernet) , 1000);
                }
            }
        });

        // Ad priority: a loaded interstitial from the first SDK wins; otherwise the loaded gif ad
        // is shown. When online with neither ready, the click does nothing.
        G.imgGif.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                if (G.isOnline()){

                    if (Adivery.isLoaded(G.placementId_Interstitial)) {
                        Adivery.showAd(G.placementId_Interstitial);
                    }
                    else if (G.gifAd != null) {
                        TapsellShowOptions options = new TapsellShowOptions();
                        // Back is disabled with a toast while the ad shows, and the ad runs in
                        // immersive mode.
                        options.setBackDisabled(true);
                        options.setBackDisabledToastMessage("لطفا کمی صبر کنید...");
                        options.setImmersiveMode(true);
                        options.setRotationMode(2);
                        G.gifAd.show(ActivitySplash.this, options, new TapsellAdShowListener() {
                            @Override
                            public void onOpened(TapsellAd tapsellAd) {
                                // The gif button hides as soon as the ad opens, so it cannot be
                                // tapped again mid-ad.
                                G.imgGif.setVisibility (View.INVISIBLE);
                            }

                            @Override
                            public void onClosed(TapsellAd tapsellAd) {

                                // The same placement is reloaded after close so the next tap has
                                // an ad available.
                                G.imgGif.setVisibility (View.INVISIBLE);
                                G.loadGifAd ("5dbebf2e9daac00001a1b350");
                            }
                        });
                    }


                }else {
                    // Offline taps hide the gif button as well as showing the toast.
                    G.imgGif.setVisibility(View.INVISIBLE);
                    G.makeMyToast(G.context.getString(R.string.nointernet) , 1000);
                }

            }
        });

    }



    /**
     * Sizes are derived from screen width by integer division. For a 1080×1920 screen: play
     * button 135 px, store icons 98 px, small icons 72 px, frame 392×1536 px.
     */
    private void initParams (){


        // for icons
        int iconSize = G.getScreenW() / 11;
        // Play uses a larger fraction of the width than the store icons, which use more than the
        // small menu icons.
        LinearLayout.LayoutParams play = new LinearLayout.LayoutParams(G.getScreenW() / 8, G.getScreenW() / 8);
        LinearLayout.LayoutParams icons = new LinearLayout.LayoutParams(iconSize, iconSize);
        imgPlay.setLayoutParams(play);

        int iconSize2 = G.getScreenW() / 15;
        LinearLayout.LayoutParams icons2 = new LinearLayout.LayoutParams(iconSize2, iconSize2);


        // The ad frame is pinned to the top-right corner of its parent; its inner layout fills the
        // frame completely.
        RelativeLayout.LayoutParams tablighat = new RelativeLayout.LayoutParams(G.getScreenW() * 4 / 11 , G.getScreenH() * 4 / 5);
        RelativeLayout.LayoutParams tablighat2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.MATCH_PARENT);

        tablighat.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tablighat.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);



        imgShare.setLayoutParams(icons2);
        imgOff.setLayoutParams(icons2);
        imgInfo.setLayoutParams(icons2);

        img1.setLayoutParams(icons);
        img2.setLayoutParams(icons);
        img3.setLayoutParams(icons);
        img4.setLayoutParams(icons);
        img5.setLayoutParams(icons);
        img6.setLayoutParams(icons);

        llFrame.setLayoutParams(tablighat);

        llTabligh.setLayoutParams(tablighat2);
    }

    private void initViews () {

        // Stored statically because the ad click handler and the ad callbacks reach the view
        // through G, not through this activity.
        G.imgGif = findViewById(R.id.imgGif);
        imgMain = findViewById(R.id.imgMain);
        imgSeraj = findViewById(R.id.imgSeraj);
        imgPlay = findViewById(R.id.imgPlay);
        imgShare = findViewById(R.id.imgShare);
        imgOff = findViewById(R.id.imgOff);
        imgRope = findViewById(R.id.imgRope);
        imgInfo = findViewById(R.id.imgInfo);
        imgCls = findViewById(R.id.imgCls);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        img6 = findViewById(R.id.img6);

        llFrame = findViewById(R.id.llFrame);
        llTabligh = findViewById(R.id.llTabligh);
        rl = findViewById(R.id.rl);
        rlMain = findViewById(R.id.rlMain);

        imgNameGod1 = findViewById(R.id.imgNameGod1);
        imgNameGod = findViewById(R.id.imgNameGod);


        // for background
        G.setBackgroundImage (imgMain , "background_nameofgod" , G.getScreenW() , G.getScreenH());
    }

    /**
     * Called before the click switches the music: music that plays now is about to stop, which
     * gives the "on" icon, and otherwise the "off" icon.
     */
    private int getImageToSet() {
        return G.bgMusic != null && G.bgMusic.isPlaying() ? R.drawable.btn_music_onn : R.drawable.btn_music_offf;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paused rather than stopped so onResume can continue from the same position.
        if (G.bgMusic != null && G.bgMusic.isPlaying()){
            G.bgMusic.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only when the saved flag is on and a player exists, so a user who muted music
        // stays muted after returning.
        if (G.pref.getBoolean("music_on", true) && G.bgMusic != null) {
            G.bgMusic.start();
        }

    }

    /**
     * Empty without a super call, so the back key is swallowed and cannot close the home screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Decodes the resource and returns a copy clipped to a circle whose diameter is the bitmap
     * width, centred on the image. For a 200×300 image, the radius is 100 and the centre is (100,
     * 150), so pixels above row 50 and below row 250 come out transparent.
     */
    public Bitmap getCroppedBitmap(int id)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(G.resource, id);

        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(outputBitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        // Fills the new canvas with fully transparent pixels, so everything outside the circle has
        // zero alpha.
        canvas.drawARGB(0, 0, 0, 0);


        // Only the opaque alpha of this color matters; SRC_IN then replaces the circle's color
        // with the source pixels.
        paint.setColor(0xff424242);

        // Integer division means an odd width such as 201 gives centre 100 and radius 100.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);


        // SRC_IN keeps source pixels only where the destination already has alpha, which here is
        // the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect is used for source and destination, so the image is copied without
        // scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return outputBitmap;

    }
}
