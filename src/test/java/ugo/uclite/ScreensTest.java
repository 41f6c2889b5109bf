/*
 * Starts the app's content screens with chosen extras and checks what they load or show. start
 * points the intent at the requested class and runs the activity through setup, so its views and
 * first page load exist before any assertion. The web view test finds its WebView as the first
 * child of the content root. The browser test checks the search URL and how the address bar
 * completes what is typed.
 */
package ugo.uclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ugo.uclite.view.WebViewV2;
import ugo.uclite.view.webview;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and makes the window visible, so
        // findViewById works right after.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void webviewShowsTheGivenLink() {
        webview page = start(webview.class, new Intent().putExtra("link", "http://example.test/a"));
        // The page's WebView is expected as the first child of the content root, that is, set
        // directly as the content view.
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("http://example.test/a", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void browserSearchesTextAndOpensAddresses() {
        WebViewV2 browser = start(WebViewV2.class, new Intent().putExtra("searchText", "red fox"));
        WebView view = browser.findViewById(R.id.web_view);
        // The search text is URL-encoded with %20 for the space: "red fox" becomes q=red%20fox.
        assertEquals("https://www.google.com/search?q=red%20fox", shadowOf(view).getLastLoadedUrl());
        EditText address = browser.findViewById(R.id.address_bar);
        address.setText("example.org/page");
        // Calling onEditorAction with IME_ACTION_GO runs the address bar's editor action as a
        // keyboard Go key would.
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://example.org/page", shadowOf(view).getLastLoadedUrl());
        address.setText("http://example.org");
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.org", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void infoScreensShowTheirText() {
        // All three info screens put their text in a view with id b; only a substring is checked,
        // so wording may change around it.
        assertTrue(((TextView) start(aboutus.class, new Intent()).findViewById(R.id.b)).getText().toString().contains("browser"));
        assertTrue(((TextView) start(Dis.class, new Intent()).findViewById(R.id.b)).getText().toString().contains("not responsible"));
        assertTrue(((TextView) start(pp.class, new Intent()).findViewById(R.id.b)).getText().toString().contains("personal information"));
    }
}
