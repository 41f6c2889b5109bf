// Stand-in for Google Mobile Ads (see MobileAds): a placeholder interstitial that closes at once
// when shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

/**
 * Load ignores every argument but its callback and show ignores the activity, unlike the real
 * library.
 */
public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        MobileAds.post(() -> {
            if (MobileAds.failLoadsForTests) loadCallback.onAdFailedToLoad(MobileAds.noFill());
            else loadCallback.onAdLoaded(new InterstitialAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        MobileAds.post(() -> MobileAds.closeAtOnce(callback));
    }
}
