// Stand-in for the Tapsell ad service (not the real SDK): told when a shown ad opens and closes.
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener {
    public abstract void onOpened(TapsellAd ad);

    public abstract void onClosed(TapsellAd ad);
}
