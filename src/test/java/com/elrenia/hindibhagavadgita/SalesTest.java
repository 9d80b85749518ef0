/*
 * Tests the remove-ads screen against an in-process billing service that AppHost.installStore puts
 * in place before the activity is built. The plain StoreBillingService refuses every buy with
 * response code 1. PayingStore instead returns code 0 and a buy intent, and the test then plays
 * the store's reply itself by calling onActivityResult. A paid reply must finish the screen with
 * RESULT_OK, set iapvar.ads_v1, and change later screens.
 */
package com.elrenia.hindibhagavadgita;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.StoreBillingService;
import com.elrenia.hindibhagavadgita.iap.iapvar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The remove-ads purchase, against the store's billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {
    /**
     * Product id written into the purchase data the test hands back.
     */
    private static final String SKU = "com.bhagwan.bhagavadgeetainhindi";

    /** The stand-in set to paid, here only: a buy gets a buy intent, and the test answers for the store's screen. */
    private static class PayingStore extends StoreBillingService {
        /**
         * Counts getBuyIntent calls, to show a second click does not ask the store again.
         */
        int buyRequests;

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            buyRequests++;
            Bundle answer = new Bundle();
            // Code 0 tells the screen the buy may go ahead with the BUY_INTENT beside it.
            answer.putInt("RESPONSE_CODE", 0);
            // The screen launches this PendingIntent as an intent sender, and the test reads the
            // request code of that launch.
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }
    }

    @Before
    public void setUp() {
        AppHost.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SalesActivity openWith(StoreBillingService store) {
        AppHost.installStore(store);
        SalesActivity sales = Robolectric.buildActivity(SalesActivity.class).setup().get();
        // The price comes from the store's product details, so the test polls for up to 5000 ms
        // until the buy text shows it.
        AppHost.waitFor(() -> text(sales, R.id.tv_buy).startsWith("Remove ads in just"), 5000);
        return sales;
    }

    @Test
    public void purchaseScreenShowsTheStorePrice() {
        SalesActivity sales = openWith(new StoreBillingService());
        assertEquals("Remove ads in application", text(sales, R.id.tv_title));
        assertEquals("Remove ads in just " + StoreBillingService.PRICE, text(sales, R.id.tv_buy));
    }

    @Test
    public void unpaidBuyLeavesTheScreenOpenAndAdsOn() {
        SalesActivity sales = openWith(new StoreBillingService());
        sales.findViewById(R.id.ll_buy).performClick();
        // Idling runs any work posted after the refused buy before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sales.isFinishing());
        assertFalse(iapvar.ads_v1);
    }

    @Test
    public void paidBuyFinishesWithResultOkAndRemovesTheAds() {
        SalesActivity sales = openWith(new PayingStore());
        sales.findViewById(R.id.ll_buy).performClick();
        // The same request code must come back in onActivityResult for the screen to treat the
        // reply as its purchase.
        int requestCode = shadowOf(sales).getLastIntentSenderRequest().requestCode;
        assertFalse(sales.isFinishing());

        // Purchase data is JSON naming the product, here
        // {"productId":"com.bhagwan.bhagavadgeetainhindi"}.
        Intent paid = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + SKU + "\"}");
        sales.onActivityResult(requestCode, Activity.RESULT_OK, paid);
        assertTrue(sales.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sales).getResultCode());
        assertTrue(iapvar.ads_v1);

        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Once ads are off, the home list holds 18 entries.
        assertEquals(18, ((RecyclerView) home.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // Status 2 would choose the Google banner, yet the bottom layout must stay gone after the
        // purchase.
        Constants.bannerAdStatus = 2;
        DescriptionActivity reading = Robolectric.buildActivity(DescriptionActivity.class).setup().get();
        assertEquals(View.GONE, reading.findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void secondBuyWhileOneRunsIsOnlyLogged() {
        PayingStore store = new PayingStore();
        SalesActivity sales = openWith(store);
        sales.findViewById(R.id.ll_buy).performClick();
        // A second click while the first buy is still pending must not reach the store or close
        // the screen.
        sales.findViewById(R.id.ll_buy).performClick();
        assertEquals(1, store.buyRequests);
        assertFalse(sales.isFinishing());
    }
}
