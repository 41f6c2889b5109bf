/*
 * Loads AdMost native and banner ads into caller layouts, with an optional preload step that keeps
 * ready ad views in one static map keyed by tag. Native requests map the ad's parts onto views in
 * admost_native_layout through an AdMostViewBinder, while banner requests pass no binder. The
 * loadPreloaded methods place a stored view when the tag has one and otherwise start a live
 * request. In both cases the ready view goes through loadAdFromView into adLayout.
 */
package ugo.uclite.util;

import admost.sdk.AdMostView;
import admost.sdk.AdMostViewBinder;
import admost.sdk.listener.AdMostViewListener;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import ugo.uclite.R;

public class AdmostAdUtils {

    /**
     * Native and banner preloads share this map, so reusing a tag for both lets the later ready
     * view replace the earlier one; entries are not removed when placed.
     */
    public static Map<String, View> nativeBannerAdMap = new HashMap<>();

    public static void preloadNativeAd(String adUnit, Activity activity, String tag) {
        // Tells the SDK which ids in admost_native_layout receive the icon, headline, call to
        // action, body, attribution, main image, back image and privacy icon.
        AdMostViewBinder binder = new AdMostViewBinder.Builder(R.layout.admost_native_layout)
                .iconImageId(R.id.ad_app_icon)
                .titleId(R.id.ad_headline)
                .callToActionId(R.id.ad_call_to_action)
                .textId(R.id.ad_body)
                .attributionId(R.id.ad_attribution)
                .mainImageId(R.id.ad_image)
                .backImageId(R.id.ad_back)
                .privacyIconId(R.id.ad_privacy_icon)
                .isRoundedMode(true)
                .build();

        new AdMostView(activity, adUnit, new AdMostViewListener() {


            @Override
            public void onReady(String s, int i, View view) {
                // A failed preload leaves the map unchanged, so a later loadPreloadedNativeAd
                // falls back to a live load.
                nativeBannerAdMap.put(tag, view);
            }

            @Override
            public void onFail(int i) {

            }

            @Override
            public void onClick(String s) {

            }
        }, binder).load(tag);
    }

    /**
     * Returns the AdMostView so the caller keeps a handle on the request. On failure only adLayout
     * is hidden, and layout becomes visible only once a view is ready.
     */
    public static AdMostView loadAdmostNativeAd(String adUnit, Activity activity, String tag, LinearLayout layout, LinearLayout adLayout) {
        AdMostViewBinder binder = new AdMostViewBinder.Builder(R.layout.admost_native_layout)
                .iconImageId(R.id.ad_app_icon)
                .titleId(R.id.ad_headline)
                .callToActionId(R.id.ad_call_to_action)
                .textId(R.id.ad_body)
                .attributionId(R.id.ad_attribution)
                .mainImageId(R.id.ad_image)
                .backImageId(R.id.ad_back)
                .privacyIconId(R.id.ad_privacy_icon)
                .isRoundedMode(true)
                .build();


        AdMostView adMostView = new AdMostView(activity, adUnit, new AdMostViewListener() {
            @Override
            public void onReady(String s, int i, View view) {
                loadAdFromView(view, layout, adLayout);
            }

            @Override
            public void onFail(int i) {
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onClick(String s) {

            }
        }, binder);
        adMostView.load(tag);

        return adMostView;
    }

    /**
     * Makes layout visible and clears adLayout first, so adLayout ends up holding only this ad
     * view.
     */
    private static void loadAdFromView(View view, LinearLayout layout, LinearLayout adLayout) {
        layout.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();

        // Detach the ad view from any previous container before adding it
        if (view.getParent() != null) {
            // removeAllViews empties the whole former container, not just this view, which matters
            // when a preloaded view is placed a second time.
            if (view.getParent() instanceof ViewGroup)
                ((ViewGroup)view.getParent()).removeAllViews();
        }

        // addView throws IllegalStateException for a view that still has a parent, so the detach
        // above is needed.
        adLayout.addView(view);
    }

    public static void loadPreloadedNativeAd(String adUnit, Activity activity, String tag, LinearLayout layout, LinearLayout adLayout) {
        if (nativeBannerAdMap.get(tag) != null) loadAdFromView(nativeBannerAdMap.get(tag), layout, adLayout);
        else loadAdmostNativeAd( adUnit, activity, tag, layout, adLayout);
    }

    /**
     * Banner preload that passes no binder and stores the ready view in the same shared map as
     * native preloads.
     */
    public static void preloadAdmostBannerAd(String adUnit, Activity activity, String tag) {

        new AdMostView(activity, adUnit, new AdMostViewListener() {


            @Override
            public void onReady(String s, int i, View view) {
                nativeBannerAdMap.put(tag, view);
            }

            @Override
            public void onFail(int i) {

            }

            @Override
            public void onClick(String s) {

            }
        }, null).load(tag);
    }

    /**
     * Unlike the native load, failure hides the outer layout, and the request is not returned.
     */
    public static void loadAdmostBannerAd(String adUnit, Activity activity, String tag, LinearLayout layout, LinearLayout adLayout) {

        AdMostView adMostView = new AdMostView(activity, adUnit, new AdMostViewListener() {
            @Override
            public void onReady(String s, int i, View view) {
                loadAdFromView(view, layout, adLayout);
            }

            @Override
            public void onFail(int i) {
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onClick(String s) {

            }
        }, null);
        adMostView.load(tag);

    }

    /**
     * Same fallback as loadPreloadedNativeAd but with a live banner request, reading the same
     * shared map.
     */
    public static void loadPreloadedNativeBannerAd(String adUnit, Activity activity, String tag, LinearLayout layout, LinearLayout adLayout) {
        if (nativeBannerAdMap.get(tag) != null) loadAdFromView(nativeBannerAdMap.get(tag), layout, adLayout);
        else loadAdmostBannerAd( adUnit, activity, tag, layout, adLayout);
    }

}
