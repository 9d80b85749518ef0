package com.facebook.ads;

/** Stand-in for Facebook Audience Network (ad SDK, not served here): an ad. */
public interface Ad {
}
