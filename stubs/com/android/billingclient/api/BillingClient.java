// Stand-in for the Play Billing library, which no registry here serves and which is not rebuilt:
// only the response codes that are used.
package com.android.billingclient.api;

public abstract class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}
