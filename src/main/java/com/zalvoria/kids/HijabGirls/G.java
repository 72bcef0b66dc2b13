/*
 * Application subclass that holds process-wide static state and helper methods for the app's
 * screens. onCreate fills the static context, resources, inflater, fonts, preferences and display
 * metrics, then starts the ad, push and tracking SDKs, so every static helper here works only
 * after onCreate has run. Each of the three static MediaPlayer slots is released before a new
 * player is created in it, and its completion listener releases it again. The ad loaders request
 * cached Tapsell ads and reveal static image views that screens assign beforehand. The instance
 * also registers itself for activity lifecycle callbacks and shows an app-open ad when the user
 * comes back after a pause of more than five seconds.
 */
package com.zalvoria.kids.HijabGirls;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryListener;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Helper.StrokedTextView;
import com.pushpole.sdk.PushPole;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.jhoobin.amaroidsdk.TrackHelper;

import pl.droidsonroids.gif.GifDrawable;

public class G extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Default shared preferences, set in onCreate; editor is a single editor kept for the process
     * and shared by all callers.
     */
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    public static Typeface typeface;
    public static Typeface typefacekoodak;
    // App directory on external storage
    public static final String DIR_SDCARD = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    /**
     * Built once when the class loads, from the external storage root; onCreate creates this
     * directory.
     */
    public static final String DIR_APP = DIR_SDCARD + "/DokhtaraneBeheshti";
    /**
     * Each player slot holds at most one live MediaPlayer, because its play method releases the
     * old player before creating a new one.
     */
    public static MediaPlayer bgMusic;
    public static MediaPlayer mplayer;
    public static MediaPlayer effectPlayer;

    public static final String TAG = G.class.getSimpleName();

    // Device dimensions
    public static WindowManager windowManager;
    public static DisplayMetrics displayMetrics;
    public static LayoutInflater layoutInflater;
    /**
     * Volume from 0 to 1 that playBgMusic applies to both channels of the background player; no
     * other player here reads it.
     */
    public static float volume = 1;
    public static Context context;
    public static Resources resource;
    public static Handler handler;
    public static Activity currentActivity;

    // Ads
    public static final String appKey = "YOUR_TAPSELL_APP_KEY";
    public static final String myAppMainZoneId = "YOUR_MAIN_ZONE_ID";
    public static TapsellAd videoAd;
    public static TapsellAd gifAd;
    public static final String gifZoneId = "YOUR_GIF_ZONE_ID";
    public static ImageView imgGif;
    public static ImageView imgPlayAd;
    public static ImageView imgLoad;
    public static ImageView imgCoin;
    public static ImageView animImageView;

    private static G mInstance;
    private static String APP_Adivery_ID = "YOUR_ADIVERY_APP_ID";


    public static String placementId_Interstitial = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String placementId_Rewarde = "YOUR_REWARDED_PLACEMENT_ID";
    public static String PlacementId_AppOpen = "YOUR_APP_OPEN_PLACEMENT_ID";
    /**
     * Wall-clock time of the most recent activity pause; 0 until the first pause, so the first
     * resume of the process always passes the five-second check.
     */
    private long lastPauseTime = 0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before onCreate, so classes held in them can be loaded by
        // the later setup.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        resource = context.getResources();
        // Created on the main thread, because Application.onCreate runs there, so posted work runs
        // on the main looper.
        handler = new Handler();
        layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(getAssets(), "morvarid.ttf");
        typefacekoodak = Typeface.createFromAsset(getAssets(), "bkoodb.ttf");


        pref = PreferenceManager.getDefaultSharedPreferences(G.this);
        editor = pref.edit();

        // Clears the four reading flags on every launch; commit writes them synchronously before
        // the setup continues.
        editor.putBoolean("reading_amouzesh",false);
        editor.putBoolean("reading_tozihgame",false);
        editor.putBoolean("reading_mahramgame",false);
        editor.putBoolean("reading_namahramgame",false);
        editor.commit();

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // if not exists create directories
        File fdir = new File(DIR_APP);
        // mkdirs returns false when the directory already exists, and that result is ignored, so a
        // repeated launch is harmless.
        fdir.mkdirs();


        // The SDKs are initialised here before any screen calls loadGifAd or loadVideoAd. Adivery
        // is configured before its interstitial and rewarded ads are prepared.
        Tapsell.initialize(G.this, appKey);
        PushPole.initialize(context, true);
        Adivery.configure(G.this, APP_Adivery_ID);
        Adivery.prepareInterstitialAd(context, placementId_Interstitial);
        Adivery.prepareRewardedAd(context, placementId_Rewarde);
        registerActivityLifecycleCallbacks(this);
        // The global listener's callbacks are empty, so ad load and close events need no handling
        // here.
        Adivery.addGlobalListener(new AdiveryListener() {
            @Override
            public void log(String s, String s1) {

            }

            @Override
            public void onInterstitialAdLoaded(String s) {

            }

            @Override
            public void onRewardedAdLoaded(String s) {

            }

            @Override
            public void onRewardedAdClosed(String s, boolean b) {

            }

            @Override
            public void onAppOpenAdLoaded(String s) {

            }
        });
        TrackHelper.setAutoTrackViewActivity(this, true);
        TrackHelper.enableExceptionTracker(this);
    }

    /**
     * Returns the shorter display side, whatever the orientation; for 1920x1080 metrics this gives
     * 1080 and getScreenW gives 1920. Metrics are read once in onCreate, so later rotation does
     * not change them.
     */
    public static int getScreenH() {
        return displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels;
    }

    public static int getScreenW() {
        return displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
    }

    /**
     * Opens a store or app link from activity. Where no app on the device can open it, shows the
     * same toast as when offline.
     */
    public static void openLink(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            makeMyToast(context.getString(R.string.nointernet), 1000);
        }
    }

    /**
     * Builds a custom toast view from the application context and the typeface loaded in onCreate.
     * Padding and the bottom offset are raw pixels, so they look smaller on dense screens.
     */
    public static void makeMyToast(String text, int duration) {
        LinearLayout layoutToast = new LinearLayout(context);
        layoutToast.setBackgroundResource(R.drawable.toast_bg);
        layoutToast.setGravity(Gravity.CENTER);
        StrokedTextView txtToast = new StrokedTextView(context);
        txtToast.setTextColor(Color.parseColor("#ff03a3"));
        txtToast.setTextSize(12);

        txtToast.setPadding(50, 20, 50, 20);
        txtToast.setTypeface(typeface);

        txtToast.setStrokeWidth(1);
        txtToast.setStrokeColor(Color.parseColor("#ff03a3"));

        txtToast.setGravity(Gravity.CENTER);
        txtToast.setText(text);
        layoutToast.addView(txtToast);


        Toast toast = new Toast(context);
        toast.setView(layoutToast);
        toast.setDuration(duration);
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.show();
    }

    /**
     * getIdentifier looks the resource up by name at run time and returns 0 when no raw resource
     * of that name exists.
     */
    public static int intResRaw(String resourceName) {
        return context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
    }

    public static int intResDrawable(String resourceName) {
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    /**
     * Releases any previous background player first, so a repeated call restarts the music instead
     * of layering a second copy over it.
     */
    public static void playBgMusic() {
        if (bgMusic != null) {
            bgMusic.release();
            bgMusic = null;
        }
        bgMusic = MediaPlayer.create(context, intResRaw("home4"));
        bgMusic.setVolume(volume, volume);
        bgMusic.setLooping(true);
        bgMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (bgMusic != null) {
                    bgMusic.release();
                    bgMusic = null;
                }
            }
        });
        bgMusic.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
    }

    /**
     * Voice channel kept apart from the effect channel, so a voice clip and a sound effect can
     * play at once while a new clip on the same channel replaces the old one.
     */
    public static void playMplayer(int rawSoundId) {
        if (mplayer != null) {
            mplayer.release();
            mplayer = null;
        }
        mplayer = MediaPlayer.create(context, rawSoundId);
        mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mplayer != null) {
                    mplayer.release();
                    mplayer = null;
                }
            }
        });
        mplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
    }

    /**
     * Same release-then-create cycle as playMplayer, on the separate effect slot.
     */
    public static void playEffectPlayer(int rawSoundId) {
        if (effectPlayer != null) {
            effectPlayer.release();
            effectPlayer = null;
        }
        effectPlayer = MediaPlayer.create(context, rawSoundId);
        effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (effectPlayer != null) {
                    effectPlayer.release();
                    effectPlayer = null;
                }
            }
        });
        effectPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
    }

    /**
     * Releases only a player that is playing. A finished player was already released and cleared
     * by its completion listener.
     */
    public static void stopPlayEffect() {
        if (effectPlayer != null && effectPlayer.isPlaying()) {
            effectPlayer.release();
            effectPlayer = null;
        }
    }

    public static void stopPlayM() {
        if (mplayer != null && mplayer.isPlaying()) {
            mplayer.release();
            mplayer = null;
        }
    }

    /**
     * The old background's bitmap is recycled and replaced. The named drawable is decoded and
     * scaled with filtering to exactly width by height pixels.
     */
    public static void setBackgroundImage(ImageView imageView, String fileName, int width, int height) {

        Drawable myOldDrawable = imageView.getBackground();
        if (myOldDrawable != null && myOldDrawable instanceof BitmapDrawable) {
            ((BitmapDrawable) myOldDrawable).getBitmap().recycle();
        }
        Bitmap originalBitmap = BitmapFactory.decodeResource(resource,
                intResDrawable(fileName));
        Bitmap bitmapResized = Bitmap.createScaledBitmap(originalBitmap, width, height, true);
        imageView.setBackgroundDrawable(new BitmapDrawable(resource, bitmapResized));

    }

    /**
     * Counts a connection that is still being set up as online, as well as one that is fully
     * connected.
     */
    public static boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * turned into false.
     */
    public static boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * The parameter hides the static gifZoneId, so both the request and the renewal on expiry use
     * the zone the caller passed. The cached option downloads the ad before onAdAvailable runs.
     * imgGif must already be assigned by a screen before this callback arrives.
     */
    public static void loadGifAd(String gifZoneId) {
        TapsellAdRequestOptions options = new TapsellAdRequestOptions(TapsellAdRequestOptions.CACHE_TYPE_CACHED);
        Tapsell.requestAd(context, gifZoneId, options, new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(final TapsellAd result) {
                gifAd = result;

                // If decoding the plane GIF fails, the stack trace is printed and a null drawable
                // is set, so the view shows no image but is still made visible.
                GifDrawable gifFromResource = null;
                try {
                    gifFromResource = new GifDrawable(resource, R.drawable.plane);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imgGif.setImageDrawable(gifFromResource);
                // Square sized from the shorter screen side; with getScreenH() at 1080 the icon is
                // 180 px, with a 108 px right margin and 54 px left and top margins.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(G.getScreenH() / 6, G.getScreenH() / 6);

                param.rightMargin = G.getScreenH() / 10;
                param.leftMargin = G.getScreenH() / 20;
                param.topMargin = G.getScreenH() / 20;
                imgGif.setLayoutParams(param);
                imgGif.setEnabled(true);
                imgGif.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onNoAdAvailable() {
            }

            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onExpiring(TapsellAd ad) {
                // The expired ad is cleared before a fresh request, so gifAd never holds an ad
                // past expiry.
                gifAd = null;
                loadGifAd(gifZoneId);
            }
        });
    }

    /**
     * On success the ad is stored and, for each status view a screen has set, the play button is
     * enabled and animated, the loading and coin images are hidden and the animation view is
     * shown. The null checks let this callback arrive while no screen has set those views.
     */
    public static void loadVideoAd(String myAppMainZoneId) {
        TapsellAdRequestOptions options = new TapsellAdRequestOptions(TapsellAdRequestOptions.CACHE_TYPE_CACHED);
        Tapsell.requestAd(context, myAppMainZoneId, options, new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(final TapsellAd result) {
                videoAd = result;
                if (G.imgPlayAd != null) {
                    G.imgPlayAd.setEnabled(true);
                    G.imgPlayAd.setVisibility(View.VISIBLE);
                    G.imgPlayAd.setAnimation(Animations.click_me_ad);
                }

                if (G.imgLoad != null)
                    G.imgLoad.setVisibility(View.GONE);
                if (G.imgCoin != null)
                    G.imgCoin.setVisibility(View.GONE);
                if (G.animImageView != null)
                    G.animImageView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onNoAdAvailable() {
            }

            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onExpiring(TapsellAd ad) {
                // Always re-requests the main zone
                loadVideoAd(G.myAppMainZoneId);
            }
        });
    }

    /**
     * Recycles the background bitmap but leaves it attached, so the view must get a new background
     * or stop being drawn before its next draw.
     */
    public static void clearingMemory(ImageView imageView) {
        Drawable drawable = imageView.getBackground();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
    }




    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastPauseTime > TimeUnit.SECONDS.toMillis(5)) {
            Adivery.showAppOpenAd(activity, PlacementId_AppOpen);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Every activity pause updates this shared timestamp, so the timer counts from the most
        // recent pause of any activity.
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {}

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

}
