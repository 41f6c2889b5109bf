// Stand-in for Google Mobile Ads, which no registry serves with the API this app calls.
// Loads are answered on the main looper with a plain placeholder ad; a test can make them fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Set by tests only: every load then fails with no fill. */
    public static boolean failLoadsForTests = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A full-screen placeholder "shows" and is closed at once. */
    public static void closeAtOnce(FullScreenContentCallback callback) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }
}
