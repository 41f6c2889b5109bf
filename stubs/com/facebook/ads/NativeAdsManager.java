// Stand-in for Meta Audience Network (see AudienceNetworkAds): fills every requested ad with a
// placeholder on the main looper; a test can make it fill fewer, and none is an error as in the
// SDK.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {

    /** Set by tests only: how many ads a load fills at most; -1 fills all. */
    public static int fillForTests = -1;

    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            int filled = fillForTests < 0 ? count : Math.min(count, fillForTests);
            for (int i = 0; i < filled; i++) ads.add(new NativeAd());
            if (filled == 0) listener.onAdError(new AdError(1001, "No fill"));
            else listener.onAdsLoaded();
        });
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    public NativeAd nextNativeAd() {
        return ads.get(next++ % ads.size());
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
