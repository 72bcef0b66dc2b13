/*
 * Shows a menu screen with three picture buttons, each opening its own lesson activity, plus a
 * back button to ActivityMain, a shared menu bar and a tappable ad image. onCreate records this
 * activity in G, wires every listener and sizes the bar icons from widthScreen. A tap on the ad
 * image first tries an Adivery rewarded placement and falls back to a Tapsell ad held in G.gifAd.
 * After each Tapsell ad closes, another one is requested. Every move to another screen finishes
 * this one and starts the next with task-clearing flags. The hardware back key does nothing here.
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
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Helper.HelperUI;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.R;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;

/**
 * Fields such as rl, llMenu, imgMenu, txtmLogo, widthScreen and btnClickListener are not declared
 * here and come from ActivityEnhance.
 */
public class ActivityRaftar extends ActivityEnhance {

    private ImageView img, imgNegah, imgMetanat, imgTamas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raftar);

        // Later code reads G.context and G.currentActivity to build intents and finish the screen,
        // so both must point at this activity before any listener fires.
        G.context = this;
        G.currentActivity = this;
        G.mplayer = null;
        G.effectPlayer = null;
        G.loadGifAd("YOUR_TAPSELL_ZONE_ID");

        img = findViewById(R.id.img);
        img.startAnimation(Animations.abr_move);

        rl = findViewById(R.id.rl);
        rl.setBackgroundResource(R.drawable.background_default);

        // The decor view is passed so the call reaches the whole window's view tree rather than a
        // single layout.
        HelperUI.persianizer((ViewGroup) getWindow().getDecorView());

        imgNegah = findViewById(R.id.imgNegah);
        imgMetanat = findViewById(R.id.imgMetanat);
        imgTamas = findViewById(R.id.imgTamas);
        llMenu = findViewById(R.id.llMenu);

        ImageView imgBack = findViewById(R.id.img_Back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G.playMplayer(R.raw.click);

                // With NEW_TASK, CLEAR_TOP and CLEAR_TASK the old task is dropped, so ActivityMain
                // becomes the only screen and back cannot return here.
                Intent i_back = new Intent(ActivityRaftar.this, ActivityMain.class);
                i_back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityRaftar.this.finish();
                ActivityRaftar.this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_on_right);
                ActivityRaftar.this.startActivity(i_back);
            }
        });

        // One listener serves the three lesson buttons. It picks the target activity from the
        // clicked view's id, then plays the click sound, finishes this screen and starts the
        // lesson with the slide-up transition.
        View.OnClickListener listener =clickedView -> {

            Intent i = null;
            if (clickedView.getId() == R.id.imgNegah) {
                i = new Intent(G.context, ActivityNegah.class);
            }
            if (clickedView.getId() == R.id.imgTamas) {
                i = new Intent(G.context, ActivityTamas.class);
            }
            if (clickedView.getId() == R.id.imgMetanat) {
                i = new Intent(G.context, ActivityMetanat.class);
            }

            G.playMplayer(R.raw.click);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            G.currentActivity.finish();
            overridePendingTransition(R.anim.enter_up, R.anim.exit_up);
            G.currentActivity.startActivity(i);
        };
        imgTamas.setOnClickListener(listener);
        imgMetanat.setOnClickListener(listener);
        imgNegah.setOnClickListener(listener);

        imgMenu = findViewById(R.id.imgMenu);
        imgHome = findViewById(R.id.imgHome);
        imgMusic = findViewById(R.id.imgMusic);
        imgCamera = findViewById(R.id.imgCamera);
        txtmLogo = findViewById(R.id.txtmLogo);
        // The logo text scales with screen width in raw pixels; on a 1080 px wide screen it is
        // 1080 × 0.042 = 45.36 px.
        txtmLogo.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.042f);

        clickeOnMenu();
        // The four menu-bar icons share btnClickListener, which tells them apart itself.
        imgHome.setOnClickListener(btnClickListener);
        imgMusic.setOnClickListener(btnClickListener);
        imgMenu.setOnClickListener(btnClickListener);
        imgCamera.setOnClickListener(btnClickListener);

        // Integer division gives square icons, for example 1080 / 15 = 72 px a side. One
        // LayoutParams object is shared by all five icons, so every icon has the same size.
        int y = widthScreen / 15;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(y, y);
        imgMusic.setLayoutParams(lp);
        imgMenu.setLayoutParams(lp);
        imgCamera.setLayoutParams(lp);
        imgHome.setLayoutParams(lp);
        imgBack.setLayoutParams(lp);

        G.imgGif = findViewById(R.id.imgGif);

        // The ad image works only online. Adivery is tried first, and the Tapsell ad is shown only
        // when no Adivery ad is loaded. If neither is ready, the tap does nothing.
        G.imgGif.setOnClickListener(clicked -> {
            if (G.isOnline()) {
                if (Adivery.isLoaded(G.placementId_Rewarde)) {
                    Adivery.showAd(G.placementId_Rewarde);
                } else {
                    if (G.gifAd != null) {
                        // Back is blocked while the ad is up and shows a short toast instead;
                        // immersive mode hides the system bars.
                        TapsellShowOptions options = new TapsellShowOptions();
                        options.setBackDisabled(true);
                        options.setBackDisabledToastMessage("لطفا کمی صبر کنید...");
                        options.setImmersiveMode(true);
                        options.setRotationMode(2);
                        G.gifAd.show(ActivityRaftar.this, options, new TapsellAdShowListener() {
                            @Override
                            public void onOpened(TapsellAd tapsellAd) {
                                // The ad image is hidden as soon as the ad opens, so it cannot be
                                // tapped again while the ad is showing.
                                G.imgGif.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onClosed(TapsellAd tapsellAd) {
                                G.imgGif.setVisibility(View.INVISIBLE);
                                // The shown ad is used up, so a new one is requested; the image
                                // stays hidden until that request is handled elsewhere.
                                G.loadGifAd("YOUR_TAPSELL_ZONE_ID");
                            }
                        });
                    }
                }
            } else {
                // Offline, the image is hidden and a one-second toast reports no internet, so no
                // ad call is made.
                G.imgGif.setVisibility(View.INVISIBLE);
                G.makeMyToast(G.context.getString(R.string.nointernet), 1000);
            }
        });
    }

    /**
     * Left empty so the system back key does nothing. Leaving this screen is only possible through
     * imgBack or the menu.
     */
    @Override
    public void onBackPressed() {
       // Back button is disabled on this screen
    }
}
