/*
 * A launcher activity with no content view of its own.
 */
package ugo.uclite.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: opens the home screen and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class));
        // finish removes the splash from the back stack, so pressing back from HomeActivity does
        // not return here.
        finish();
    }
}
