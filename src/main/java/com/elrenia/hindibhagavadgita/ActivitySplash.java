/*
 * Decides at launch whether ad settings can be fetched, then hands over to FirstActivity. onCreate
 * shows a full-screen splash, starts OneSignal and runs a background thread that waits about two
 * seconds before it checks connectivity. When online, getAdStatusInfo loads per-placement ad flags
 * into Constants. Only when its status is "1" does it chain to getAdsInfo, which loads the ad unit
 * IDs. Every path through that chain ends in a single openFirstActivity call, so FirstActivity
 * reads whatever Constants hold at that moment.
 */
package com.elrenia.hindibhagavadgita;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.onesignal.OneSignal;
import com.elrenia.hindibhagavadgita.model.Ad_status;
import com.elrenia.hindibhagavadgita.model.Ad_units;
import com.elrenia.hindibhagavadgita.model.ResponseParam;
import com.elrenia.hindibhagavadgita.webapi.ApiClient;
import com.elrenia.hindibhagavadgita.webapi.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Launcher screen. After a short delay it opens FirstActivity, either straight away when offline
 * or once the ad requests have answered. When a request fails or brings no usable answer,
 * FirstActivity opens with Constants as they are.
 */
public class ActivitySplash extends AppCompatActivity {

    /**
     * Replaced wholesale by the list from the status response and only read inside that callback.
     */
    private ArrayList<Ad_status> ad_statuses=new ArrayList<>();
    /**
     * Replaced wholesale by the list from the ad-units response and only read inside that
     * callback.
     */
    private ArrayList<Ad_units> ad_unitses=new ArrayList<>();


    /**
     * Resolved at runtime to the simple class name, "ActivitySplash".
     */
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which is why these window
        // calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // Notifications are shown even while the app is in the foreground, and the device is
        // unsubscribed when the user turns notifications off.
        OneSignal.startInit(ActivitySplash.this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // Both callbacks are empty, so the email update's outcome has no effect on the splash
        // flow.
        OneSignal.setEmail("user@mail.example", "...", new OneSignal.EmailUpdateHandler() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(OneSignal.EmailUpdateError emailUpdateError) {
            }
        });

        // The wait runs off the UI thread, so the splash layout stays drawn while it sleeps.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Twenty sleeps of 100 ms give a 2000 ms wait. An interrupt ends the wait
                    // early, but the finally block still runs, so the app always moves on.
                    int waited = 0;
                    while (waited < 2000) {
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // When offline, both requests are skipped and FirstActivity opens with
                    // Constants as they are.
                    if (Constants.isCheckInternetcon(ActivitySplash.this)) {
                        getAdStatusInfo();
                    } else {
                        openFirstActivity();
                    }
                }
            }
        }.start();
    }

    /**
     * finish takes the splash off the back stack, so pressing Back in FirstActivity doesn't return
     * here.
     */
    private void openFirstActivity() {
        Intent intent = new Intent(getApplicationContext(), FirstActivity.class);
        startActivity(intent);
        finish();
    }

    private void getAdStatusInfo() {
        // enqueue is asynchronous, so this method returns at once and the flow continues in the
        // callback.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        final Call<ResponseParam> res = apiInterface.getAdsStatus();
        res.enqueue(new retrofit2.Callback<ResponseParam>() {
            @Override
            public void onResponse(Call<ResponseParam> call, Response<ResponseParam> response) {
                try {
                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        // Only a status of "1", in any letter case, counts as success; any other
                        // value falls through to open FirstActivity without ad IDs.
                        if (status.equalsIgnoreCase("1")) {
                            ad_statuses = response.body().getAd_status();

                            // Entries are read by position: 0 splash, 1 return, 2 slider, 3
                            // banner, 4 interstitial, 5 reward. A list shorter than seven or a
                            // non-numeric status throws, the throw is caught below, and only the
                            // fields assigned before it keep new values.
                            Constants.splashAdStatus = Integer.parseInt(ad_statuses.get(0).getStatus());
                            Constants.returnAdStatus = Integer.parseInt(ad_statuses.get(1).getStatus());
                            Constants.sliderAdStatus = Integer.parseInt(ad_statuses.get(2).getStatus());
                            Constants.bannerAdStatus = Integer.parseInt(ad_statuses.get(3).getStatus());
                            Constants.interstitalAdStatus = Integer.parseInt(ad_statuses.get(4).getStatus());
                            Constants.rewardStatus = Integer.parseInt(ad_statuses.get(5).getStatus());

                            // The seventh entry's status is copied into all four of the native and
                            // Facebook flags.
                            Constants.nativeAdStatus = Integer.parseInt(ad_statuses.get(6).getStatus());
                            Constants.fbbannerAdStatus = Integer.parseInt(ad_statuses.get(6).getStatus());
                            Constants.fbinterstitalAdStatus = Integer.parseInt(ad_statuses.get(6).getStatus());
                            Constants.fbnativeAdStatus = Integer.parseInt(ad_statuses.get(6).getStatus());

                            // Returning here leaves the single openFirstActivity call to
                            // getAdsInfo, which runs only after the flags are set.
                            getAdsInfo();
                            return;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Reached on a null body, a status other than "1", or a caught exception.
                openFirstActivity();
            }

            @Override
            public void onFailure(Call<ResponseParam> call, Throwable t) {
                // A network or conversion failure moves on without ad settings.
                Log.i(TAG, "onFailure: ");
                openFirstActivity();
            }
        });

    }

    private void getAdsInfo() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Constants.AppId, "14" unless changed, is sent as the request argument.
        final Call<ResponseParam> res = apiInterface.getAdsIdsList(String.valueOf(Constants.AppId));
        res.enqueue(new retrofit2.Callback<ResponseParam>() {
            @Override
            public void onResponse(Call<ResponseParam> call, Response<ResponseParam> response) {
                try {
                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("1")) {

                            ad_unitses = response.body().getAd_units();

                            // An empty list stores no IDs; FirstActivity is still started below.
                            if (ad_unitses.size() > 0){
                                // Only the first ad-unit entry is used; any further entries are
                                // ignored.
                                Constants.ad_unit_id = ad_unitses.get(0).getAd_unit_id();
                                Constants.StartappID = ad_unitses.get(0).getStartappID();
                                Constants.AdmobAppID = ad_unitses.get(0).getAdmobAppID();
                                Constants.BannerAdunitID = ad_unitses.get(0).getBannerAdunitID();
                                Constants.InterstitalAdunitID = ad_unitses.get(0).getInterstitalAdunitID();
                                Constants.RewardVideoUnitID = ad_unitses.get(0).getRewardVideoUnitID();
                                Constants.NativeUnitID = ad_unitses.get(0).getNativeUnitID();
                                Constants.fbBannerAdunitID = ad_unitses.get(0).getFbBannerAdunitID();
                                Constants.fbInterstitalAdunitID = ad_unitses.get(0).getFbInterstitalAdunitID();
                                Constants.fbNativeUnitID = ad_unitses.get(0).getFbNativeUnitID();

                                // On this path FirstActivity is started only after every ID field
                                // above is assigned.
                                openFirstActivity();
                                return;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A null status or null unit list is caught here too and then falls through to
                    // open FirstActivity.
                    ex.printStackTrace();
                }
                openFirstActivity();
            }

            @Override
            public void onFailure(Call<ResponseParam> call, Throwable t) {
                Log.i(TAG, "onFailure: ");
                openFirstActivity();
            }
        });

    }
}
