package com.elrenia.hindibhagavadgita.util;

import java.util.HashMap;
import java.util.Map;

/** What an inventory query found: the products' details and the purchases the user owns. */
public class Inventory {
    public Map<String, SkuDetails> mSkuMap = new HashMap<>();
    Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public boolean hasDetails(String sku) {
        return mSkuMap.containsKey(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }
}
