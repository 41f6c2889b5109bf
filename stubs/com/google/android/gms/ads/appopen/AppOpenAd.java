// Stand-in for Google Mobile Ads (see MobileAds): a placeholder app-open ad that closes at once
// when shown.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Load fetches nothing and ignores every argument but the callback, whereas the real library
 * requests an ad for that unit.
 */
public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
        MobileAds.post(() -> {
            if (MobileAds.failLoadsForTests) loadCallback.onAdFailedToLoad(MobileAds.noFill());
            else loadCallback.onAdLoaded(new AppOpenAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        MobileAds.post(() -> MobileAds.closeAtOnce(callback));
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
