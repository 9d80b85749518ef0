package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's native ad (ad SDK, not served here): it loads at once. */
public class NativeAd extends LoadingAd<NativeAdListener> {
    public NativeAd(Context context, String placementId) {
    }
}
