/*
 * Shows the games menu, where three image buttons open ActivityKamel, ActivityQuestGame or
 * SnakeSplashActivity, a back button returns to ActivityMain, and a menu bar inherited from
 * ActivityEnhance handles home, music, menu and camera. onCreate stores this activity in G.context
 * and G.currentActivity before anything reads them, then wires the listeners and sizes the icons
 * from widthScreen. Every navigation finishes this activity and starts the next one in a cleared
 * task. A gif button shows an interstitial ad when the device is online, preferring Adivery and
 * falling back to a Tapsell ad.
 */
package com.zalvoria.kids.HijabGirls.Learn;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adivery.sdk.Adivery;
import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Game.ActivityKamel;
import com.zalvoria.kids.HijabGirls.Game.ActivityQuestGame;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Helper.HelperUI;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.R;
import com.zalvoria.kids.HijabGirls.Snake.SnakeSplashActivity;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;

public class ActivityBazi extends ActivityEnhance {
    /**
     * This empty override makes the system back key do nothing, so the screen is left only through
     * its on-screen buttons.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * img only carries the abr_move animation; the other three are the game buttons wired below.
     */
    private ImageView img;
    private ImageView imgKamel;
    private ImageView imgMehman;
    private ImageView imgSnake;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazi);

        // These are set before img starts its animation, because Animations loads its fields from
        // G.context on first use and the game listener below builds its intents from it.
        G.context = this;
        G.currentActivity = this;
        G.mplayer = null;
        G.effectPlayer = null;
        G.loadGifAd("YOUR_TAPSELL_ZONE_ID");

        img = findViewById(R.id.img);
        img.startAnimation(Animations.abr_move);

        // rl, llMenu and the menu views found below are fields of the superclass; they must be
        // found before clickeOnMenu and the listeners use them.
        rl = findViewById(R.id.rl);
        rl.setBackgroundResource(R.drawable.background_default);

        HelperUI.persianizer((ViewGroup) getWindow().getDecorView());

        imgKamel = findViewById(R.id.imgKamel);
        imgSnake = findViewById(R.id.imgSnake);
        imgMehman = findViewById(R.id.imgMehman);

        llMenu = findViewById(R.id.llMenu);

        ImageView img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.playMplayer(R.raw.click);
                Intent intent = new Intent(ActivityBazi.this, ActivityMain.class);
                // NEW_TASK together with CLEAR_TASK makes ActivityMain the root of a fresh task,
                // so no earlier screens stay on the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_on_right);
                startActivity(intent);
            }
        });

        // One listener serves the three game buttons and picks the target by view id; because it
        // is registered only on imgKamel, imgMehman and imgSnake, one branch always sets intent
        // before addFlags.
        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =null;
                if(v.getId()==R.id.imgKamel){
                    intent=new Intent(G.context, ActivityKamel.class);
                }
                if(v.getId()==R.id.imgMehman){
                    intent=new Intent(G.context, ActivityQuestGame.class);
                }
                if(v.getId()==R.id.imgSnake){
                    intent=new Intent(G.context, SnakeSplashActivity.class);
                }

                G.playMplayer(R.raw.magic);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Finishes and starts through G.currentActivity, which onCreate set to this
                // activity.
                G.currentActivity.finish();
                overridePendingTransition(R.anim.enter_down,R.anim.exit_down);
                G.currentActivity.startActivity(intent);
            }
        };
        imgMehman.setOnClickListener(onClickListener);
        imgKamel.setOnClickListener(onClickListener);
        imgSnake.setOnClickListener(onClickListener);


        imgMenu = findViewById(R.id.imgMenu);
        imgHome = findViewById(R.id.imgHome);
        imgMusic = findViewById(R.id.imgMusic);
        imgCamera = findViewById(R.id.imgCamera);
        txtmLogo = findViewById(R.id.txtmLogo);

        // The text size is in pixels and scales with screen width, so a 1080 px wide screen gets
        // 1080 * 0.04 = 43.2 px.
        txtmLogo.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.04f);

        clickeOnMenu();

        imgHome.setOnClickListener(btnClickListener);
        imgMusic.setOnClickListener(btnClickListener);
        imgMenu.setOnClickListener(btnClickListener);
        imgCamera.setOnClickListener(btnClickListener);

        // Each icon is a square one fifteenth of the screen width, using integer division (1080 /
        // 15 = 72 px per side), and the five views share one params object.
        int i=widthScreen/15;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(i, i);
        imgMusic.setLayoutParams(params);
        imgMenu.setLayoutParams(params);
        imgCamera.setLayoutParams(params);
        imgHome.setLayoutParams(params);
        img_Back.setLayoutParams(params);

        G.imgGif = findViewById(R.id.imgGif);
        // When offline, a click hides the button and shows a toast instead of an ad.
        G.imgGif.setOnClickListener(v -> {
            if(G.isOnline()){
                // A loaded Adivery interstitial takes priority; the Tapsell gif ad is used only
                // when none is loaded and G.gifAd is non-null, and if neither is available the
                // click does nothing.
                if(Adivery.isLoaded(G.placementId_Interstitial))
                    Adivery.showAd(G.placementId_Interstitial);
                else if(G.gifAd!=null){
                    TapsellShowOptions showOptions = new TapsellShowOptions();
                    // While the ad shows, back is disabled and a Persian toast asks the user to
                    // wait, and the ad runs in immersive mode.
                    showOptions.setBackDisabled(true);
                    showOptions.setBackDisabledToastMessage("لطفا کمی صبر کنید...");
                    showOptions.setImmersiveMode(true);
                    showOptions.setRotationMode(2);

                    G.gifAd.show(this, showOptions, new TapsellAdShowListener() {
                        @Override
                        public void onOpened(TapsellAd tapsellAd) {
                            G.imgGif.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onClosed(TapsellAd tapsellAd) {
                            G.imgGif.setVisibility(View.INVISIBLE);
                            // After the ad closes, the button stays hidden and loadGifAd is called
                            // again with the same zone id used in onCreate.
                            G.loadGifAd("YOUR_TAPSELL_ZONE_ID");
                        }
                    });
                }
            }
            else{
                G.imgGif.setVisibility(View.INVISIBLE);
                G.makeMyToast(G.context.getString(R.string.nointernet),1000);
            }
        });
    }
}
