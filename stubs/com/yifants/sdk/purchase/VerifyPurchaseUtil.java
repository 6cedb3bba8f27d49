// Stand-in for the purchase SDK's verification: there is no verification server here, so every
// purchase handed to it is refused.
package com.yifants.sdk.purchase;

import android.app.Activity;

public class VerifyPurchaseUtil {
    private static final int VERIFY_NO_SERVER = -1;

    private static final VerifyPurchaseUtil instance = new VerifyPurchaseUtil();
    private OnVerifyPurchaseListener listener;

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);

        void onVerifyError(int code, GooglePurchase purchase);
    }

    public static VerifyPurchaseUtil getInstance() {
        return instance;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int seconds) {
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        this.listener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        return this;
    }

    /**
     * The refusal arrives inside this call, not later as a real server's answer would.
     */
    void verifyPurchase(GooglePurchase purchase) {
        listener.onVerifyError(VERIFY_NO_SERVER, purchase);
    }
}
