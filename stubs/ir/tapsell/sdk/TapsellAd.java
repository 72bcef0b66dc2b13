// Stand-in for the Tapsell ad service (not the real SDK): an ad of one zone.
package ir.tapsell.sdk;

import android.content.Context;

public class TapsellAd {
    private final String zoneId;

    public TapsellAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void show(Context context, TapsellShowOptions options, TapsellAdShowListener listener) {
        listener.onOpened(this);
        listener.onClosed(this);
    }
}
