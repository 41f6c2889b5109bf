/*
 * Shows the apps of one Element, passed as a parcelable extra, in a three-column grid titled with
 * the element's name. It loads an interstitial and a bottom banner. Toolbar navigation and back
 * both pop the screen, and adClosed pops it too once the interstitial closes.
 */
package ugo.uclite.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.List;

import ugo.uclite.R;
import ugo.uclite.adapter.ListingAdapter;
import ugo.uclite.callback.AdCloseCallback;
import ugo.uclite.model.Element;
import ugo.uclite.util.AdmobUtils;
import ugo.uclite.util.CommonUtil;
import ugo.uclite.util.RecyclerViewMargin;

public class ListingActivity extends AppCompatActivity implements AdCloseCallback {
    private RecyclerView recyclerView ;
    private RecyclerView.LayoutManager layoutManager ;
    private RecyclerView.Adapter adapter ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing);
        // The intent must carry extras with an "element" parcelable; without the extras, getExtras
        // returns null and this line throws.
        Element element = getIntent().getExtras().getParcelable("element") ;
        setUpToolBar(element.name);
        setUpData(element.apps);
        // The activity passes itself twice, as the context and as the AdCloseCallback whose
        // adClosed finishes the screen.
        AdmobUtils.loadInterstitialAd(this.getString(R.string.category_interstitial) , "CATEGORY_INTERSTITIAL" , this , this , false);
        setUpAdmobBottomBanner();
    }


    public void setUpToolBar(String title){
        Toolbar toolbar = findViewById(R.id.listing_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setUpData( List<Element> elementList){
        layoutManager = new GridLayoutManager(this , 3);
        recyclerView = findViewById(R.id.list_container);
        // setHasFixedSize tells the RecyclerView that adapter changes will not alter its own size,
        // which spares it a re-layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The column count of 3 must match the grid's span count, so that the 30dp margins fall on
        // the right edges.
        recyclerView.addItemDecoration(new RecyclerViewMargin(CommonUtil.dpToPixel(this , 30) , 3 , true));
        adapter = new ListingAdapter(this , elementList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the screen, and the call to super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setUpAdmobBottomBanner() {
        LinearLayout bannerParentContainer = findViewById(R.id.banner_parent_container);
        AdView bottonAdView = findViewById(R.id.admob_bottom_banner);
        AdmobUtils.loadBannerAd(getBaseContext() , bannerParentContainer , bottonAdView);
    }


    @Override
    public void adClosed() {
        // Calls the parent's back handling, which is the same thing onBackPressed does, since that
        // override only forwards.
        super.onBackPressed();
    }

    /**
     * The bundle stays empty, so a recreated screen reads its element from the intent again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
