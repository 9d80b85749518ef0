package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** Stand-in for Facebook Audience Network's native ad view (ad SDK, not served here). */
public class NativeAdView {
    public enum Type { HEIGHT_300 }

    /** A plain view that reads "Ad", 300dp high. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinHeight((int) (300 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
