// Stand-in for the Tapsell ad service (not the real SDK): every request is answered on the main
// looper with an ad for the requested zone, which shows nothing but reports opened and closed.
package ir.tapsell.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tapsell {
    public static void initialize(Context context, String appKey) {
    }

    public static void requestAd(Context context, final String zoneId, TapsellAdRequestOptions options,
                                 final TapsellAdRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdAvailable(new TapsellAd(zoneId));
            }
        });
    }
}
