/*
 * Loads and shows AdMob banner, interstitial and native ads. Loaded interstitials and preloaded
 * native ads are kept in process-wide static maps keyed by a caller-chosen tag. A caller first
 * loads or preloads under a tag, then shows later using the same tag. showInterstitial starts a
 * waiting interstitial and removes it. loadPreloadedNativeAd uses a stored native ad when there is
 * one and otherwise starts a live load. Native ads are shown through showNativeAd, which makes the
 * template and the optional outer layout visible and hands the ad to the template view.
 */
package ugo.uclite.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.HashMap;
import java.util.Map;

import ugo.uclite.callback.AdCloseCallback;

public class AdmobUtils {

    /**
     * Interstitials that have loaded but not yet been shown, by tag; an entry goes away when its
     * ad is shown, dismissed or fails to show.
     */
    private static Map<String, InterstitialAd> interstitialAdMap = new HashMap<>();
    /**
     * Set to true on each successful load and never reset or removed here, so it tells whether a
     * load under the tag has ever succeeded, not whether an ad is still waiting.
     */
    private static Map<String, Boolean> interstitialAdLoadedMap = new HashMap<>();
    /**
     * Latest preloaded native ad for each tag; a new preload replaces the entry, and showing the
     * ad does not remove it.
     */
    private static Map<String, NativeAd> nativeAdMap = new HashMap<>();

    /**
     * The parent keeps its current visibility until the request ends, then is shown on load or
     * hidden on failure.
     */
    public static void loadBannerAd(Context context, LinearLayout parent, AdView adView) {
        final AdRequest adRequest = new AdRequest.Builder().build();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                parent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
                parent.setVisibility(View.GONE);

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        adView.loadAd(adRequest);

    }

    /**
     * On load the ad is stored under tag and, when isFirstActivity is true, shown at once;
     * otherwise it waits for showInterstitial. The callback runs when the ad is dismissed or fails
     * to show, so the caller can go on from there. A failed load stores nothing and does not call
     * it.
     */
    public static void loadInterstitialAd(String adUnit, String tag, Activity activity, AdCloseCallback callback, boolean isFirstActivity) {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, adUnit, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAdMap.put(tag, interstitialAd);
                interstitialAdLoadedMap.put(tag, true);
                if (isFirstActivity)
                    interstitialAd.show(activity);

                // Each outcome removes the ad from the map, so showInterstitial cannot show this
                // same ad a second time.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        callback.adClosed();
                        interstitialAdMap.remove(tag);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        callback.adClosed();
                        interstitialAdMap.remove(tag);
                    }

                    // Removing the ad on show also covers the isFirstActivity path, where the ad
                    // is shown without going through showInterstitial.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        interstitialAdMap.remove(tag);
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            }
        });

    }

    /**
     * Returns true after starting a waiting ad, whose dismissal later runs the load's callback;
     * false means nothing is waiting under tag, and the caller must go on by itself. For example,
     * after a load under "main" completes, the first showInterstitial("main") returns true and a
     * second one returns false.
     */
    public static boolean showInterstitial(String tag, Activity activity){
        if (interstitialAdMap.get(tag) != null){
            interstitialAdMap.get(tag).show(activity);
            interstitialAdMap.remove(tag);
            return true;
        } else return false;
    }

    public static boolean isInterstitialLoaded(String tag){
        // Boolean.TRUE.equals treats a tag that was never loaded (null) as false without unboxing
        // it.
        return Boolean.TRUE.equals(interstitialAdLoadedMap.get(tag));
    }

    /**
     * Each call starts its own request. Success shows the ad through showNativeAd; failure hides
     * templateView and, when it is non-null, layout.
     */
    public static void loadNativeAd(Context context, String adUnit, LinearLayout layout, TemplateView templateView){
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnit);

        builder.forNativeAd(nativeAd -> AdmobUtils.showNativeAd(layout, templateView, nativeAd));

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }

                templateView.setVisibility(View.GONE);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * layout is an optional outer container, while templateView must be non-null; the template
     * uses the default style.
     */
    private static void showNativeAd(LinearLayout layout, TemplateView templateView, NativeAd nativeAd){
        if (layout != null) {

            layout.setVisibility(View.VISIBLE);
        }
        templateView.setVisibility(View.VISIBLE);

        NativeTemplateStyle styles = new
                NativeTemplateStyle.Builder().build();

        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }

    /**
     * No failure listener is set, so a failed preload leaves the tag's previous entry, if any, as
     * it was.
     */
    public static void preloadNativeAd(Context context, String adUnit, String tag){
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnit);

        builder.forNativeAd(nativeAd -> nativeAdMap.put(tag, nativeAd));

        AdLoader adLoader = builder.withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * A stored ad is used without being removed, so repeated calls with the same tag show the same
     * ad; with nothing stored this becomes a live load.
     */
    public static void loadPreloadedNativeAd(Context context, String adUnit, LinearLayout layout, TemplateView templateView, String tag){
        if (nativeAdMap.get(tag) != null) showNativeAd(layout, templateView, nativeAdMap.get(tag));
        else loadNativeAd(context, adUnit, layout, templateView);
    }
}
