/*
 * Checks the welcome screen's toolbar, banner, start button, options menu and back-press exit
 * dialog. welcome() builds the activity and then idles the main looper so work posted during
 * setup, such as the stub ad loads, has run. Each click is followed directly by
 * getNextStartedActivity, which hands back started intents one at a time in order, so a check that
 * skipped one would read the wrong intent.
 */
package ugo.uclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ugo.uclite.view.WebViewV2;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    static welcome welcome() {
        welcome activity = Robolectric.buildActivity(welcome.class).setup().get();
        // Runs everything posted to the main looper during setup, including the stub ads' load
        // answers.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void welcomeShowsBannerStartsBrowserAndServesItsMenu() {
        welcome activity = welcome();
        assertNotNull(activity.getSupportActionBar());
        // The banner container must hold exactly one child after setup.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.bottom_google_banner_ad)).getChildCount());
        activity.findViewById(R.id.start).performClick();
        assertEquals(WebViewV2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // clickMenuItem returns whether the menu item was handled; only the invite result is
        // asserted.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.invite));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, so the SEND action is read from
        // there.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(activity).clickMenuItem(R.id.rateus);
        // Rate us opens a Play Store details address by its data URI rather than a component.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/details"));
        shadowOf(activity).clickMenuItem(R.id.pp);
        assertEquals(pp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals(aboutus.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.dis);
        assertEquals(Dis.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksFirstButtonStaysSecondLeaves() {
        welcome activity = welcome();
        // Back does not finish at once; it shows a dialog fragment tagged "C", and the idle lets
        // that fragment transaction commit so findFragmentByTag can find it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("C")).getView().findViewById(R.id.exit_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing the no button leaves the activity running.
        assertFalse(activity.isFinishing());
        // A second back press shows the dialog again, and the yes button then finishes the
        // activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("C")).getView().findViewById(R.id.exit_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
