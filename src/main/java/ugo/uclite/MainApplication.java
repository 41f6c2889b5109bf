/*
 * Sets up process-wide services when the app starts. Split-install support is attached together
 * with the base context. onCreate then hands the application context to PreferenceKeeper before
 * calling appSessionUpdate, starts the Google and Audience Network ad libraries, replaces the
 * StrictMode VM policy and turns on Firebase crash collection.
 */
package ugo.uclite;

import android.content.Context;
import android.os.StrictMode;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitcompat.SplitCompatApplication;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ugo.uclite.manager.PreferenceKeeper;
import ugo.uclite.util.AppOpenManager;

public class MainApplication extends SplitCompatApplication {

    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceKeeper.setContext(getApplicationContext());
        PreferenceKeeper.appSessionUpdate();
        initGoogleAds();
        initFBAds();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        FirebaseApp.initializeApp(getApplicationContext());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // SplitCompat is installed here, before onCreate runs, so code and resources from
        // installed split APKs can be loaded by this process.
        SplitCompat.install(this);
    }

    private void initFBAds() {
        // FB Ads Init Start
        AudienceNetworkAds.buildInitSettings(this).initialize();
        // FB Ads Init End
    }

    private void initGoogleAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The app-open manager is built right after ad initialization is requested, not inside the
        // completion callback, which is left empty.
        appOpenManager = new AppOpenManager(this);

    }
}
