// Stand-in for the Tapsell ad service (not the real SDK): request options.
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {
    public static final int CACHE_TYPE_STREAMED = 1;
    public static final int CACHE_TYPE_CACHED = 2;

    public TapsellAdRequestOptions(int cacheType) {
    }
}
