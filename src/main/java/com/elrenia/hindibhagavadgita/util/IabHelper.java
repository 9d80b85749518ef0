/*
 * Wraps the store's billing binder for the app. startSetup binds the service and sets mSetupDone
 * only when the service reports billing support; queryInventoryAsync and launchPurchaseFlow throw
 * IllegalStateException until then. Those two share one busy flag: flagStartAsync claims it on the
 * caller's thread, and flagEndAsync frees it, on the worker thread after an inventory query, or
 * for a purchase either at once when it fails to start or in handleActivityResult. A started
 * purchase leaves its request code and listener in fields so the later activity result can be
 * matched to it.
 */
package com.elrenia.hindibhagavadgita.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's in-app billing client. It binds the store's billing service and asks it (API version
 * 3, in-app products) for billing support, product details, owned purchases and buy intents; a
 * purchase's answer comes back through handleActivityResult. Listeners are told on the main
 * thread. One asynchronous operation runs at a time.
 */
public class IabHelper {
    /**
     * The store's success code; IabResult.isSuccess compares against it.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * Reported when the bind fails or the binder comes back null.
     */
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * This helper's own code for local failures such as remote or JSON exceptions, kept apart from
     * the codes the store sends.
     */
    static final int IABHELPER_ERROR = -1000;
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String TAG = "IabHelper";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Context mContext;
    /**
     * Lets the inventory query's worker thread hand its result to the listener on the main thread.
     */
    private final Handler mMainThread = new Handler(Looper.getMainLooper());
    private IInAppBillingService mService;
    private boolean mSetupDone;
    /**
     * Also written from the worker thread, so it is only touched through the synchronized flag
     * methods.
     */
    private boolean mAsyncInProgress;
    private String mAsyncOperation = "";
    private int mRequestCode;
    /**
     * Non-null only while a launched purchase awaits its result; together with mRequestCode it
     * decides what handleActivityResult accepts.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * @param base64Key the store's public key for this app. Purchases are taken as the store
     *                  reports them; their signatures are not checked here.
     */
    public IabHelper(Context context, String base64Key) {
        mContext = context.getApplicationContext();
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                mService = IInAppBillingService.Stub.asInterface(binder);
                // Starts as unavailable, so a null binder reports billing as unsupported.
                int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
                try {
                    if (mService != null) {
                        response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    }
                } catch (RemoteException e) {
                    // A remote failure during the check counts as a failed setup.
                    response = IABHELPER_ERROR;
                }
                // Only code 0 completes setup; any other code leaves every later call failing in
                // checkSetupDone.
                mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
                listener.onIabSetupFinished(new IabResult(response, mSetupDone ? "Setup successful." : "Billing is not supported."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
                mSetupDone = false;
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The explicit package keeps any other app from answering the bind.
        serviceIntent.setPackage("com.android.vending");
        // When bindService returns false no callback will come, so the listener is told here
        // instead.
        if (!mContext.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * Asks for the owned purchases and, when querySkuDetails is set, the details of
     * moreItemSkus, on a worker thread. Only in-app products are sold, so moreSubsSkus is not
     * asked for.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus, List<String> moreSubsSkus,
                                    final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkSetupDone("queryInventory");
        // Setup is checked before the flag is claimed, so an IllegalStateException leaves the flag
        // free; a second call while this one runs throws IabAsyncInProgressException on the
        // caller's thread.
        flagStartAsync("refresh inventory");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inv = new Inventory();
                IabResult result;
                try {
                    Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
                    int response = owned.getInt(RESPONSE_CODE);
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        for (String json : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                            Purchase purchase = new Purchase(json);
                            // Keyed by SKU: a later purchase of the same SKU replaces the earlier
                            // one.
                            inv.mPurchaseMap.put(purchase.getSku(), purchase);
                        }
                    }
                    // Details are asked for only after the owned query succeeded; if that query
                    // returned 3, say, the result carries 3, no details are asked for and the
                    // inventory stays empty.
                    if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails && moreItemSkus != null) {
                        Bundle asked = new Bundle();
                        asked.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(moreItemSkus));
                        Bundle details = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, asked);
                        // Overwrites the owned query's code, so a failing details call reports its
                        // own code while the purchases already found stay in inv.
                        response = details.getInt(RESPONSE_CODE);
                        if (response == BILLING_RESPONSE_RESULT_OK) {
                            for (String json : details.getStringArrayList("DETAILS_LIST")) {
                                SkuDetails skuDetails = new SkuDetails(json);
                                inv.mSkuMap.put(skuDetails.mSku, skuDetails);
                            }
                        }
                    }
                    result = new IabResult(response, "Inventory refresh.");
                } catch (RemoteException | JSONException e) {
                    result = new IabResult(IABHELPER_ERROR, "Error refreshing inventory: " + e);
                }
                // Freed before the post, so the listener may start the next operation at once.
                flagEndAsync();
                final IabResult finalResult = result;
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, inv);
                    }
                });
            }
        }).start();
    }

    /**
     * Asks the store for a buy intent for sku and starts it for requestCode; the activity hands
     * its result to handleActivityResult, which tells the listener.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        try {
            // A blocking binder call on the caller's thread; extraData travels to the store with
            // the request.
            Bundle buy = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = buy.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                // The flag is freed before the listener runs, so the listener can try again.
                flagEndAsync();
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item."), null);
                return;
            }
            PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
            // Stored before the intent starts so its result can be matched; a failure below clears
            // the listener again.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // No fill-in intent and no flag changes: the store's intent runs as given.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException e) {
            mPurchaseListener = null;
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Failed to start the purchase: " + e), null);
        }
    }

    /** Returns whether the result belongs to the purchase flow this helper started. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Another request code, or no pending purchase, leaves this helper untouched and the busy
        // flag as it was.
        if (mPurchaseListener == null || requestCode != mRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the listener runs, so a repeated result with the same code returns false.
        mPurchaseListener = null;
        flagEndAsync();
        String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        // A missing RESPONSE_CODE extra counts as OK; a missing data intent counts as -1000.
        int response = data == null ? IABHELPER_ERROR : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK || json == null) {
            // A failure whose code is still 0, such as RESULT_CANCELED with no code, is reported
            // as -1000 so that isFailure holds for it.
            listener.onIabPurchaseFinished(new IabResult(response == BILLING_RESPONSE_RESULT_OK ? IABHELPER_ERROR : response,
                    "Purchase not completed, result code " + resultCode + "."), null);
            return true;
        }
        try {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful."), new Purchase(json));
        } catch (JSONException e) {
            // Reached when the purchase JSON does not parse or has no productId string.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Bad purchase data: " + e), null);
        }
        return true;
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("In-app billing is not set up; can't " + operation + ".");
        }
    }

    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start " + operation + " while " + mAsyncOperation + " is in progress.");
        }
        mAsyncInProgress = true;
        mAsyncOperation = operation;
        Log.d(TAG, "Starting " + operation);
    }

    private synchronized void flagEndAsync() {
        mAsyncInProgress = false;
    }
}
