package com.facebook.ads;

/** Stand-in for Facebook Audience Network (ad SDK, not served here): a failed load; never made. */
public class AdError {
}
