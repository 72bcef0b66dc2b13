/*
 * Requests one cached ad from the ad library, shows it, and returns to the main menu. The request
 * listener decides the path: an available ad is shown, and closing it leads back; an error, no ad,
 * or no network leads back at once. Back is ignored, so the page is left only through these
 * callbacks.
 */
package com.zalvoria.kids.HijabGirls.MainActivities;

import android.content.Intent;
import android.os.Bundle;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.R;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;

/**
 * The app's ad page: shows one ad, then returns to the main menu.
 */
public class MyTabligh extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        G.context = this;
        G.currentActivity = this;
        Tapsell.requestAd(this, "5dbebf2e9daac00001a1b350",
                new TapsellAdRequestOptions(TapsellAdRequestOptions.CACHE_TYPE_CACHED), new TapsellAdRequestListener() {
                    @Override
                    public void onAdAvailable(TapsellAd ad) {
                        TapsellShowOptions options = new TapsellShowOptions();
                        options.setRotationMode(2);
                        // onOpened does nothing; only onClosed moves on from a shown ad.
                        ad.show(MyTabligh.this, options, new TapsellAdShowListener() {
                            @Override
                            public void onOpened(TapsellAd ad) {
                            }

                            @Override
                            public void onClosed(TapsellAd ad) {
                                backToMain();
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        backToMain();
                    }

                    @Override
                    public void onNoAdAvailable() {
                        backToMain();
                    }

                    @Override
                    public void onNoNetwork() {
                        backToMain();
                    }

                    // An expiring ad is ignored; the page moves on only through onClosed or the
                    // three failure callbacks.
                    @Override
                    public void onExpiring(TapsellAd ad) {
                    }
                });
    }

    /**
     * CLEAR_TOP brings back a main menu already in the task and drops the screens above it; finish
     * takes this page out of the stack as well.
     */
    private void backToMain() {
        Intent intent = new Intent(this, ActivityMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    /**
     * Back does nothing, so the page cannot be left before the ad flow ends.
     */
    @Override
    public void onBackPressed() {
    }
}
