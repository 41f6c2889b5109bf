// Stand-in for the AdMost SDK, which no registry serves: a load answers on the main looper with
// the binder's layout (or a plain "Ad" banner) as the ad view; a test can make loads fail.
package admost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import admost.sdk.listener.AdMostViewListener;

public class AdMostView {

    /** Set by tests only: every load then fails. */
    public static boolean failLoadsForTests = false;

    private final Activity activity;
    private final AdMostViewListener listener;
    private final AdMostViewBinder binder;

    public AdMostView(Activity activity, String zoneId, AdMostViewListener listener, AdMostViewBinder binder) {
        this.activity = activity;
        this.listener = listener;
        this.binder = binder;
    }

    public void load(String tag) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoadsForTests) {
                listener.onFail(400);
                return;
            }
            View adView;
            if (binder != null) {
                adView = LayoutInflater.from(activity).inflate(binder.layoutId, null);
            } else {
                TextView banner = new TextView(activity);
                banner.setText("Ad");
                adView = banner;
            }
            listener.onReady("ADMOST", 0, adView);
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
