package com.zalvoria.kids.HijabGirls.MainActivities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Base of the lesson, quiz and game screens: screen size, the shared background tune, the shared
 * top menu (menu, music, home, camera), the opening and closing curtains and the stars that appear
 * in rl while shutdown is false.
 */
public class ActivityEnhance extends ActivityBase {

    public static final String SAPP_PICTURES = "https://sapp.ir/dokhtaranebeheshti";
    public static final String SAPP_ACCOUNT = "https://sapp.ir/kids_gallery";

    public static int widthScreen;
    public static int heightScreen;
    /**
     * Stars appear in rl while this is false. It starts true, so no screen shows them until it
     * asks for them, and goes back to true while the screen that asked is hidden.
     */
    public static boolean shutdown = true;
    protected static View loadl, loadr;

    protected RelativeLayout rl;
    protected View rlback, onMenu;
    protected LinearLayout llMenu, llcadr;
    protected ImageView imgMenu, imgHome, imgMusic, imgCamera, imgLogo, imgViewPicTg;
    protected TextView txtmLogo;
    protected View.OnClickListener btnClickListener;

    /** The shared tune as a screen paused it when hidden, so that the next screen resumes it. */
    private static MediaPlayer pausedMusic;
    /** The sounds this screen paused when hidden: only these start again when it is shown. */
    private final ArrayList<MediaPlayer> pausedPlayers = new ArrayList<>();

    private final Random random = new Random();
    private boolean starsShown, askedForStars;
    private final Runnable stars = new Runnable() {
        @Override
        public void run() {
            if (!shutdown && rl != null) {
                showStar();
            } else {
                starsShown = false;
            }
            G.handler.postDelayed(this, 400);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widthScreen = G.getScreenW();
        heightScreen = G.getScreenH();
    }

    /**
     * Plays the shared tune while "music_on" is set, and shows stars while this screen asks for
     * them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean musicOn = G.pref.getBoolean("music_on", true);
        if (musicOn && G.bgMusic != null && G.bgMusic == pausedMusic) {
            G.bgMusic.start();
        } else if (musicOn && (G.bgMusic == null || !G.bgMusic.isPlaying())) {
            G.playBgMusic();
        }
        pausedMusic = null;
        if (imgMusic != null) {
            imgMusic.setImageResource(musicOn ? R.drawable.music_on : R.drawable.music_off);
        }
        if (askedForStars) {
            shutdown = false;
        }
        G.handler.postDelayed(stars, 400);
    }

    /**
     * Pauses the shared tune and this screen's stars while it is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pausedPlayers.clear();
        if (G.bgMusic != null && G.bgMusic.isPlaying()) {
            G.bgMusic.pause();
            pausedMusic = G.bgMusic;
        }
        askedForStars = !shutdown;
        shutdown = true;
        G.handler.removeCallbacks(stars);
    }

    /** Pauses a screen's sound and remembers it for resumePlayer. */
    protected void pausePlayer(MediaPlayer player) {
        player.pause();
        pausedPlayers.add(player);
    }

    /** Starts a sound again only if pausePlayer paused it, so a clip that had ended is not replayed. */
    protected void resumePlayer(MediaPlayer player) {
        if (pausedPlayers.remove(player)) {
            player.start();
        }
    }

    /**
     * Binds the views that the layouts share. Called right after setContentView.
     */
    protected void initSharedViews() {
        loadl = findViewById(R.id.loadl);
        loadr = findViewById(R.id.loadr);
        llcadr = findViewById(R.id.llcadr);
        rlback = findViewById(R.id.rlback);
        imgHome = findViewById(R.id.imgHome);
        imgMenu = findViewById(R.id.imgMenu);
        llMenu = findViewById(R.id.llMenu);
        if (imgMenu != null && llMenu != null) {
            clickeOnMenu();
            imgMenu.setOnClickListener(btnClickListener);
        }
    }

    public static void open() {
        if (loadl != null && loadr != null) {
            loadl.startAnimation(Animations.openl);
            loadr.startAnimation(Animations.openr);
            loadl.setVisibility(View.INVISIBLE);
            loadr.setVisibility(View.INVISIBLE);
        }
    }

    public static void close() {
        if (loadl != null && loadr != null) {
            loadl.setVisibility(View.VISIBLE);
            loadr.setVisibility(View.VISIBLE);
            loadl.startAnimation(Animations.closel);
            loadr.startAnimation(Animations.closer);
        }
    }

    protected void clickeOnMenu() {
        btnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == imgMenu) {
                    G.playMplayer(R.raw.click);
                    boolean shown = llMenu.getVisibility() == View.VISIBLE;
                    llMenu.setVisibility(shown ? View.INVISIBLE : View.VISIBLE);
                    llMenu.startAnimation(shown ? Animations.unShow : Animations.upShow);
                    imgMenu.startAnimation(Animations.enter);
                    imgMenu.setImageResource(shown ? R.drawable.menu : R.drawable.close);
                } else if (v == imgMusic) {
                    boolean playing = G.bgMusic != null && G.bgMusic.isPlaying();
                    if (playing) {
                        G.bgMusic.stop();
                    } else {
                        G.playBgMusic();
                    }
                    G.editor.putBoolean("music_on", !playing);
                    G.editor.commit();
                    imgMusic.setImageResource(playing ? R.drawable.music_off : R.drawable.music_on);
                } else if (v == imgHome) {
                    G.playMplayer(R.raw.click);
                    Intent intent = new Intent(G.context, ActivityMain.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                    overridePendingTransition(R.anim.fade_out, R.anim.zoom_out);
                    startActivity(intent);
                } else if (v == imgCamera) {
                    displayResult(getWindow().getDecorView().getRootView());
                }
            }
        };
    }

    /**
     * Shows a picture of root in a dialog whose save button writes it as a PNG in G.DIR_APP.
     */
    public void displayResult(View root) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        playOnce(R.raw.shutter);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.capture_layout);
        ((ImageView) dialog.findViewById(R.id.imagcaptured)).setImageBitmap(bitmap);
        dialog.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File dir = new File(G.DIR_APP);
                dir.mkdirs();
                File file = new File(dir, "picture" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    G.makeMyToast(file.getName(), 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void viewSappPic() {
        openSapp(SAPP_PICTURES);
    }

    public static void sendingToSapp() {
        openSapp(SAPP_ACCOUNT);
    }

    private static void openSapp(String link) {
        if (G.isOnline()) {
            G.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } else {
            G.makeMyToast(G.context.getString(R.string.nointernet), 1000);
        }
    }

    private void showStar() {
        if (!starsShown) {
            playOnce(R.raw.sparkle);
            starsShown = true;
        }
        final ImageView star = (ImageView) getLayoutInflater().inflate(R.layout.setare_layout, rl, false);
        star.setImageResource(random.nextBoolean() ? R.drawable.star : R.drawable.star1);
        int size = widthScreen / 20;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.leftMargin = random.nextInt(Math.max(rl.getWidth() - size, 1));
        params.topMargin = random.nextInt(Math.max(rl.getHeight() - size, 1));
        final RelativeLayout parent = rl;
        parent.addView(star, params);
        G.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(star);
            }
        }, 1200);
    }

    private void playOnce(int rawId) {
        MediaPlayer player = MediaPlayer.create(this, rawId);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }
}
