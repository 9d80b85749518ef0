package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (ad SDK, not served here): told when an interstitial closes. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
