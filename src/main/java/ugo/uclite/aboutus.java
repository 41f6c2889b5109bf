/*
 * Shows a fixed about screen: onCreate inflates activity_aboutus and fills the text view with id b
 * with a one-line description.
 */
package ugo.uclite;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class aboutus extends AppCompatActivity {
    TextView b;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        b=findViewById(R.id.b);
        b.setText("UC browser new is a fast , Secure and High speed browser ");
    }
}
