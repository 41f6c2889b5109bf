/*
 * A Robolectric test of DynamicFeatureDialog for a module named downloader. It checks what the
 * user sees while the install is requested and after the request fails.
 */
package ugo.uclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ugo.uclite.view.DynamicFeatureDialog;
import ugo.uclite.view.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class DynamicFeatureDialogTest {

    @Test
    public void missingModuleIsRequestedFromPlayWhichIsAbsentHere() throws Exception {
        HomeActivity home = SectionsServer.home(200, HomeTest.SECTIONS);
        DynamicFeatureDialog dialog = DynamicFeatureDialog.newInstance("downloader", home);
        dialog.show(home.getSupportFragmentManager(), "feature");
        // Commits the show transaction at once, so getDialog and getView are non-null for the
        // asserts below.
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(dialog.getDialog().isShowing());
        // spin_kit is visible before the looper runs, while the request is still pending.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.spin_kit).getVisibility());
        // Play Core fails the install at once here (-14, no Play Store): the dialog shows no
        // message for that code and closes.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("feature"));
    }
}
