package com.facebook.ads;

/** Stand-in for Facebook Audience Network (ad SDK, not served here): a native ad's events. */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
