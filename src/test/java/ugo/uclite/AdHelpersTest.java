/*
 * Robolectric tests for the AdMob and AdMost helpers. The ad classes have static failLoadsForTests
 * flags that make every load fail. Each test first runs loads that fill, then sets the flag and
 * checks that the same calls hide their containers. idle drains the main looper so queued load
 * callbacks run before the asserts.
 */
package ugo.uclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import admost.sdk.AdMostView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ugo.uclite.util.AdmobUtils;
import ugo.uclite.util.AdmostAdUtils;
import ugo.uclite.view.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {

    /**
     * Clears both failure flags after each test, because they are static and would otherwise make
     * loads fail in later tests.
     */
    @After
    public void loadsFill() {
        MobileAds.failLoadsForTests = false;
        AdMostView.failLoadsForTests = false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void admobBannerNativeAndInterstitialFollowTheirLoads() throws Exception {
        // HomeActivity supplies the banner, native and container views that the AdMob helpers
        // fill.
        HomeActivity home = SectionsServer.home(200, HomeTest.SECTIONS);
        LinearLayout parent = home.findViewById(R.id.banner_parent_container);
        AdmobUtils.loadBannerAd(home, parent, (AdView) home.findViewById(R.id.admob_bottom_banner));
        LinearLayout layout = home.findViewById(R.id.ad_container);
        TemplateView template = home.findViewById(R.id.home_admob_native);
        AdmobUtils.loadPreloadedNativeAd(home, "unit", layout, template, "NATIVE");
        boolean[] closed = {false};
        AdmobUtils.loadInterstitialAd("unit", "FIRST", home, () -> closed[0] = true, true);
        idle();
        assertEquals(View.VISIBLE, parent.getVisibility());
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(1, template.getChildCount());
        // With the last argument true, the close callback has already run and no interstitial is
        // left to show under FIRST.
        assertTrue(closed[0]);
        assertFalse(AdmobUtils.showInterstitial("FIRST", home));

        MobileAds.failLoadsForTests = true;
        AdmobUtils.loadBannerAd(home, parent, (AdView) home.findViewById(R.id.admob_bottom_banner));
        AdmobUtils.loadNativeAd(home, "unit", layout, template);
        AdmobUtils.loadInterstitialAd("unit", "FAILED", home, () -> closed[0] = false, true);
        idle();
        assertEquals(View.GONE, parent.getVisibility());
        assertEquals(View.GONE, template.getVisibility());
        assertFalse(AdmobUtils.isInterstitialLoaded("FAILED"));
        // closed stays true because the failed interstitial never ran its callback, which would
        // have set it to false.
        assertTrue(closed[0]);
    }

    @Test
    public void admostLoadsFillTheirContainerPreloadsAreReusedFailuresHide() {
        // Any set-up activity serves as context for the AdMost calls; layout starts GONE so the
        // assert proves that the load made it visible.
        Activity activity = Robolectric.buildActivity(welcome.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout adLayout = new LinearLayout(activity);
        layout.setVisibility(View.GONE);
        AdmostAdUtils.loadPreloadedNativeAd("zone", activity, "N", layout, adLayout);
        idle();
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(1, adLayout.getChildCount());

        AdmostAdUtils.preloadAdmostBannerAd("zone", activity, "B");
        idle();
        LinearLayout other = new LinearLayout(activity);
        // Loading key B after the preload reuses the view stored in nativeBannerAdMap instead of
        // making a new one.
        AdmostAdUtils.loadPreloadedNativeBannerAd("zone", activity, "B", layout, other);
        assertSame(AdmostAdUtils.nativeBannerAdMap.get("B"), other.getChildAt(0));

        AdMostView.failLoadsForTests = true;
        AdmostAdUtils.loadPreloadedNativeAd("zone", activity, "N2", layout, adLayout);
        AdmostAdUtils.loadPreloadedNativeBannerAd("zone", activity, "B2", layout, adLayout);
        idle();
        // Failures hide both the container and the ad layout, whichever helper made the request.
        assertEquals(View.GONE, adLayout.getVisibility());
        assertEquals(View.GONE, layout.getVisibility());
    }
}
