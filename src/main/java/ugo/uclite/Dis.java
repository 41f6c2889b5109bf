/*
 * Shows a fixed disclaimer screen: onCreate inflates activity_dis, looks up the text view with id
 * b and sets a hard-coded notice about linked content and how to get in touch.
 */
package ugo.uclite;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Dis extends AppCompatActivity {
    TextView b;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis);
        b=findViewById(R.id.b);
        b.setText("Content presented in this app is collected from the internet.\n we just provide links for any issue we are not responsible.\nif any issue please contact to ower of website\nEmail us\nsupport@mail.example");
    }
}
