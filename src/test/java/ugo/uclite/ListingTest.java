/*
 * Robolectric tests of ListingActivity, which shows the apps of one category Element. The listing
 * helper builds a Games element with four apps and passes it in the element extra. It then runs
 * the activity through setup and drains the main looper. Both tests therefore start from a loaded
 * grid, with the banner filled and the category interstitial loaded.
 */
package ugo.uclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

import ugo.uclite.model.Element;
import ugo.uclite.util.AdmobUtils;
import ugo.uclite.view.ListingActivity;
import ugo.uclite.view.webview;

@RunWith(RobolectricTestRunner.class)
public class ListingTest {

    static ListingActivity listing() {
        Element games = new Element();
        games.name = "Games";
        games.apps = new ArrayList<>();
        for (String name : new String[]{"Chess", "Go", "Sudoku", "Tetris"}) {
            Element app = new Element();
            app.name = name;
            // Each landingUrl is built from the app name, so a tile click can be checked against
            // its name.
            app.landingUrl = "http://" + name + "/";
            games.apps.add(app);
        }
        // Chess gets a bundled icon name and Go an icon URL, so the grid exercises both icon
        // paths; the other two apps have neither.
        games.apps.get(0).iconName = "search";
        games.apps.get(1).iconUrl = "http://127.0.0.1:1/go.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListingActivity.class).putExtra("element", games);
        ListingActivity activity = Robolectric.buildActivity(ListingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listingShowsTheElementsAppsInAThreeColumnGrid() {
        ListingActivity activity = listing();
        assertEquals("Games", activity.getSupportActionBar().getTitle());
        RecyclerView grid = activity.findViewById(R.id.list_container);
        // Three columns here, against four in the home rows.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        View tile = HomeTest.bind(grid, 2).itemView;
        assertEquals("Sudoku", ((TextView) tile.findViewById(R.id.app_display_name)).getText());
        tile.findViewById(R.id.app_item).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(webview.class.getName(), page.getComponent().getClassName());
        // Sudoku is at position 2 and opens webview with its own landingUrl.
        assertEquals("http://Sudoku/", page.getStringExtra("link"));
        // After setup, the bottom banner container holds one child, the loaded banner.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.admob_bottom_banner)).getChildCount());
        // A bundled icon is set at once; an icon URL goes to Glide.
        assertNotNull(((ImageView) HomeTest.bind(grid, 0).itemView.findViewById(R.id.app_icon)).getDrawable());
        assertNotNull(HomeTest.bind(grid, 1).itemView.findViewById(R.id.app_icon).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void upBackAndTheClosedInterstitialLeave() {
        ListingActivity up = listing();
        // The toolbar's home item finishes the activity, and so does back.
        up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(up.isFinishing());
        ListingActivity back = listing();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        ListingActivity afterAd = listing();
        // Setup preloads the category interstitial. Showing it and draining the looper closes it,
        // after which the activity finishes.
        assertTrue(AdmobUtils.isInterstitialLoaded("CATEGORY_INTERSTITIAL"));
        assertTrue(AdmobUtils.showInterstitial("CATEGORY_INTERSTITIAL", afterAd));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(afterAd.isFinishing());
    }
}
