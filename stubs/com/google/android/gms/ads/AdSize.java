package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (ad SDK, not served here): banner sizes. */
public enum AdSize { SMART_BANNER }
