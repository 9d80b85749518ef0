/*
 * Builds the home grid from SQLiteHelper.dataOfChapters. In ad mode it inserts empty placeholder
 * items and makes every fifth cell span both columns. On each resume it fetches the ad switches
 * and then the ad unit ids from the web API through Retrofit, and stores them in static Constants
 * fields that other screens read. The options menu opens purchase, favorites, rating, sharing and
 * more-apps actions. Back shows an exit dialog that can carry a native ad.
 */
package com.elrenia.hindibhagavadgita;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.onesignal.OneSignal;
import com.elrenia.hindibhagavadgita.adapter.RecyclerAdapterfirst;
import com.elrenia.hindibhagavadgita.database.SQLiteHelper;
import com.elrenia.hindibhagavadgita.iap.iapvar;
import com.elrenia.hindibhagavadgita.model.Ad_status;
import com.elrenia.hindibhagavadgita.model.Ad_units;
import com.elrenia.hindibhagavadgita.model.ResponseParam;
import com.elrenia.hindibhagavadgita.webapi.ApiClient;
import com.elrenia.hindibhagavadgita.webapi.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: a two-column grid of items from dataOfChapters, with ad cells mixed in unless ads
 * were removed by a purchase.
 */
public class FirstActivity extends AppCompatActivity {
    /**
     * Chapter items from the database. In ad mode they are mixed with empty DataModel placeholders
     * at the ad positions.
     */
    private ArrayList<DataModel> arrayList;
    RecyclerView recyclerView;

    private RecyclerAdapterfirst adapter;//(2 grid)
    private SQLiteHelper helper;
    /**
     * Per-position view types for the adapter: 1 for an item and 2 for an ad slot. It is filled
     * only in ad mode.
     */
    int[] viewTypes;
    NativeAd nativeAd;
    ImageView img;

    private ArrayList<Ad_status> ad_statuses;
    private ArrayList<Ad_units> ad_unitses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created empty so the fields are non-null before any web response replaces them.
        ad_statuses = new ArrayList<>();
        ad_unitses = new ArrayList<>();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        // Starts the OneSignal push SDK so that notifications arriving while the app is open
        // appear as system notifications, and the device unsubscribes when notifications are
        // disabled.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // Registers an email with OneSignal. Both result callbacks are empty, so success and
        // failure are not acted on.
        OneSignal.setEmail("contact@mail.example", "...", new OneSignal.EmailUpdateHandler() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(OneSignal.EmailUpdateError error) {

            }
        });


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.recycler);
        helper = new SQLiteHelper(this);
        // Loaded once here; unlike FavoriteActivity, this screen does not reload or rebuild the
        // grid on resume.
        arrayList = helper.dataOfChapters();

        initViews();
    }

    private void initViews() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        // iapvar.ads_v1 is true after the ad-removal purchase in SalesActivity; then the grid has
        // only plain two-column cells and no placeholders.
        if (iapvar.ads_v1)
        {
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        else {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Positions 4, 9, 14 and so on span both columns. These are the same indices
                    // where placeholders are inserted below, so each ad cell is full width.
                    if ((position + 1) % 5 == 0) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        if (iapvar.ads_v1) {
            adapter = new RecyclerAdapterfirst(this, arrayList, viewTypes);
        } else {
            // one ad slot after every four items, plus one extra slot
            int dividedItems = ((arrayList.size() / 5) + arrayList.size()) + 1;
            Log.i("list", "initViews: " + dividedItems);
            viewTypes = new int[dividedItems];
            for (int i = 0; i < dividedItems; i++) {
                if ((i == 0)) {
                    viewTypes[0] = 1;
                } else if ((i + 1) % 5 == 0) {
                    Log.i("chdevide", "initViews: " + i);
                    // Each insert shifts the later chapters right, so the view type 2 entries and
                    // the placeholder items stay at the same indices.
                    arrayList.add(i, new DataModel());
                    viewTypes[i] = 2;
                } else {
                    viewTypes[i] = 1;
                }
            }
            adapter = new RecyclerAdapterfirst(this, arrayList, viewTypes);
        }
        Log.i("list", "onResponse: " + arrayList.size());
        Log.i("list", "onResponse: " + viewTypes);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the ad settings are fetched again each time the screen returns
        // to the foreground.
        getAdStatusInfo();
    }

    /**
     * Asks the web API which ad types are switched on and copies each value into a static
     * Constants field. Only a successful response leads on to getAdsInfo, so the unit ids are
     * requested after the switches.
     */
    public void getAdStatusInfo() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseParam> call = apiInterface.getAdsStatus();
        call.enqueue(new Callback<ResponseParam>() {
            @Override
            public void onResponse(Call<ResponseParam> call, Response<ResponseParam> response) {

                try {
                    if (response.body() != null) {
                        // Only a body whose status is "1" is used; any other status, and a null
                        // body, leave Constants unchanged.
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            ad_statuses = response.body().getAd_status();
                            // Values are read by list position, from 0 up to 6. A list shorter
                            // than seven entries, or a non-numeric status, throws partway through;
                            // the catch below takes it, and the fields already assigned keep their
                            // new values.
                            Constants.splashAdStatus = Integer.parseInt(ad_statuses.get(0).getStatus());
                            Constants.returnAdStatus = Integer.parseInt(ad_statuses.get(1).getStatus());
                            Constants.sliderAdStatus = Integer.parseInt(ad_statuses.get(2).getStatus());
                            Constants.bannerAdStatus = Integer.parseInt(ad_statuses.get(3).getStatus());
                            Constants.interstitalAdStatus = Integer.parseInt(ad_statuses.get(4).getStatus());
                            Constants.rewardStatus = Integer.parseInt(ad_statuses.get(5).getStatus());
                            Constants.nativeAdStatus = Integer.parseInt(ad_statuses.get(6).getStatus());
                            // Position 6 feeds the native setting and all three fb* settings, so
                            // they always end up equal.
                            Constants.fbbannerAdStatus = Integer.parseInt(ad_statuses.get(6).getStatus());
                            Constants.fbinterstitalAdStatus = Integer.parseInt(ad_statuses.get(6).getStatus());
                            Constants.fbnativeAdStatus = Integer.parseInt(ad_statuses.get(6).getStatus());
                            getAdsInfo();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, and Constants keeps its previous values.
            @Override
            public void onFailure(Call<ResponseParam> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the ad unit ids for Constants.AppId and copies the first entry's ids into Constants.
     * The AppId in the response overwrites the one just sent, so the next request uses the value
     * from the server.
     */
    private void getAdsInfo() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseParam> call = apiInterface.getAdsIdsList(String.valueOf(Constants.AppId));
        call.enqueue(new Callback<ResponseParam>() {
            @Override
            public void onResponse(Call<ResponseParam> call, Response<ResponseParam> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            ad_unitses = response.body().getAd_units();
                            // Only the first ad_units entry is used. An empty list throws here,
                            // and the catch below takes it.
                            Constants.ad_unit_id = ad_unitses.get(0).getAd_unit_id();
                            Constants.AppId = ad_unitses.get(0).getApplication_id();
                            Constants.StartappID = ad_unitses.get(0).getStartappID();
                            Constants.AdmobAppID = ad_unitses.get(0).getAdmobAppID();
                            Constants.BannerAdunitID = ad_unitses.get(0).getBannerAdunitID();
                            Constants.InterstitalAdunitID = ad_unitses.get(0).getInterstitalAdunitID();
                            Constants.RewardVideoUnitID = ad_unitses.get(0).getRewardVideoUnitID();
                            Constants.NativeUnitID = ad_unitses.get(0).getNativeUnitID();
                            Constants.fbBannerAdunitID = ad_unitses.get(0).getFbBannerAdunitID();
                            Constants.fbInterstitalAdunitID = ad_unitses.get(0).getFbInterstitalAdunitID();
                            Constants.fbNativeUnitID = ad_unitses.get(0).getFbNativeUnitID();
                            Log.i("fbNativeUnitID", "onResponse: " + Constants.fbNativeUnitID);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so earlier unit ids stay in place.
            @Override
            public void onFailure(Call<ResponseParam> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.purchese:
                Intent intent=new Intent(this,SalesActivity.class);
                startActivity(intent);
                return true;

            case R.id.menu_fav:
                // Sets the shared counter to 1 before it opens favorites; FavoriteActivity sets
                // the same value in onCreate.
                Constants.count=1;
                Intent intent1=new Intent(this,FavoriteActivity.class);
                startActivity(intent1);
                return true;

            case R.id.menu_rateapp:
                final String name = getPackageName();
                try {
                    // The market: scheme opens the store app. ActivityNotFoundException means no
                    // app handles it, so the store web page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + name)));

                } catch (ActivityNotFoundException unused) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + name)));
                }
                return true;

            case R.id.menu_share:
                share();
                return true;

            case R.id.menu_moreapp:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Sends a plain-text share with the app name as the subject and the store listing for this
     * package as the body, through the system chooser.
     */
    private void share(){
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        String extraText = " - https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
        send.putExtra(Intent.EXTRA_TEXT, extraText);
        startActivity(Intent.createChooser(send, "Share Via"));
    }
    @Override
    public void onBackPressed()
    {
        // Back never closes the screen directly; it always asks through the exit dialog first.
        exitAlertDialog();
    }

    /**
     * Builds a new dialog on each back press. After an ad-removal purchase the native ad area is
     * hidden; otherwise a new Facebook NativeAd is loaded with Constants.fbNativeUnitID, which is
     * empty or stale until getAdsInfo has filled it.
     */
    public void exitAlertDialog(){
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.exitalert_dialog);
        dialog.setCancelable(true);
        final RelativeLayout nativeAdContainer = dialog.findViewById(R.id.native_banner_ad_container);
        if (iapvar.ads_v1)
        {
            nativeAdContainer.setVisibility(View.GONE);
        }
        else {
            final NativeAd nativeAd = new NativeAd(this, Constants.fbNativeUnitID);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The ad is rendered at height 300 into the dialog container only once it
                    // reports as loaded. Load errors leave the container empty.
                    if (nativeAd.isAdLoaded()) {
                        View adView = NativeAdView.render(FirstActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                        nativeAdContainer.addView(adView);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            nativeAd.loadAd();
        }
        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes closes the dialog, finishes this activity and then ends the whole process
                // with System.exit(0).
                dialog.dismiss();
                finish();
                System.exit(0);
            }
        });
        dialog.show();
    }
}
