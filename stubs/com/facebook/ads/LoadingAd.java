package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network (ad SDK, not served here): an ad that loads at once and
 * tells its listener, if one is set by then.
 */
abstract class LoadingAd<L extends AdListener> implements Ad {
    L listener;
    boolean loaded;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
