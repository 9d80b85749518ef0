package com.elrenia.hindibhagavadgita.iap;

/** In-app purchase state: ads_v1 is true once the remove-ads product has been bought. */
public class iapvar {
    public static boolean ads_v1 = false;
}
