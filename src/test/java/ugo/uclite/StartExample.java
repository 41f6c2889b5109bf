/*
 * Runs the app the way the system launches it and prints what the home screen lists. It resolves
 * the launcher activity from the package manager, runs it, follows the first activity it starts,
 * runs that as home, then polls the main looper until the sections list has an adapter. texts
 * builds and binds every adapter row off screen to read its title.
 */
package ugo.uclite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start example, not a test: starts the launcher as Android does and prints what the
 * home screen shows, loaded from the server that sections.base.url names.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Returns the intent the splash passed to startActivity; if it started nothing this is
        // null and the next line fails.
        Intent home = shadowOf(splash).getNextStartedActivity();
        System.out.println("Launcher " + launcher.getSimpleName() + " opened " + home.getComponent().getShortClassName());
        Activity homeActivity = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        RecyclerView sections = homeActivity.findViewById(R.id.sections_rv);
        RecyclerView stories = homeActivity.findViewById(R.id.story_rv);
        // Up to 500 rounds of a 20 ms sleep plus a looper idle, about ten seconds; unlike
        // SectionsServer.waitFor it does not throw when time runs out.
        for (int i = 0; i < 500 && sections.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Story row: " + texts(stories, R.id.story_title));
        System.out.println("Section titles: " + texts(sections, R.id.container_title));
    }

    private static String texts(RecyclerView list, int textId) {
        StringBuilder out = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creating and binding a holder per position builds every row, including ones a
            // laid-out list would not show.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(textId);
            // A row whose layout lacks the text id prints "(ad row)"; the comma is skipped after
            // the last row, so items a, b, c print "a, b, c".
            out.append(text == null ? "(ad row)" : text.getText()).append(i + 1 < adapter.getItemCount() ? ", " : "");
        }
        return out.toString();
    }
}
