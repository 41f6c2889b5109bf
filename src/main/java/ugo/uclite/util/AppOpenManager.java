/*
 * Shows app-open ads when the app returns to the foreground. The constructor registers this object
 * for activity lifecycle events and starts the first load, and fetchAd keeps the loaded ad in
 * appOpenAd. onActivityStarted counts started activities and shows the ad when that count leaves
 * zero. After dismissal the full-screen callback clears the ad and loads the next one, so each
 * loaded ad is shown at most once.
 */
package ugo.uclite.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ugo.uclite.MainApplication;
import ugo.uclite.R;

/**
 * Keeps an app-open ad loaded and shows it over the app's activity each time the app comes to the
 * foreground.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private final MainApplication application;
    private AppOpenAd appOpenAd;
    private boolean isShowingAd = false;
    /**
     * Counts activities that have started and not yet stopped; zero means no screen of the app is
     * visible.
     */
    private int startedActivities = 0;

    public AppOpenManager(MainApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        AppOpenAd.load(application, application.getString(R.string.admob_app_open), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });
    }

    private void showAdIfAvailable(Activity activity) {
        // isShowingAd blocks a second show while one is on screen; a null ad means none has loaded
        // yet or the last one was already used.
        if (isShowingAd || appOpenAd == null) {
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }
        });
        appOpenAd.show(activity);
    }

    /**
     * Example: A starts (0 to 1, ad shown), B starts (1 to 2, nothing shown), both stop (back to
     * 0), and the next start shows an ad again.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first started activity means the app came to the foreground.
        if (startedActivities++ == 0) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
