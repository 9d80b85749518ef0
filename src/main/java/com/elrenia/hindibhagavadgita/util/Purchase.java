package com.elrenia.hindibhagavadgita.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store reports it in JSON. */
public class Purchase {
    private final String mSku;

    public Purchase(String json) throws JSONException {
        mSku = new JSONObject(json).getString("productId");
    }

    public String getSku() {
        return mSku;
    }
}
