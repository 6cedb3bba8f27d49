// Stand-in for the purchase SDK's view of a store purchase.
package com.yifants.sdk.purchase;

import com.android.billingclient.api.Purchase;

public class GooglePurchase {
    private final Purchase purchase;

    GooglePurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public String getOrderId() {
        return purchase.getOrderId();
    }

    public long getPurchaseTime() {
        return purchase.getPurchaseTime();
    }

    public String getProductId() {
        return purchase.getSkus().get(0);
    }

    public String getPurchaseToken() {
        return purchase.getPurchaseToken();
    }
}
