/*
 * Holds the app's shared settings as mutable statics, plus helpers that depend on them. The splash
 * screen fills the ad status flags and ad unit IDs at launch, and DescriptionActivity reads
 * bannerAdStatus to choose which banner to build. isCheckInternetcon gates both the splash
 * requests and the banner loading. Each of the three load methods adds one banner view to the
 * RelativeLayout it is given.
 */
package com.elrenia.hindibhagavadgita;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

public class Constants {

    public static String sArrayPrefKey = "array";
    public static String sStoreBoolean = "saveBoolean";
    public static String RegId = "";
    public static String IMEI = "";
    public static String PrivacyAccept = "Accepted";
    public static String StartappID;
    public static String AdmobAppID;
    /**
     * Sent as the argument of the splash's ad-units request.
     */
    public static String AppId = "14";
    /**
     * These ID fields stay null until the splash's ad-units request succeeds with at least one
     * entry.
     */
    public static String ad_unit_id;
    public static String BannerAdunitID;
    public static String InterstitalAdunitID;
    public static String RewardVideoUnitID;
    public static String NativeUnitID;
    public static String fbBannerAdunitID;
    public static String fbInterstitalAdunitID;
    public static String fbNativeUnitID;

    /**
     * All flags are 0 until the splash fills them. DescriptionActivity treats bannerAdStatus 1, 2
     * and 3 as StartApp, AdMob and Facebook, and any other value as no banner.
     */
    public static int splashAdStatus;
    public static int returnAdStatus;
    public static int sliderAdStatus;
    public static int bannerAdStatus;
    public static int interstitalAdStatus;
    public static int rewardStatus;
    public static int nativeAdStatus;

    public static int fbbannerAdStatus;
    public static int fbinterstitalAdStatus;
    public static int fbnativeAdStatus;

    public static int SPLASH_TIME_OUT = 1500;

    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String SHARED_PREF = "ah_firebase";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

    public static final int PERMISSION_CALLBACK_CONSTANT = 111;
    public static final int REQUEST_PERMISSION_SETTING = 200;

    public static String PrefeKeyToken = "firebase";
    public static String PrefeKeyCount = "count";
    /**
     * DescriptionActivity shows its delete button when this is 1 and hides it when this is 0.
     */
    public static int count = 0;

    //Method to check Internet connection
    public static boolean isCheckInternetcon(Context context) {
        // Returns true as soon as any network reports CONNECTED, and false when the service is
        // unavailable or no network is connected.
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null) {
                for (android.net.NetworkInfo networkInfo : netInfo) {
                    if (networkInfo.getState() == android.net.NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }

            Handler mHandler = new Handler(context.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        return false;
    }

    /**
     * Adds a StartApp banner at its own size, centred horizontally; no ad ID is passed to it here.
     */
    public static void loadStartappBannerAd(Context context, RelativeLayout adLayout) {
        Banner startAppBanner = new Banner(context);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adLayout.addView(startAppBanner, bannerParameters);
    }

    public static void loadAdmobBannerAd(Context context, RelativeLayout adLayout) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        // Uses the banner ID stored by the splash's ad-units request.
        adView.setAdUnitId(Constants.BannerAdunitID);
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("2D69A39E11D8DDFF33D5E7F4D07AFA23")
                .build();
        adView.loadAd(request);
        // Full parent width lets the smart banner size itself to the screen width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adLayout.addView(adView, params);
    }

    public static void loadfacebookBannerAd(Context context, RelativeLayout layout){
        Log.e("run BannerAdunitID"," == "+BannerAdunitID);
        // A value of exactly one space skips the ad. The field must already be non-null, which
        // happens only after the splash has stored the ad unit IDs.
        if (!fbBannerAdunitID.equals(" ")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, fbBannerAdunitID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layout.addView(adView, params);
            // Request an ad
            adView.loadAd();
        }
    }

}
