// Stand-in for the purchase SDK over the Play store, which is not rebuilt. It keeps the purchases it
// has recorded and answers through the listeners. The store answers unpaid: only a test's own call to
// acceptPayments or addUnconsumedPurchase makes it hold a purchase.
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoogleBillingUtil {
    private static final GoogleBillingUtil instance = new GoogleBillingUtil();

    private final List<Purchase> purchases = new ArrayList<>();
    private final Set<String> consumedTokens = new HashSet<>();
    private boolean paymentsAccepted;

    private OnStartSetupFinishedListener onStartSetupFinishedListener;
    private OnPurchaseFinishedListener onPurchaseFinishedListener;
    private OnQueryUnConsumeOrderListener onQueryUnConsumeOrderListener;
    private OnConsumeFinishedListener onConsumeFinishedListener;
    private OnQueryHistoryQurchaseListener onQueryHistoryQurchaseListener;
    private OnQueryPurchasesAsyncListener onQueryPurchasesAsyncListener;

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> skuDetailsList);

        void onQueryFail(int responseCode, String skuType, List<SkuDetails> skuDetailsList);

        void onQueryError();
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> purchases);

        void onQueryUnConsumeFail(int responseCode, String msg);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int responseCode, Purchase purchase);

        void onPurchasePending(int responseCode, Purchase purchase);

        void onPurchaseCanceled();

        void onPurchaseFailed(int responseCode);

        void onPurchaseError(String msg);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int responseCode, String purchaseToken);

        void onRepeatConsume(String msg);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String productType, int responseCode, List<Purchase> purchasesHistoryList);
    }

    public interface OnQueryPurchasesAsyncListener {
        void onQueryPurchasesAsyncCallback(String productType, List<Purchase> purchaseList);
    }

    public static GoogleBillingUtil getInstance() {
        return instance;
    }

    public GoogleBillingUtil setDebugAble(boolean debugAble) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] inAppSKUS) {
        return this;
    }

    public GoogleBillingUtil setSubsSKUS(String[] subsSKUS) {
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsumeAsync) {
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        onStartSetupFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        onPurchaseFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        onQueryUnConsumeOrderListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        onConsumeFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) {
        onQueryHistoryQurchaseListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryPurchasesAsyncListener(OnQueryPurchasesAsyncListener listener) {
        onQueryPurchasesAsyncListener = listener;
        return this;
    }

    /**
     * Setup is reported as successful at once, inside this call and with no store connection,
     * while the real billing setup reports only after its client has connected to Google Play.
     */
    public GoogleBillingUtil build(Activity activity) {
        onStartSetupFinishedListener.onSetupSuccess();
        return this;
    }

    /** For tests alone: whether the store takes payment for the purchases that follow. */
    public void acceptPayments(boolean accepted) {
        paymentsAccepted = accepted;
    }

    /** For tests alone: an item paid for earlier and never consumed. */
    public Purchase addUnconsumedPurchase(String sku) {
        Purchase purchase = new Purchase(sku);
        purchases.add(purchase);
        return purchase;
    }

    /**
     * No purchase screen is shown and the listener hears the result before this method returns,
     * while a real purchase goes through the Play purchase dialog and its result comes back later.
     */
    public void purchaseInApp(Activity activity, String sku) {
        for (Purchase purchase : unconsumed()) {
            if (purchase.getSkus().contains(sku)) {
                onPurchaseFinishedListener.onPurchaseFailed(BillingResponseCode.ITEM_ALREADY_OWNED);
                return;
            }
        }
        if (!paymentsAccepted) {
            Log.i("GoogleBillingUtil", "store answered unpaid: " + sku);
            onPurchaseFinishedListener.onPurchaseCanceled();
            return;
        }
        Purchase purchase = addUnconsumedPurchase(sku);
        onPurchaseFinishedListener.onPurchaseCompleted(BillingResponseCode.OK, purchase);
        VerifyPurchaseUtil.getInstance().verifyPurchase(new GooglePurchase(purchase));
    }

    public void consumeAsync(String purchaseToken) {
        if (consumedTokens.contains(purchaseToken)) {
            onConsumeFinishedListener.onRepeatConsume(purchaseToken);
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                consumedTokens.add(purchaseToken);
                onConsumeFinishedListener.onConsumeSuccess(purchaseToken);
                return;
            }
        }
        onConsumeFinishedListener.onConsumeFail(BillingResponseCode.ITEM_NOT_OWNED, purchaseToken);
    }

    public void queryUnConsumeOrders(Activity activity) {
        List<GooglePurchase> list = new ArrayList<>();
        for (Purchase purchase : unconsumed()) {
            list.add(new GooglePurchase(purchase));
        }
        onQueryUnConsumeOrderListener.onQueryUnConsumeSuccess(BillingResponseCode.OK, list);
    }

    public void queryPurchasesInApp() {
        onQueryPurchasesAsyncListener.onQueryPurchasesAsyncCallback("inapp", unconsumed());
    }

    public void queryHistoryInApp() {
        onQueryHistoryQurchaseListener.onPurchaseHistoryResponse("inapp", BillingResponseCode.OK, new ArrayList<>(purchases));
    }

    private List<Purchase> unconsumed() {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (!consumedTokens.contains(purchase.getPurchaseToken())) {
                list.add(purchase);
            }
        }
        return list;
    }
}
