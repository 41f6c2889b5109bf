package ugo.uclite.view;

import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import ugo.uclite.R;

/**
 * Browser screen: an address bar that takes an address or a search, and the page. A "searchText"
 * extra is searched at once.
 */
public class WebViewV2 extends AppCompatActivity {

    EditText addressBar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_v2);
        addressBar = findViewById(R.id.address_bar);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        addressBar.setOnEditorActionListener((textView, actionId, event) -> {
            open(textView.getText().toString());
            return true;
        });
        String searchText = getIntent().getStringExtra("searchText");
        if (searchText != null) {
            addressBar.setText(searchText);
            open(searchText);
        }
    }

    /**
     * An address is opened as it is (https when it has no scheme); anything else is searched.
     */
    private void open(String text) {
        String query = text.trim();
        if (Patterns.WEB_URL.matcher(query).matches()) {
            webView.loadUrl(query.contains("://") ? query : "https://" + query);
        } else {
            webView.loadUrl("https://www.google.com/search?q=" + Uri.encode(query));
        }
    }
}
