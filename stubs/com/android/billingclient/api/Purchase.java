// Stand-in for the Play Billing library's purchase: one item bought, with its own order id, token and
// time.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.UUID;

public class Purchase {
    private final ArrayList<String> skus = new ArrayList<>();
    private final String purchaseToken = UUID.randomUUID().toString();
    private final long purchaseTime = System.currentTimeMillis();

    public Purchase(String sku) {
        skus.add(sku);
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return "GPA." + purchaseToken.substring(0, 8);
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
