/*
 * Robolectric tests of the home screen. Each test builds a HomeActivity with SectionsServer.home,
 * given a status and a body (mostly SECTIONS), then checks the story strip, the sections list, the
 * drawer and the dialogs. The helpers bind adapter positions directly and read started intents.
 * Preferences persist between home calls within one test, which the stored-sections and rating
 * tests rely on.
 */
package ugo.uclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdsManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import ugo.uclite.manager.PreferenceKeeper;
import ugo.uclite.model.Element;
import ugo.uclite.view.HomeActivity;
import ugo.uclite.view.ListingActivity;
import ugo.uclite.view.WebViewV2;
import ugo.uclite.view.webview;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Holds one STORIES section and four list sections. The element named hidden has no
     * elementType and must stay out of the strip. Tools has two elements, one with no landingUrl.
     * Quotes are swapped after concatenation, so no value here may contain an apostrophe.
     */
    static final String SECTIONS = ("[{'sectionTitle':'Top','sectionType':'STORIES','elements':["
            + "{'name':'hidden'},{'name':'News','elementType':'LINK','landingUrl':'http://n/'},"
            + "{'name':'Games','elementType':'CATEGORY','apps':[{'name':'Chess','landingUrl':'http://c/'}]},"
            + "{'name':'Saver','elementType':'VIDEO_DOWNLOADER'}]},"
            + "{'sectionTitle':'Tools','sectionType':'DATA_CONTAINER','elements':[{'name':'Calc','landingUrl':'http://calc/'},{'name':'Notes'}]},"
            + "{'sectionTitle':'Ad 1','sectionType':'NATIVE_AD','elements':[]},"
            + "{'sectionTitle':'Read','sectionType':'DATA_CONTAINER','elements':[{'name':'Books'}]},"
            + "{'sectionTitle':'Ad 2','sectionType':'NATIVE_AD','elements':[]}]").replace('\'', '"');

    /**
     * Resets the static fill count that the native-ad test changes, so later tests run with -1
     * again.
     */
    @After
    public void fillAllAds() {
        NativeAdsManager.fillForTests = -1;
    }

    /**
     * Creates and binds a holder for one position directly through the adapter, with no layout
     * pass, so any position can be checked or clicked even when it is off screen.
     */
    static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * Binds every row and reads its container_title; rows without one, such as the ad rows, are
     * written as ad. The STORIES section is absent from this list, so SECTIONS gives
     * Tools;ad;Read;ad;.
     */
    static String titles(RecyclerView sections) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            TextView title = bind(sections, i).itemView.findViewById(R.id.container_title);
            out.append(title == null ? "ad" : title.getText()).append(';');
        }
        return out.toString();
    }

    /**
     * Returns and removes the oldest intent this activity started, so successive calls walk
     * through the starts in order.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsAndSavesServerSections() throws Exception {
        HomeActivity home = SectionsServer.home(200, SECTIONS);
        RecyclerView stories = home.findViewById(R.id.story_rv);
        // Three stories with News first means the typeless element was dropped. The saved response
        // keeps nested apps such as Chess.
        assertEquals(3, stories.getAdapter().getItemCount());
        assertEquals("News", ((TextView) bind(stories, 0).itemView.findViewById(R.id.story_title)).getText());
        assertEquals("Tools;ad;Read;ad;", titles(home.findViewById(R.id.sections_rv)));
        assertEquals(View.GONE, home.findViewById(R.id.data_shimmer_layout).getVisibility());
        assertTrue(PreferenceKeeper.getApiResponse().contains("Chess"));
        // A section type this version doesn't know is an empty row, not a crash.
        RecyclerView unknown = SectionsServer.home(200, SECTIONS.replace("\"Ad 2\",\"sectionType\":\"NATIVE_AD", "\"Ad 2\",\"sectionType\":\"BANNER")).findViewById(R.id.sections_rv);
        // The unknown row still appears in the titles, as ad, because it has no container_title.
        assertEquals("Tools;ad;Read;ad;", titles(unknown));
    }

    @Test
    public void failedOrEmptyLoadShowsStoredElseDefaultSections() throws Exception {
        // Nothing is stored yet, so a 500 shows the bundled default sections; this check must come
        // first.
        assertEquals("Popular;ad;News;", titles(SectionsServer.home(500, "").findViewById(R.id.sections_rv)));
        SectionsServer.home(200, SECTIONS);
        // Once a good load has stored SECTIONS, both an empty list and a 404 show the stored copy.
        assertEquals("Tools;ad;Read;ad;", titles(SectionsServer.home(200, "[]").findViewById(R.id.sections_rv)));
        assertEquals("Tools;ad;Read;ad;", titles(SectionsServer.home(404, "").findViewById(R.id.sections_rv)));
    }

    @Test
    public void storyTapRoutesByType() throws Exception {
        RecyclerView stories = SectionsServer.home(200, SECTIONS).findViewById(R.id.story_rv);
        bind(stories, 0).itemView.performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(webview.class.getName(), link.getComponent().getClassName());
        assertEquals("http://n/", link.getStringExtra("link"));
        // Games is a CATEGORY, so it opens ListingActivity with the whole element parcelled,
        // nested apps included.
        bind(stories, 1).itemView.performClick();
        Intent listing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ListingActivity.class.getName(), listing.getComponent().getClassName());
        Element games = listing.getParcelableExtra("element");
        assertEquals("Chess", games.apps.get(0).name);
        RecyclerView.ViewHolder saver = bind(stories, 2);
        // The VIDEO_DOWNLOADER tile is bound with zero width, so it takes no space in the strip.
        assertEquals(0, saver.itemView.getLayoutParams().width);
        // Recycled for an ordinary story, the tile gets its size back.
        stories.getAdapter().bindViewHolder(saver, 0);
        assertTrue(saver.itemView.getLayoutParams().width > 0);
    }

    @Test
    public void dataContainerRowShowsGridThatOpensPagesAndSeeAll() throws Exception {
        RecyclerView sections = SectionsServer.home(200, SECTIONS).findViewById(R.id.sections_rv);
        View row = bind(sections, 0).itemView;
        RecyclerView grid = row.findViewById(R.id.container_rv);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View tile = bind(grid, 0).itemView;
        assertEquals("Calc", ((TextView) tile.findViewById(R.id.app_display_name)).getText());
        tile.findViewById(R.id.app_item).performClick();
        assertEquals("http://calc/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("link"));
        // See all sends the section as an Element named after its title, carrying both elements,
        // including Notes, which has no landingUrl.
        row.findViewById(R.id.see_all).performClick();
        Element all = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra("element");
        assertEquals("Tools", all.name);
        assertEquals(2, all.apps.size());
    }

    @Test
    public void nativeAdRowsGetAdsInOrderAndUnfilledRowsGo() throws Exception {
        // With one fill, Ad 1 gets the ad and the unfilled Ad 2 row is removed.
        NativeAdsManager.fillForTests = 1;
        RecyclerView sections = SectionsServer.home(200, SECTIONS).findViewById(R.id.sections_rv);
        // Rows are dropped after the load finishes, so the test waits for the count to settle.
        SectionsServer.waitFor(() -> sections.getAdapter().getItemCount() == 3);
        assertEquals("Tools;ad;Read;", titles(sections));
        // Rebound after the cache is cleared, or bound fresh, a grid keeps one 10 dp spacing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) sections.getChildAt(0).findViewById(R.id.container_rv)).getItemDecorationCount());
        assertEquals(1, ((RecyclerView) bind(sections, 0).itemView.findViewById(R.id.container_rv)).getItemDecorationCount());
        View adRow = bind(sections, 1).itemView.findViewById(R.id.adContainer);
        assertEquals("Ad", ((TextView) ((android.view.ViewGroup) adRow).getChildAt(0)).getText());
        // With no fills, both ad rows are removed.
        NativeAdsManager.fillForTests = 0;
        RecyclerView noAds = SectionsServer.home(200, SECTIONS).findViewById(R.id.sections_rv);
        SectionsServer.waitFor(() -> noAds.getAdapter().getItemCount() == 2);
        assertEquals("Tools;Read;", titles(noAds));
    }

    @Test
    public void searchBrowserAndVoiceOpenTheBrowserScreen() throws Exception {
        HomeActivity home = SectionsServer.home(200, SECTIONS);
        home.findViewById(R.id.search_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebViewV2.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.browser_nav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebViewV2.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.google_mic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent speech = next(home);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> results = new ArrayList<>();
        results.add("weather today");
        shadowOf(home).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        // The recognised phrase goes to the browser screen in searchText.
        assertEquals("weather today", next(home).getStringExtra("searchText"));
        // With activity checking on, a start that nothing resolves throws, so the second mic tap
        // finds no recogniser and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.google_mic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.voice_to_text_not_supported_txt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerItemsOpenBrowserRateAboutAndShare() throws Exception {
        HomeActivity home = SectionsServer.home(200, SECTIONS);
        NavigationView nv = home.findViewById(R.id.nv);
        nv.getMenu().performIdentifierAction(R.id.browser, 0);
        assertEquals(WebViewV2.class.getName(), next(home).getComponent().getClassName());
        nv.getMenu().performIdentifierAction(R.id.rate, 0);
        // Rate first targets the market URI for this package.
        assertEquals("market://details?id=ugo.uclite", next(home).getDataString());
        nv.getMenu().performIdentifierAction(R.id.about, 0);
        assertTrue(next(home).getStringExtra("link").contains("about.html"));
        nv.getMenu().performIdentifierAction(R.id.share, 0);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Share is aimed at one fixed app package.
        assertEquals("com.whatsapp", share.getPackage());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        nv.getMenu().performIdentifierAction(R.id.share, 0);
        // With checking on and no app to take it, share starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=ugo.uclite"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        // With a browser registered for the web store URL, the market URI still fails and rate
        // opens the web page instead.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        nv.getMenu().performIdentifierAction(R.id.rate, 0);
        assertEquals(web.getData(), next(home).getData());
    }

    @Test
    public void ratingDialogShowsOnEveryThirdSessionUntilRated() throws Exception {
        assertNull(SectionsServer.home(200, SECTIONS).getSupportFragmentManager().findFragmentByTag("rating_dialog"));
        // Forcing sessionCount to 3 makes the next home show rating_dialog.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("sessionCount", 3).commit();
        HomeActivity home = SectionsServer.home(200, SECTIONS);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rating = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("rating_dialog");
        rating.getView().findViewById(R.id.rate_us).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceKeeper.isAppRated());
        assertTrue(next(home).getDataString().endsWith("details?id=ugo.uclite"));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("rating_dialog"));
        // Once the app is rated, a further home shows no dialog.
        assertNull(SectionsServer.home(200, SECTIONS).getSupportFragmentManager().findFragmentByTag("rating_dialog"));
    }

    @Test
    public void backAsksFirstButtonStaysSecondLeaves() throws Exception {
        HomeActivity home = SectionsServer.home(200, SECTIONS);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment exit = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("C");
        // exit_no dismisses the dialog and leaves home running.
        exit.getView().findViewById(R.id.exit_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("C"));
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("C")).getView().findViewById(R.id.exit_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // exit_yes on the dialog from the second back finishes home.
        assertTrue(home.isFinishing());
    }
}
