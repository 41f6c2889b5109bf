// Stand-in for Google Mobile Ads (see MobileAds): loads one placeholder native ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Answers with an empty placeholder NativeAd once the main looper runs; the real SDK requests
     * a served ad.
     */
    public void loadAd(AdRequest adRequest) {
        MobileAds.post(() -> {
            if (!MobileAds.failLoadsForTests) builder.nativeAdListener.onNativeAdLoaded(new NativeAd());
            else if (builder.adListener != null) builder.adListener.onAdFailedToLoad(MobileAds.noFill());
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
