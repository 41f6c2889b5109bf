/*
 * Builds the home screen and routes the user from it to the in-app browser, the store page,
 * sharing and voice search. onCreate wires the toolbar, drawer and views, then fetches the section
 * list over Retrofit. A non-empty reply is cached as JSON and shown, while an empty reply or a
 * failed call falls back to the stored copy. The first section fills a horizontal story row and
 * the rest go to a vertical sections list, after which a rating dialog may appear. Back presses go
 * through an exit dialog, which alone performs the real back.
 */
package ugo.uclite.view;

import admost.sdk.AdMostView;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ugo.uclite.MainApplication;
import ugo.uclite.R;
import ugo.uclite.adapter.HomeSectionsAdapter;
import ugo.uclite.adapter.StoryAdapter;
import ugo.uclite.api.GetAppListService;
import ugo.uclite.callback.AdCloseCallback;
import ugo.uclite.dialouge.ExitDialogue;
import ugo.uclite.dialouge.RatingDialog;
import ugo.uclite.manager.PreferenceKeeper;
import ugo.uclite.model.Section;
import ugo.uclite.network.RetrofitClientInstance;
import ugo.uclite.util.AdmobUtils;
import ugo.uclite.util.AdmostAdUtils;
import ugo.uclite.util.CommonUtil;
import ugo.uclite.util.HorizontalItemDecoration;

/**
 * adClosed from AdCloseCallback reopens the same exit dialog that a back press shows, unless the
 * activity is already finishing.
 */
public class HomeActivity extends AppCompatActivity implements AdCloseCallback {


    TextView searchTextView;

    /*###ADS###*/
    private InterstitialAd backInterstitialAds;
    /**
     * These ad views are resumed, paused and destroyed alongside the activity, and only when they
     * are non-null.
     */
    private AdMostView nativeBannerAd  , adMostBannerView ;


    /*###ADS###*/


    /*###LAYOUTS###*/
    LinearLayout shimmerLayout, dataShimmerLayout;
    /*###LAYOUTS###*/

    /*###RELEATED SECTION RV###*/
    RecyclerView storyRecyclerView, sectionRecyclerView;
    /**
     * A vertical manager for the list of sections that remain after the first one is taken for the
     * story row.
     */
    LinearLayoutManager sectionLLManager;
    /*###RELEATED SECTION RV###*/

    ActionBarDrawerToggle actionBarDrawerToggle;

    /**
     * App level instance
     */
    private MainApplication mainApplication;

    /**
     * boolean value indicating whether interstitial ad has been shown or not
     */
    private boolean interstitialShown = false;


    /**
     * The order matters. The layout must be set before ButterKnife binds the click handlers,
     * because binding looks the views up and throws if one is missing. The toolbar must be set
     * before the drawer, which uses the support action bar. init must run before the fetch,
     * because its callback uses the layouts and the RecyclerView found there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(HomeActivity.this);
        configureToolbar();
        setUpDrawer();
        init();
        getSectionsData();
    }



    /**
     * Loads the bottom banner and the middle native ad through AdmobUtils; each gets its parent
     * container and its ad view by id.
     */
    private void setUpAds() {
        setUpAdmobBottomBanner();
        setUpAdmobNativeAd();
    }

    private void setUpAdmobNativeAd() {
        LinearLayout bannerParentContainer= findViewById(R.id.ad_container);
        // The final string is a tag passed along with the ad unit string resource and the two
        // containers.
        AdmobUtils.loadPreloadedNativeAd(HomeActivity.this , HomeActivity.this.getString(R.string.admob_home_native) , bannerParentContainer, findViewById(R.id.home_admob_native), "HOME_NATIVE_MIDDLE");
    }


    private void setUpAdmobBottomBanner() {
        LinearLayout bannerParentContainer = findViewById(R.id.banner_parent_container);
        AdView bottonAdView = findViewById(R.id.admob_bottom_banner);
        AdmobUtils.loadBannerAd(getBaseContext() , bannerParentContainer , bottonAdView);
    }


    /**
     * The same pair of slots, the native ad and the banner, filled through AdmostAdUtils instead,
     * each with its own container and tag.
     */
    private void setUpAdmostAds() {
        setUpPreloadedNativeAd();
        setUpPreloadedNativeBannerAd();
    }

    private void setUpPreloadedNativeAd() {
        //Native Static;
        String placementId  = "YOUR_ADMOST_NATIVE_ZONE_ID"; //Home Native List Page
        String tag = "HOME_NATIVE_MIDDLE_V2" ;
        LinearLayout parentContainer = findViewById(R.id.ad_container);
        LinearLayout admostContainer = findViewById(R.id.native_ad_container);
        AdmostAdUtils.loadPreloadedNativeAd(placementId , this, tag , parentContainer , admostContainer);
    }

    private void setUpPreloadedNativeBannerAd(){
        //Banner Static
        String placementId  = "YOUR_ADMOST_BANNER_ZONE_ID"; //Homepage Native Banner
        LinearLayout parentContainer = findViewById(R.id.banner_parent_container);
        LinearLayout admostContainer = findViewById(R.id.admost_container);
        AdmostAdUtils.loadPreloadedNativeBannerAd(placementId , this, "HOME_BANNER_V2" , parentContainer , admostContainer);
    }

    private void init() {
        searchTextView = findViewById(R.id.search_box);
        Drawable icon = ContextCompat.getDrawable(HomeActivity.this, R.drawable.search);
        // setCompoundDrawables draws a drawable within its own bounds, so the icon gets a 20dp
        // square here; zero bounds would leave it invisible.
        icon.setBounds(0, 0, CommonUtil.dpToPixel(this, 20), CommonUtil.dpToPixel(this, 20));
        searchTextView.setCompoundDrawables(icon, null, null, null);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        dataShimmerLayout = findViewById(R.id.data_shimmer_layout);
        sectionRecyclerView = findViewById(R.id.sections_rv);
        sectionLLManager = new LinearLayoutManager(this);
        sectionRecyclerView.setLayoutManager(sectionLLManager);
        mainApplication = ((MainApplication) getApplication());
    }

    private void configureToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here, because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setUpDrawer() {
        DrawerLayout dl = findViewById(R.id.drawer);
        // Both accessibility descriptions, for the open and close actions, use the app name.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, dl, R.string.app_name, R.string.app_name);
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(Color.BLACK);
        dl.addDrawerListener(actionBarDrawerToggle);
        // syncState matches the toggle's icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        NavigationView navigationView = findViewById(R.id.nv);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.browser:
                        onNavIconClicked();
                        break;
                    case R.id.home:
                        dl.closeDrawers();
                        break;
                    case R.id.rate:
                        rateApp();
                        break;
                    case R.id.about:
                        openAboutUsWebView();
                        break;
                    case R.id.share:
                        shareApp();
                        break;
                }
                // Returning false means the tapped item is not marked as the selected one in the
                // drawer.
                return false;
            }
        });
    }

    private void openAboutUsWebView() {
        Intent i = new Intent(HomeActivity.this, webview.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("link", "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/about.html?alt=media");
        startActivity(i);
    }

    private void rateApp() {
        // The market scheme opens the installed store app. If no app handles it, the catch opens
        // the same listing as a web page.
        Uri uri = Uri.parse("market://details?id=" + getBaseContext().getPackageName());
        Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store off this back stack once the user leaves it, and NEW_DOCUMENT
        // with MULTIPLE_TASK opens it as its own task.
        rateApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(rateApp);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                    + getBaseContext().getPackageName())));
        }
    }

    private void shareApp() {
        Intent shareApp = new Intent(Intent.ACTION_SEND);
        shareApp.setType("text/plain");
        // setPackage limits the share to that one app. If that app is absent, startActivity throws
        // ActivityNotFoundException, the empty catch takes it and nothing happens.
        shareApp.setPackage("com.whatsapp");
        shareApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareApp.putExtra(Intent.EXTRA_TEXT, "Download the " + getString(R.string.app_name) + " app for free web browsing, video downloading and many more. "
                + "https://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName());

        try {
            // The share starts from the base context, not an activity, which is why NEW_TASK is
            // added above.
            getBaseContext().startActivity(shareApp);
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toggle consumes the home button tap by opening or closing the drawer; any other item
        // goes to the default handling.
        if (actionBarDrawerToggle.onOptionsItemSelected(menuItem)) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Bound to the toolbar icon through HomeActivity_ViewBinding and also called directly by the
     * drawer's browser item.
     */
    @OnClick(R.id.browser_nav)
    public void onNavIconClicked() {
        startActivity(new Intent(this, WebViewV2.class));
    }

    @OnClick(R.id.search_box)
    public void onSearchTextViewClicked() {
        startActivity(new Intent(this, WebViewV2.class));
    }


    @OnClick(R.id.google_mic)
    public void onGoogleMicClicked(){
        // Free-form English recognition. Request code 1 must match the check in onActivityResult.
        Intent voiceToTextIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceToTextIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL , RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        voiceToTextIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE , "en-US");
        try{
            startActivityForResult(voiceToTextIntent , 1);
        }
        catch (ActivityNotFoundException activityNotFoundException){
            Toast.makeText(getBaseContext() , getString(R.string.voice_to_text_not_supported_txt) , Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode== Activity.RESULT_OK && data != null) {
            // The recognizer orders its results best match first, so index 0 is the text sent to
            // WebViewV2 as "searchText".
            String voiceText = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
            Intent intent = new Intent(this, WebViewV2.class);
            intent.putExtra("searchText" , voiceText);
            startActivity(intent);
        }
    }


    /**
     * The call is asynchronous; until a callback runs, the shimmer placeholders stay on screen.
     */
    private void getSectionsData() {
        GetAppListService getAppListService = RetrofitClientInstance.getRetrofitInstance().create(GetAppListService.class);
        getAppListService.getSections().enqueue(new Callback<List<Section>>() {
            @Override

            public void onResponse(Call<List<Section>> call, Response<List<Section>> response) {
                // Retrofit gives a null body for a non-2xx reply, so that case takes the same
                // fallback as an empty list.
                List<Section> sections = response.body();
                if(sections == null || sections.size() == 0){
                    // try to get the stored sections
                    sections = CommonUtil.getStoredSections(getBaseContext());
                    setUpSections(sections);
                    return ;
                }
                // Caching the fresh list lets the fallback branches show it when a later fetch
                // fails.
                PreferenceKeeper.saveApiResponse(CommonUtil.getJson(sections));
                if (sections != null) {
                    setUpSections(sections);
                }
            }

            @Override
            public void onFailure(Call<List<Section>> call, Throwable t) {
                // try to get the stored sections
                List<Section> sections = CommonUtil.getStoredSections(getBaseContext());
                setUpSections(sections);
            }
        });
    }

    /**
     * Requires a list with at least one section. Index 0 feeds the story row and is then removed
     * from the same list before it reaches the adapter, so five fetched sections give one story
     * row and four list rows.
     */
    private void setUpSections(List<Section> sections) {
        Section relatedSection = sections.get(0);
        setUpStorySection(relatedSection);
        sections.remove(0);
        shimmerLayout.setVisibility(View.GONE);
        dataShimmerLayout.setVisibility(View.GONE);
        sectionRecyclerView.setVisibility(View.VISIBLE);
        HomeSectionsAdapter sectionsAdapter = new HomeSectionsAdapter(this, sections , getSupportFragmentManager());
        sectionRecyclerView.setAdapter(sectionsAdapter);
        sectionRecyclerView.setNestedScrollingEnabled(false);
        // The rating check runs after every successful setup, whether the data came from the
        // network or from storage.
        showRatingDialougeIfRequired();
    }

    private void showRatingDialougeIfRequired() {
        boolean isAppRated = PreferenceKeeper.isAppRated();
        int appSession = PreferenceKeeper.getAppSessionCount();
        // It shows on session counts divisible by 3 (0, 3, 6 and so on) until the app is marked
        // rated. commitAllowingStateLoss lets the add go through even if the network callback
        // lands after the state has been saved.
        if(!isAppRated && appSession % 3 == 0){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RatingDialog ratingDialog = RatingDialog.newInstance();
            fragmentTransaction.add(ratingDialog, "rating_dialog");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }





    private void setUpStorySection(Section section) {
        storyRecyclerView = findViewById(R.id.story_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        storyRecyclerView.setLayoutManager(linearLayoutManager);
        // The story adapter receives the elements of the first section only.
        StoryAdapter storyAdapter = new StoryAdapter(this, section.elements , getSupportFragmentManager());
        storyRecyclerView.setAdapter(storyAdapter);
        // Adds 10dp spacing between story items.
        storyRecyclerView.addItemDecoration(new HorizontalItemDecoration(CommonUtil.dpToPixel(this, 10)));
        storyRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the exit dialog decides.
        ExitDialogue exitDialogue = getExitDialogue();
        exitDialogue.show(getSupportFragmentManager() , "C");
    }

    private ExitDialogue getExitDialogue() {
        // The first action does nothing. The second calls super.onBackPressed, because calling
        // this class's onBackPressed would only show the dialog again.
        return ExitDialogue.newInstance(new ExitDialogue.ButtonDialogAction() {
            @Override
            public void onButtonClicked() {
            }
        }, new ExitDialogue.ButtonDialogAction() {
            @Override
            public void onButtonClicked() {
                HomeActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ans = super.onCreateOptionsMenu(menu);
        MenuCompat.setGroupDividerEnabled(menu, true);
        return ans;
    }

    @Override
    public void adClosed() {
        // The check keeps the dialog from being shown on an activity that is already closing.
        if(!isFinishing()){
            ExitDialogue exitDialogue = getExitDialogue() ;
            exitDialogue.show(getSupportFragmentManager() , "C");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adMostBannerView != null){
            adMostBannerView.resume();
        }
        if(nativeBannerAd != null){
            nativeBannerAd.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(adMostBannerView != null){
            adMostBannerView.pause();
        }
        if(nativeBannerAd != null){
            nativeBannerAd.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adMostBannerView != null){
            adMostBannerView.destroy();
        }
        if(nativeBannerAd != null){
            nativeBannerAd.destroy();
        }
    }

    /**
     * Without a call to super, the bundle stays empty, so a recreated activity rebuilds everything
     * and fetches the sections again from onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
