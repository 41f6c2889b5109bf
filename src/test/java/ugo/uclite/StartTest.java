package ugo.uclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ugo.uclite.manager.PreferenceKeeper;
import ugo.uclite.view.HomeActivity;
import ugo.uclite.view.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWhichShowsServerSections() throws Exception {
        SectionsServer.answer(200, "[{\"sectionTitle\":\"S\",\"sectionType\":\"STORIES\",\"elements\":[{\"name\":\"a\"},{\"name\":\"b\"}]},"
                + "{\"sectionTitle\":\"T\",\"sectionType\":\"DATA_CONTAINER\",\"elements\":[{\"name\":\"c\"}]}]");
        assertEquals(1, PreferenceKeeper.getAppSessionCount());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView sections = home.findViewById(R.id.sections_rv);
        SectionsServer.waitFor(() -> sections.getAdapter() != null);
        assertEquals(1, sections.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.shimmer_layout).getVisibility());
    }
}
