/*
 * Runs a dress-up screen where a girl is built from stacked image layers, and four clothing
 * buttons each swap a bare layer for a covered one. Picking one of seven frames in a grid resets
 * the round and reloads every layer from drawables named after that frame's position. When all
 * four buttons have been pressed, a random cheer and an applause track play, and 800 ms later a
 * magic effect plays unless a new girl was picked in the meantime. Sound effects use two private
 * MediaPlayer slots that replace and release themselves, and the lifecycle methods pause, resume
 * and release them. A store button, shown only when a given package is not installed, opens a sale
 * dialog.
 */
package com.zalvoria.kids.HijabGirls.Game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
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

import java.util.Random;

public class ActivityKamel extends ActivityEnhance {

    /**
     * The four clothing buttons; each click handler in setGirlElements sets one of click1 to
     * click4.
     */
    ImageView imgSar, imgTan, imgDaman, imgPa;
    /**
     * Layers of the girl figure; the buttons and retry only toggle their visibility, while grid
     * picks replace their images.
     */
    ImageView imgbody, imghair, imgtan, imgdaman, imgcheshm, imgshalvar, imgkafsh, imgmanto, imgroosari, imgchador;
    ImageView img1, img2, img3, img4, imgHigabGame;
    ImageView img_Done;
    private ImageView imgBac;
    /**
     * One flag per clothing button; checkfinish fires when all four are true, and retry clears
     * them.
     */
    Boolean click1 = false, click2 = false, click3 = false, click4 = false;
    private TAdapter adapter;
    /**
     * Seven grid thumbnails; grid position i selects the drawable set numbered i + 2.
     */
    private int[] tFrame = {R.drawable.frame_t01, R.drawable.frame_t02, R.drawable.frame_t03,
            R.drawable.frame_t04, R.drawable.frame_t05, R.drawable.frame_t06, R.drawable.frame_t07};
    /**
     * stopingKamel makes a still-pending intro sound skip playing; newClickGirl set by a grid pick
     * cancels a pending finish effect.
     */
    private boolean stopingKamel, newClickGirl;
    Handler kamelGameHandler;
    /**
     * Checked at startup to decide whether the store button shows, and used to build the store
     * link.
     */
    private String PACKAGE_NAME = "com.zalvoria.kids.HijabGame";
    /**
     * Two separate slots, so the cheer on kamelFx2 can overlap clicks and effects on kamelFx
     * without cutting them off.
     */
    MediaPlayer  kamelFx, kamelFx2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t1);
        // playFX and playFX2 create no player while G.currentActivity is null, so this must be set
        // before any sound is requested.
        G.currentActivity = this;
        G.context = this;
        stopingKamel = false;
        kamelGameHandler = new Handler();
        kamelFx = null;
        kamelFx2 = null;
        // Clearing the shared players here means onPause and onResume only act on players started
        // after this screen opened, such as the applause from checkfinish.
        G.mplayer = null;
        G.effectPlayer = null;
        findViewsTarif();
        initSharedViews();
        loadl.setVisibility(View.INVISIBLE);
        loadr.setVisibility(View.INVISIBLE);
        tanzimateMohit();
        // Intro prompt after 800 ms; it is skipped if navigation or a finished round has set
        // stopingKamel first.
        kamelGameHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!stopingKamel) playFX(R.raw.fourclick);
            }
        }, 800);
        // Must run after kamelGameHandler is created, because it posts the eye animation start to
        // that handler.
        setGirlElements();
        preparingGridView();
        imgHigabGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playFX(R.raw.click);
                showSaleDialog();
            }
        });
        img_Done.setVisibility(View.GONE);

        imgBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving so a still-queued intro sound does not start after this
                // screen is gone.
                stopingKamel = true;
                stopFxKamel();
                playFX(R.raw.click);
              G.stopPlayM();
                Intent back = new Intent(G.context, ActivityBazi.class);
                // Clearing the task means pressing back from the target screen does not return
                // here.
                back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                overridePendingTransition(R.anim.enter_up, R.anim.exit_up);
                startActivity(back);

            }
        });
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopingKamel = true;
                stopFxKamel();
                playFX(R.raw.click);
              G.stopPlayM();
                Intent back = new Intent(G.context, ActivityMain.class);
                back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                overridePendingTransition(R.anim.fade_out, R.anim.zoom_out);
                startActivity(back);


            }
        });
    }



    /**
     * Only players that are currently playing get released; a player that is paused, for example
     * after onPause, stays in its field.
     */
    void stopFxKamel(){
        if (kamelFx != null) {
            if (kamelFx.isPlaying()) {
                kamelFx.pause();
                kamelFx.release();
                kamelFx = null;
            }
        }
        if (kamelFx2 != null) {
            if (kamelFx2.isPlaying()) {
                kamelFx2.pause();
                kamelFx2.release();
                kamelFx2 = null;
            }
        }
    }


    /**
     * Releases any earlier player in this slot, then creates one for the given raw resource;
     * nothing plays while no current activity is set.
     */
    private void playFX2(int sound_id) {
        if (kamelFx2 != null) {
            kamelFx2.release();
            kamelFx2 = null;
        }
        if (G.currentActivity != null) {
            kamelFx2 = MediaPlayer.create(G.currentActivity, sound_id);
            kamelFx2.setAudioStreamType(AudioManager.STREAM_MUSIC);
            kamelFx2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases whatever the field holds when playback ends and nulls it, so
                    // stopFxKamel and the lifecycle methods skip it afterwards.
                    if (kamelFx2 != null) {
                        kamelFx2.release();
                        kamelFx2 = null;
                    }
                }
            });
            kamelFx2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback is started from the prepared callback and not right after creation.
                    mp.start();
                }
            });
        }
    }
    /**
     * Same pattern as playFX2, but for clicks, the intro and the magic effect; each call cuts off
     * the previous sound in this slot, so a second quick click stops the first click sound.
     */
    private void playFX(int sound_id) {
        if(kamelFx != null) {
            kamelFx.release();
            kamelFx = null;
        }
        if(G.currentActivity != null) {
            kamelFx = MediaPlayer.create(G.currentActivity, sound_id);
            kamelFx.setAudioStreamType(AudioManager.STREAM_MUSIC);
            kamelFx.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(kamelFx != null) {
                        kamelFx.release();
                        kamelFx = null;
                    }
                }
            });
            kamelFx.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        }
    }
    private void preparingGridView() {
        GridView gridView = findViewById(R.id.gridview);
        adapter = new TAdapter(G.context);
        gridView.setAdapter(adapter);
        gridView.setSelector(R.color.orange_color);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                playFX(R.raw.click);
                // A pick also cancels a finish effect that is still waiting on its 800 ms delay in
                // checkfinish.
                newClickGirl = true;
               // Runs before the images are swapped, so the new girl starts with all flags
               // cleared, the buttons enabled and only the base layers showing.
               retry();
                adapter.notifyDataSetChanged();
                // Maps position to a set number: position 0 gives n = 2 and names like
                // "tgame2_body", the same set that findViewsTarif loads first; position 6 gives n
                // = 8.
                int n = position + 2;
                imgbody.setImageResource(intRes("tgame" + n + "_body"));
                imghair.setImageResource(intRes("tgame" + n + "_hair"));
                imgtan.setImageResource(intRes("tgame" + n + "_coat"));
                imgdaman.setImageResource(intRes("tgame" + n + "_daman0"));
                // The cast below requires each tcheshm drawable to be an AnimationDrawable, and
                // the blinking is restarted for every pick.
                imgcheshm.setImageResource(intRes("tcheshm" + n));
                ((AnimationDrawable) imgcheshm.getDrawable()).start();
                imgshalvar.setImageResource(intRes("tgame" + n + "_daman1"));
                imgkafsh.setImageResource(intRes("tgame" + n + "_kafsh"));
                imgmanto.setImageResource(intRes("tgame" + n + "_manto"));
                imgroosari.setImageResource(intRes("tgame" + n + "_roosari"));
                imgchador.setImageResource(intRes("tgame" + n + "_chador"));
            }
        });

    }
    private void tanzimateMohit() {
        // The store button is hidden when the package is installed; otherwise it is shown and
        // enabled.
        if (G.isPackageInstalled(PACKAGE_NAME)) {
            imgHigabGame.setVisibility(View.GONE);

        } else {

            imgHigabGame.setVisibility(View.VISIBLE);
            imgHigabGame.setEnabled(true);
        }
        rlback.setBackgroundResource(R.drawable.background_otagh2);
        // Square button size as a fraction of screen width, for example 1920 / 15 = 128 px per
        // side.
        int mohitW = (widthScreen / 15);
        RelativeLayout.LayoutParams mohitRlp = new RelativeLayout.LayoutParams(mohitW, mohitW);

        LinearLayout.LayoutParams mohitLlp = new LinearLayout.LayoutParams(mohitW, mohitW);
        LinearLayout.LayoutParams mohitLlp2 = new LinearLayout.LayoutParams(mohitW, mohitW);

        // Margins are raw pixels, so they do not scale with density.
        mohitRlp.setMargins(5, 5, 5, 5);

        mohitLlp.setMargins(5, 5, 5, 5);
        mohitLlp2.setMargins(5, 5, 5, 5);

        // imgBac gets RelativeLayout params and the other two get LinearLayout params, each with
        // its own instance.
        imgBac.setLayoutParams(mohitRlp);
        img_Done.setLayoutParams(mohitLlp);
        imgHigabGame.setLayoutParams(mohitLlp2);
        imgHigabGame.startAnimation(Animations.click_me_width);

    }

    /**
     * Serves the seven tFrame thumbnails to the grid.
     */
    public class TAdapter extends BaseAdapter {
        private Context mContext;
        public TAdapter(Context c) {
            mContext = c;
        }
        public int getCount() {
            return tFrame.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            // The item id is the thumbnail's drawable resource id, not the position.
            return tFrame[position];
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = null;
            // A recycled cell is reused as is, so only its image is replaced.
            if (convertView == null) {
                imageView = new ImageView(mContext);
                // Each cell is a sixth of the screen in each direction, for example 320 x 180 px
                // on a 1920 x 1080 screen.
                imageView.setLayoutParams(new AbsListView.LayoutParams(widthScreen / 6, heightScreen / 6, Gravity.CENTER));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setImageResource(tFrame[position]);

            return imageView;
        }



    }
    void findViewsTarif() {
        // No grid pick has happened yet, so a finish effect is not cancelled until one does.
        newClickGirl = false;
        imgHigabGame = findViewById(R.id.imgHigabGame);
        imgBac = findViewById(R.id.img_Back);
        img_Done = findViewById(R.id.img_Done);

        //girl
        imgbody = findViewById(R.id.imgbody);
        imghair = findViewById(R.id.imghair);
        imgtan = findViewById(R.id.imgtan);
        imgdaman = findViewById(R.id.imgdaman);
        imgcheshm = findViewById(R.id.imgcheshm);
        imgshalvar = findViewById(R.id.imgshalvar);
        imgkafsh = findViewById(R.id.imgkafsh);
        imgmanto = findViewById(R.id.imgmanto);
        imgroosari = findViewById(R.id.imgroosari);
        imgchador = findViewById(R.id.imgchador);

        // images of the first girl
        imgbody.setImageResource(R.drawable.tgame2_body);
        imghair.setImageResource(R.drawable.tgame2_hair);
        imgtan.setImageResource(R.drawable.tgame2_coat);
        imgdaman.setImageResource(R.drawable.tgame2_daman0);
        imgcheshm.setImageResource(R.drawable.tcheshm2);
        imgshalvar.setImageResource(R.drawable.tgame2_daman1);
        imgkafsh.setImageResource(R.drawable.tgame2_kafsh);
        imgmanto.setImageResource(R.drawable.tgame2_manto);
        imgroosari.setImageResource(R.drawable.tgame2_roosari);
        imgchador.setImageResource(R.drawable.tgame2_chador);
    }

    /**
     * Shows a borderless dialog sized to half the screen; Ok opens the store listing for
     * PACKAGE_NAME and No just closes it.
     */
    public void showSaleDialog() {
        final Dialog dialog = new Dialog(G.context);
        // The Android framework requires requestFeature before setContentView; calling it
        // afterwards throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.sale_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        TextView btnOk = dialog.findViewById(R.id.txtOk);
        TextView btnNo = dialog.findViewById(R.id.txtNo);
        TextView mytextview = dialog.findViewById(R.id.imgMatn);
        TextView mytextview2 = dialog.findViewById(R.id.imgMatn1);
        // Text size is 2.1% of screen width in pixels, for example 1920 * 0.021 = 40.32 px.
        mytextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.021f);
        mytextview2.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.021f);
        LinearLayout.LayoutParams mohitLlp = new LinearLayout.LayoutParams(widthScreen / 2, heightScreen / 2);
        LinearLayout lyn = dialog.findViewById(R.id.lyn);
        lyn.setLayoutParams(mohitLlp);
        HelperUI.persianizer(lyn);
        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                playFX(R.raw.click);
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                playFX(R.raw.magic);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The store page is requested through a custom scheme and limited to the store
                // app's package set on the intent; opening is left to G.openLink.
                intent.setData(Uri.parse("bazaar://details?id=" + PACKAGE_NAME));
                intent.setPackage("com.farsitel.bazaar");

                G.openLink(ActivityKamel.this, intent);
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

        /**
         * Looks up a drawable id by its name; getIdentifier returns 0 when no drawable has that
         * name.
         */
        int intRes(String s)
        {
            return getResources().getIdentifier(s, "drawable", getPackageName());
        }

    /**
     * Binds the clothing buttons and home button, starts the eye animation and wires each button
     * to one layer swap.
     */
    public void setGirlElements() {
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        imgSar = findViewById(R.id.imgSar);
        imgTan = findViewById(R.id.imgTan);
        imgDaman = findViewById(R.id.imgDaman);
        imgPa = findViewById(R.id.imgPa);
        // These layer views were already bound in findViewsTarif; here the same ids are looked up
        // again.
        imgbody = findViewById(R.id.imgbody);
        imghair = findViewById(R.id.imghair);
        imgtan = findViewById(R.id.imgtan);

        imgdaman = findViewById(R.id.imgdaman);
        imgroosari = findViewById(R.id.imgroosari);
        imgshalvar = findViewById(R.id.imgshalvar);
        imgmanto = findViewById(R.id.imgmanto);
        imgkafsh = findViewById(R.id.imgkafsh);
        imgcheshm = findViewById(R.id.imgcheshm);
        imgchador = findViewById(R.id.imgchador);
        imgHome = findViewById(R.id.imgHome);

        final AnimationDrawable frameAnimation = (AnimationDrawable) imgcheshm.getDrawable();
        frameAnimation.setCallback(imgcheshm);
        // Resetting visibility with restart set to true rewinds the animation to its first frame.
        frameAnimation.setVisible(false, true);
        // The start is deferred to a later message on the main thread instead of being done during
        // onCreate.
        kamelGameHandler.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });

        imgSar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playFX(R.raw.click);
                click1 = true;
                // Disabling the button after its first click keeps each flag from being set twice
                // in one round; retry turns it back on.
                imgSar.setClickable(false);
                imghair.setVisibility(View.INVISIBLE);
                imgroosari.setVisibility(View.VISIBLE);
                checkfinish();
            }
        });
        imgTan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playFX(R.raw.click);
               click2 = true;
                imgTan.setClickable(false);
                imgtan.setVisibility(View.INVISIBLE);
                imgmanto.setVisibility(View.VISIBLE);
                checkfinish();
            }
        });
        imgDaman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playFX(R.raw.click);
              click3 = true;
                imgDaman.setClickable(false);
                imgdaman.setVisibility(View.INVISIBLE);
                imgshalvar.setVisibility(View.VISIBLE);
                checkfinish();
            }
        });
        // Unlike the other three buttons, this one only reveals imgkafsh and hides no layer.
        imgPa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playFX(R.raw.click);
              click4 = true;
                imgPa.setClickable(false);
                imgkafsh.setVisibility(View.VISIBLE);
                checkfinish();
            }


        });

}
/**
 * Puts the figure back in its starting state for a new round: every bare layer visible, every
 * covered layer and imgchador hidden, all flags false and all four buttons clickable.
 */
void retry(){
    imgchador.setVisibility(View.INVISIBLE);
    // Cleared so the finished state of the previous round no longer holds.
    stopingKamel = false;
    click1 = click2 = click3 = click4 = false;
            imgSar.setClickable(true);
            imgTan.setClickable(true);
            imgDaman.setClickable(true);
            imgPa.setClickable(true);
            imghair.setVisibility(View.VISIBLE);
            imgtan.setVisibility(View.VISIBLE);
            imgdaman.setVisibility(View.VISIBLE);
            imgroosari.setVisibility(View.INVISIBLE);
            imgshalvar.setVisibility(View.INVISIBLE);
            imgmanto.setVisibility(View.INVISIBLE);
            imgkafsh.setVisibility(View.INVISIBLE);

        }
        /**
         * Picks one element uniformly; for a three-element array the index is 0, 1 or 2, and an
         * empty array makes nextInt throw IllegalArgumentException.
         */
        public static String getRandom(String[] array) {

        int rnd = new Random().nextInt(array.length);
        return array[rnd];
    }
    public void checkfinish(){
        // True only after all four buttons were pressed, so it happens once per round because each
        // button disables itself.
        if (click1 && click2&& click3&&click4){
            String rd = getRandom(G.context.getResources().getStringArray(R.array.randTash));
            // The random string is resolved as a raw sound name; an unknown name gives id 0.
            int id = getResources().getIdentifier(rd,"raw",getPackageName());
            playFX2(id);
            // Marks the round finished, which also makes any intro sound still waiting skip.
            stopingKamel = true;
            G.playMplayer(R.raw.sound_dast);
            // A girl picked from the grid within the next 800 ms sets this, and the effect is skipped.
            newClickGirl = false;

            kamelGameHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!newClickGirl) {
                        shutdown = false;
                        rl = findViewById(R.id.rlshine);
                        playFX(R.raw.magic);
                        // Drops everything still queued on kamelGameHandler, including a pending
                        // intro sound.
                        kamelGameHandler.removeCallbacksAndMessages(null);
                    }
                }
            },800);

        }

}

    @Override
    protected void onPause() {
        super.onPause();
        // Each player is paused only if it is currently playing.
        if (kamelFx2 != null) if (kamelFx2.isPlaying())pausePlayer(kamelFx2);
        if (kamelFx != null) if (kamelFx.isPlaying()) pausePlayer(kamelFx);
        if (G.mplayer != null) if (G.mplayer.isPlaying()) pausePlayer(G.mplayer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the players that onPause paused are started again.
        if (kamelFx2 != null)resumePlayer(kamelFx2);
        if (kamelFx != null) resumePlayer(kamelFx);
        if (G.mplayer != null)  resumePlayer(G.mplayer);
    }

    @Override
    protected void onDestroy() {
        // Both effect slots are released here; the shared G.mplayer is left as it is.
        super.onDestroy();
        if (kamelFx != null) kamelFx.release();
        if (kamelFx2 != null) kamelFx2.release();
    }
}
