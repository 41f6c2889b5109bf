/*
 * Start screen with a bottom banner ad, a start button that opens WebViewV2, an options menu for
 * sharing, a store page and info screens, and an exit confirmation on back. The banner is loaded
 * from onCreate before the button is wired. Back presses show ExitDialogue, and only its second
 * action lets the activity's default back handling run.
 */
package ugo.uclite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ugo.uclite.dialouge.ExitDialogue;
import ugo.uclite.view.WebViewV2;

public class welcome extends AppCompatActivity {
    Button button;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;

    InterstitialAd interstitialAd;
    private LinearLayout adView;
    private final String TAG2 =
            Activity.class.getSimpleName();
    private final String TAG = welcome.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setUpAds();
        button=findViewById(R.id.start);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(welcome.this,WebViewV2.class));
            }
        });

    }

    private void setUpAds() {
        setUpGoogleBannerAds();
    }


    private void setUpGoogleBannerAds() {
        // Loads one banner with a default request built with no extra options.
        AdView adView = findViewById(R.id.bottom_google_banner_ad);
        adView.loadAd(new AdRequest.Builder().build());
    }


    private void setUpFBNativeAd() {
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.item_menu,menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();


        if (id == R.id.invite) {

            try {

                // The share text is the app name plus a fixed store link, sent as plain text
                // through a chooser.
                String shareText = "Download " + getResources().getString(R.string.app_name);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, shareText + "\nhttps://play.google.com/store/apps/details?id=uc.ucmini.browser.ucbrowser");
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share this via"));
            } catch (Exception localException) {
                localException.printStackTrace();
            }


        }
        else if (id==R.id.rateus)
        {
            // Opens the store listing in whatever app handles the link; unlike the share branch,
            // this call has no exception handling.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=uc.ucmini.browser.ucbrowser")));


        }
        else if (id==R.id.pp)
        {
            startActivity(new Intent(this,pp.class));

        }
        else if (id==R.id.about)
        {
            startActivity(new Intent(this,aboutus.class));
        }
        else if (id==R.id.dis)
        {
            startActivity(new Intent(this,Dis.class));
        }

        // True is returned for every item, matched or not, marking the selection as handled.
        return true;
    }

    private void setUpFBBannerAd() {
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
    }

    @Override
    public void onBackPressed() {

        // Back never closes the screen directly; the dialog is shown under tag C and its actions
        // decide.
        getExitDialogue().show(getSupportFragmentManager(), "C");
    }

    private ExitDialogue getExitDialogue() {
        return ExitDialogue.newInstance(
                new ExitDialogue.ButtonDialogAction() {
                    // The first action runs no code of its own here.
                    @Override
                    public void onButtonClicked() {

                    }
                },
                new ExitDialogue.ButtonDialogAction() {
                    @Override
                    public void onButtonClicked() {
                        // A qualified super call is needed because this runs in an anonymous
                        // class; calling welcome's onBackPressed would only show the dialog again
                        // instead of the default back handling that closes the activity.
                        welcome.super.onBackPressed();


                    }
                });
    }
}
