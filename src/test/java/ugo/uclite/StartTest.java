/*
 * One end-to-end start-up test: it sets the server's answer, checks what the application set up on
 * creation, checks how the launcher resolves, follows the splash screen to home and waits for
 * home's sections list. The answer is set first because home requests sections during its own
 * setup.
 */
package ugo.uclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ugo.uclite.manager.PreferenceKeeper;
import ugo.uclite.view.HomeActivity;
import ugo.uclite.view.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWhichShowsServerSections() throws Exception {
        // First use of SectionsServer runs its static block, which starts the loopback server and
        // sets sections.base.url before home reads it.
        SectionsServer.answer(200, "[{\"sectionTitle\":\"S\",\"sectionType\":\"STORIES\",\"elements\":[{\"name\":\"a\"},{\"name\":\"b\"}]},"
                + "{\"sectionTitle\":\"T\",\"sectionType\":\"DATA_CONTAINER\",\"elements\":[{\"name\":\"c\"}]}]");
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Robolectric creates the application once for this test, so exactly one session is
        // counted.
        assertEquals(1, PreferenceKeeper.getAppSessionCount());
        assertNotNull(app.appOpenManager);
        assertNotNull(FirebaseApp.getInstance());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Two activities answer MAIN/LAUNCHER in this package, yet the launch intent must resolve
        // to the splash screen.
        assertEquals(2, app.getPackageManager().queryIntentActivities(launcher, 0).size());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen finishes itself after starting home, so back from home does not return
        // to it.
        assertTrue(splash.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView sections = home.findViewById(R.id.sections_rv);
        SectionsServer.waitFor(() -> sections.getAdapter() != null);
        // Two sections are served but the sections list is expected to hold one item.
        assertEquals(1, sections.getAdapter().getItemCount());
        // The shimmer placeholder is hidden once sections have loaded.
        assertEquals(View.GONE, home.findViewById(R.id.shimmer_layout).getVisibility());
    }
}
