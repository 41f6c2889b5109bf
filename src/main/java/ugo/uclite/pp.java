/*
 * A privacy-policy activity whose only logic is in onCreate. It inflates the about-us layout,
 * finds that layout's text view b and replaces its text with a fixed policy string split into
 * lines by newline characters.
 */
package ugo.uclite;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy in the same one-text layout as aboutus.
 */
public class pp extends AppCompatActivity {
    TextView b;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        b=findViewById(R.id.b);
        b.setText("This app does not collect personal information.\nPages you open are loaded from their own websites, under their own privacy policies.\nAds are served by third-party ad networks, which may use device identifiers as their own policies describe.\nEmail us\nsupport@mail.example");
    }
}
