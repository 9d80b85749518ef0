/*
 * Purchase screen for the ad-removal item. onCreate wires the buy button and calls checkInApp,
 * which creates the shared IabHelper, starts billing setup and then queries the store for the
 * item's price to show on the button. A tap starts the purchase flow with request code 10001, and
 * onActivityResult passes the store's reply back to the helper. A matching purchase sets
 * iapvar.ads_v1, which the other screens read to hide ads.
 */
package com.elrenia.hindibhagavadgita;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrenia.hindibhagavadgita.iap.iapvar;
import com.elrenia.hindibhagavadgita.util.IabHelper;
import com.elrenia.hindibhagavadgita.util.IabResult;
import com.elrenia.hindibhagavadgita.util.Inventory;
import com.elrenia.hindibhagavadgita.util.Purchase;

import java.util.ArrayList;
import java.util.List;

public class SalesActivity extends AppCompatActivity {
    /**
     * True between onStart and onStop. The inventory query runs only while this is set.
     */
    static boolean active = false;
    static SalesActivity contex;
    /**
     * Static so that the billing callbacks and the listener can reach the helper without holding a
     * reference to the screen; a new helper replaces it each time checkInApp runs.
     */
    static IabHelper mHelper;
    private long elapsedDays;
    private long elapsedHours;
    private long elapsedMinutes;
    private long elapsedSeconds;

    LinearLayout llBuy = null;
    String regularPrice = "";
    TextView tvBuy = null;
    TextView tvDescription = null;
    TextView tvTitle = null;
    TextView tvTitle2 = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales);
        contex = this;

        tvTitle = findViewById(R.id.tv_title);
        tvTitle2 = findViewById(R.id.tv_title2);
        tvDescription = findViewById(R.id.tv_descrip);
        tvBuy = findViewById(R.id.tv_buy);
        llBuy = findViewById(R.id.ll_buy);

        llBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("elrenia", "Clicked...");
                try {
                    SalesActivity context = SalesActivity.this;
                    SalesActivity salesActivity = SalesActivity.this;
                    // mHelper is set by checkInApp in onCreate, before any click can happen. The
                    // request code 10001 is the one the purchase flow is started with, and
                    // onActivityResult hands results back to mHelper.
                    mHelper.launchPurchaseFlow(context, "com.bhagwan.bhagavadgeetainhindi", 10001, salesActivity.mPurchaseFinishedListener, "mypurchasetoken");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Log.d("pesan", "Error launching purchase flow. Another async operation in progress.");
                }
            }
        });

        tvTitle.setText("Remove ads in application");
        tvTitle2.setText("Remove ads in application");
        tvDescription.setText("Over 20+ Professionally Designed Premium Filters");


        checkInApp();
        regularPrice = "";
    }
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d("elrenia", "purchage");
            // On failure, or when the helper is gone, nothing happens and the screen stays open.
            if (mHelper != null && !result.isFailure()) {
                // Ads are switched off only when the purchased SKU matches the ad-removal item;
                // any other successful purchase still closes the screen.
                if (purchase.getSku().equals("com.bhagwan.bhagavadgeetainhindi")) {
                    Log.e("elrenia", purchase.getSku());
                    iapvar.ads_v1 = true;
                }
                Log.d("elrenia", "p done");
                // -1 is Activity.RESULT_OK, returned with an empty intent.
                SalesActivity.this.setResult(-1, new Intent());
                SalesActivity.this.finish();
            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    public void checkInApp() {

        // The helper is built with the app's public key from the base64_encoded string resource,
        // which it uses to check purchase signatures.
        mHelper = new IabHelper(this, getString(R.string.base64_encoded));
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    Log.d("elrenia", "In-app Billing is set up OK =" + result.getMessage());
                } else {
                    Log.d("elrenia", "In-app Billing setup failed: " + result);
                }
                // This log line and the inventory query run whether setup succeeded or failed.
                Log.d("elrenia", "Setup successful. Querying inventory.");
                try {
                    List<String> additionalSkuList = new ArrayList<>();
                    additionalSkuList.add("com.bhagwan.bhagavadgeetainhindi");
                        IabHelper iabHelper = SalesActivity.mHelper;
                        if (iabHelper != null) {
                            if (SalesActivity.active) {
                                // Asks for full item details of the single SKU. The listener reads
                                // the price only when the query succeeded and the helper still
                                // exists.
                                iabHelper.queryInventoryAsync(true, additionalSkuList, null, new IabHelper.QueryInventoryFinishedListener() {
                                    @Override
                                    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                        if (SalesActivity.mHelper != null && !result.isFailure()) {
                                            String price = "";
                                            if (inv.hasDetails("com.bhagwan.bhagavadgeetainhindi")) {
                                                String price1 = "Remove ads in just " + inv.getSkuDetails("com.bhagwan.bhagavadgeetainhindi").getPrice();
                                                price = price1;
                                                regularPrice = price;
                                                Log.i("tag", "price: " + regularPrice + "--->" + price1);
                                            }

                                            // price stays empty unless details were found, so the
                                            // button keeps the text from its layout when the store
                                            // returned no price.
                                            if (price.length() > 1) {
                                                tvBuy.setText(price);
                                            }
                                            Log.d("elrenia", "sudah cek semua pur=" + inv.mSkuMap.size());
                                        }
                                    }
                                });
                            }

                    }

                } catch (IabHelper.IabAsyncInProgressException e) {
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        Log.d("elrenia", "onActivityResult(" + i + "," + i2 + "," + intent);
        // handleActivityResult returns true when the result belonged to the purchase flow. Any
        // other result goes to the default handling.
        if (mHelper.handleActivityResult(i, i2, intent)) {
            Log.d("elrenia", "onActivityResult handled by IABUtil.");
        } else {
            super.onActivityResult(i, i2, intent);
        }
    }
}
