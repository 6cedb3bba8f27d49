/*
 * Wraps in-app purchasing in static state. initPurchase wires a purchase verifier and a billing
 * helper to the listener objects below. purchaseItem records the requested product id and starts
 * the purchase. A completed purchase is consumed, and a successful consume reports the pending
 * request through TRPlatform.PurchaseItemComplete. When the store says the item is already owned,
 * the listeners look for a leftover order in three stages (unconsumed orders, then current
 * purchases, then purchase history) and consume the first one matching the pending product. Every
 * listener shares requestSKUID, which is cleared once success is reported.
 */
package com.tellelor.spacepuppy1.free;

import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.List;

public class TRPurchase {

    // Used to identify purchase operation (protected from default package)
    protected static final int Result_Success = 0;
    protected static final int Result_Failure = 1;
    protected static final int Result_Cancel = 2;


    private static String TAG = "Unity Activity";

    private static GoogleBillingUtil googleBillingUtil;//初始化sdk
    private static boolean bInitPurchase = false;
    private static final boolean mAutoRenewEnabled = true;
    private static VerifyPurchaseUtil verifyPurchaseUtil;

    /**
     * 查询 是否有购买项
     */
    public static void queryPurchasesInApp()
    {
        // Requires initPurchase to have run first, since googleBillingUtil is assigned only there.
        googleBillingUtil.queryPurchasesInApp();
    }

    /**
     * Product ids registered with the billing helper as in-app products; subsSKUS is empty, so no
     * subscription products are registered.
     */
    private static final String[] inAppSKUS = new String[]{
            "com.tellelor.spacepuppy1.free.item1",
            "com.tellelor.spacepuppy1.free.item2",
            "com.tellelor.spacepuppy1.free.item3",
            "com.tellelor.spacepuppy1.free.item4",
            "com.tellelor.spacepuppy1.free.item5",
            "com.tellelor.spacepuppy1.free.item6",
            "com.tellelor.spacepuppy1.free.item7",
            "com.tellelor.spacepuppy1.free.item8",
            "com.tellelor.spacepuppy1.free.item9",
            "com.tellelor.spacepuppy1.free.item10",
            "com.tellelor.spacepuppy1.free.item11",
    };

    private static final String[] subsSKUS = new String[]{
    };

    public static void initPurchase() {
        // The verifier is built before the billing helper, and both bind to
        // AppActivity.g_Activity, so that activity must already exist when this runs.
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                .setMaxVerifyTime(15)
                .setOnVerifyPurchaseListener(onVerifyPurchaseListener)
                .build(AppActivity.g_Activity);

        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setDebugAble(false)
                .setInAppSKUS(inAppSKUS)
                .setSubsSKUS(subsSKUS)
                .setAutoConsumeAsync(true) //true:消耗获得到的道具  false:不消耗
                .setOnStartSetupFinishedListener(onStartSetupFinishedListener)
                .setOnPurchaseFinishedListener(onPurchaseFinishedListener)
                .setOnQueryFinishedListener(onQueryFinishedListener)
                .setOnQueryUnConsumeOrderListener(onQueryUnConsumeOrderListener)
                .setOnConsumeFinishedListener(onConsumeFinishedListener)
                .setOnQueryHistoryQurchaseListener(onQueryHistoryQurchaseListener)
                .setOnQueryPurchasesAsyncListener(onQueryPurchasesAsyncListener)
                .build(AppActivity.g_Activity);
    }

    /**
     * A verified purchase reports success through Complete, which ignores it unless its product id
     * equals requestSKUID; a verify error is only logged, so the request stays pending.
     */
    private static VerifyPurchaseUtil.OnVerifyPurchaseListener onVerifyPurchaseListener = new VerifyPurchaseUtil.OnVerifyPurchaseListener() {
        @Override
        public void onVerifyFinish(GooglePurchase purchase) {
            //如需要立马继续使用提供的服务或实物，请自行调用消耗接口。
            Log.i(TAG, "onVerifyFinish 订单号："+purchase.getOrderId()+"      "+purchase.getPurchaseTime()+"      "+purchase.getProductId());
            Complete(purchase.getProductId());
        }

        @Override
        public void onVerifyError(int errorCode, GooglePurchase purchase) {
            //验证错误或是验证超时，会返回错误码，及当前用户的购买信息。可以自行根据订单号重新验证，或将当前购买凭证进行上报。
            Log.i(TAG, "onVerifyError 订单号："+purchase.getOrderId()+"      "+purchase.getPurchaseTime()+"      "+purchase.getProductId());
        }
    };


    /**
     * 1.启动时api初始化结果
     */
    private static final GoogleBillingUtil.OnStartSetupFinishedListener onStartSetupFinishedListener = new GoogleBillingUtil.OnStartSetupFinishedListener() {
        // The setup outcome is only logged; no field in this class records whether setup
        // succeeded.
        @Override
        public void onSetupSuccess() {
            //api初始化成功，可以进行商品查询调用（queryInAppProductsDetails、querySubsProductsDetails）
            Log.i(TAG, "onSetupSuccess 初始化完成");
        }

        @Override
        public void onSetupFail(int responseCode) {
            //api初始化结果失败，可通过google提供的错误码查看原因。
            Log.i(TAG, "onSetupFail responseCode= " + responseCode);
        }

        @Override
        public void onSetupError() {
            //api初始化返回数据错误，可联系google查看原因.
            Log.i(TAG, "onSetupError ");
        }
    };

    /**
     * 2.查询商品信息
     */
    private static final GoogleBillingUtil.OnQueryFinishedListener onQueryFinishedListener = new GoogleBillingUtil.OnQueryFinishedListener() {
        @Override
        public void onQuerySuccess(String skuType, List<SkuDetails> skuDetailsList) {
            //设置商品查询成功，该方法回调中可以获取到商品的详细信息
            Log.i(TAG, "onQuerySuccess skuType= " + skuType);

            // Only in-app product details are handled; results of any other type return here.
            if (!"inapp".equals(skuType)) {
                return;
            }
            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                //获取到商品的详细信息
            }
        }

        @Override
        public void onQueryFail(int i, String s, List<SkuDetails> skuDetailsList) {
            //查询商品返回结果失败，可根据错误码检查具体问题
            Log.i(TAG, "onQueryFail skuType= " + i + "; responseCode= " + s);
        }

        @Override
        public void onQueryError() {
            //查询返回异常，可联系google查看原因
            Log.i(TAG, "onQueryError");
        }
    };

    /**
     * 3.查询玩家未消费订单列表
     */
    private static GoogleBillingUtil.OnQueryUnConsumeOrderListener onQueryUnConsumeOrderListener = new GoogleBillingUtil.OnQueryUnConsumeOrderListener() {
        @Override
        public void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> purchases) {
            //当购买超时或者网络波动的情况下，本地会有未消耗的订单，该回调可以查询到相关商品，请注意对发货流程进行检测或二次处理
            Log.i(TAG, "onQueryUnConsumeSuccess responseCode: " + responseCode);
            // First recovery stage: leftover orders are scanned for the pending product and only
            // the first match is consumed, whose consume success then reports the request; a null
            // or empty list moves on to querying current purchases.
            if (purchases != null && !purchases.isEmpty()) {
                StringBuffer buffer = new StringBuffer();
                for (GooglePurchase purchase : purchases) {
                    buffer.append(purchase.getProductId() + "\n");

                    if(purchase.getProductId().equals(requestSKUID))
                    {
                        //如需要立马继续使用提供的服务或实物，请自行调用消耗接口。若不消耗。数天后会自动退款。
                        Consume(purchase.getPurchaseToken());
                        break;
                    }
                }
                //根据项目情况进行操作
                Log.i(TAG, "未消耗的产品数量：" + purchases.size() + "\n" + buffer.toString());
            } else {
                googleBillingUtil.queryPurchasesInApp();
                Log.i(TAG, "开始查询已购买且未消耗的商品==>");
            }
        }

        @Override
        public void onQueryUnConsumeFail(int responseCode, String msg) {
            //初始化api调用失败之类错误
            Log.i(TAG, "onQueryUnConsumeFail responseCode: " + responseCode + "; msg: " + msg);
        }
    };

    /**
     * 4.购买동작결과
     */
    private static GoogleBillingUtil.OnPurchaseFinishedListener onPurchaseFinishedListener = new GoogleBillingUtil.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseCompleted(int responseCode, Purchase purchase) {
            //如需要立马继续使用提供的服务或实物，请自行调用消耗接口。若不消耗。数天后会自动退款。
            Log.i(TAG, "onPurchaseSuccess responseCode: " + responseCode);
            // Consuming is the next step of a normal purchase; the report to TRPlatform waits for
            // onConsumeSuccess. A pending purchase below is only logged and not consumed, so
            // nothing is reported for it.
            Consume(purchase.getPurchaseToken());
        }

        @Override
        public void onPurchasePending(int responseCode, Purchase purchase) {
            //有未处理的交易
            Log.i(TAG, "onPurchaseSuccess responseCode: " + responseCode);
        }

        @Override
        public void onPurchaseCanceled() {
            //用户取消购买
            Log.i(TAG, "onPurchaseCanceled  ===========> 取消购买  ");
        }

        @Override
        public void onPurchaseFailed(int responseCode) {
            //支付出现其它错误
            Log.i(TAG, "onPurchaseFail responseCode: " + responseCode);
            // For an already-owned item, querying unconsumed orders starts the recovery chain that
            // ends in consuming the matching order; every other failure code is only logged.
            if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                Log.i(TAG, "你已经购买了本商品，请消耗后再买");


                //进行筛选。由于存在查询到false的状态。需要二次校验信息
                googleBillingUtil.queryUnConsumeOrders(AppActivity.g_Activity);
            } else {
                Log.i(TAG, "字符失败： :  code：  " + responseCode);
            }
        }

        @Override
        public void onPurchaseError(String msg) {
            //初始化api调用失败或没有实现onStartSetupFinishedListener
            Log.i(TAG, "onPurchaseError Msg:  " + msg);
        }
    };


    /**
     * 5.消耗
     */
    private static GoogleBillingUtil.OnConsumeFinishedListener onConsumeFinishedListener = new GoogleBillingUtil.OnConsumeFinishedListener() {
        @Override
        public void onConsumeSuccess(String purchaseToken) {
            // Passes the pending id rather than one derived from purchaseToken, so while a request
            // is pending the check in Complete passes; with requestSKUID null nothing is reported.
            Complete(requestSKUID);
            //消耗成功
            Log.i(TAG, "onConsumeSuccess purchaseToken: " + purchaseToken);
        }

        @Override
        public void onConsumeFail(int responseCode, String purchaseToken) {
            //消耗失败
            Log.i(TAG, "onConsumeFail purchaseToken: " + purchaseToken + "; responseCode= " + responseCode);
        }

        // A repeated consume is only logged and reports nothing.
        @Override
        public void onRepeatConsume(String msg) {
            Log.i(TAG, "重复消耗:  Msg " + msg);

        }
    };

    /**
     * 6.历史订单
     */
    private static GoogleBillingUtil.OnQueryHistoryQurchaseListener onQueryHistoryQurchaseListener = new GoogleBillingUtil.OnQueryHistoryQurchaseListener() {
        @Override
        public void onPurchaseHistoryResponse(String productType, int responseCode, List<Purchase> purchasesHistoryList) {
            Log.i(TAG, "onPurchaseHistoryResponse          " + productType + "   " + responseCode);


            // Last recovery stage: inapp history entries are matched against the pending product
            // by their first SKU, and the first match is consumed; other product types are
            // ignored.
            if ("inapp".equals(productType)) {
                for(Purchase purchase : purchasesHistoryList)
                {
                    if(purchase.getSkus().get(0).equals(requestSKUID))
                    {
                        Consume(purchase.getPurchaseToken());
                        return;
                    }
                }
            }
        }
    };

    /**
     * 7.最新订单
     */
    private static GoogleBillingUtil.OnQueryPurchasesAsyncListener onQueryPurchasesAsyncListener = new GoogleBillingUtil.OnQueryPurchasesAsyncListener() {
        @Override
        public void onQueryPurchasesAsyncCallback(String productType, List<Purchase> purchaseList) {
            Log.i(TAG, "未查询到 已被验证且未被消耗 的相关商品");

            // Second stage: current purchases are matched by first SKU and the first match is
            // consumed; a null or empty list falls through to the history query.
            if (purchaseList != null && purchaseList.size() > 0) {
                for(Purchase purchase  : purchaseList)
                {
                    if(purchase.getSkus().get(0).equals(requestSKUID))
                    {
                        Consume(purchase.getPurchaseToken());
                        break;
                    }
                }
            } else {
                //没有刷出相关订单，查询historyInApp 或提示用户商品不存在
                Log.i(TAG, "只能查询queryHistoryInApp");
                googleBillingUtil.queryHistoryInApp();
            }
        }
    };

    //购买品目
    private static String requestSKUID = null;



    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The leading empty string makes the chain string concatenation, so the codes are joined
        // with no separator: requestCode 5 and resultCode 0 log as "50" followed by the intent
        // text, not the sum 5.
        Log.i(TAG, "" + requestCode + resultCode + data.toString());
    }


    public static void purchaseItem(String strSKUID) {
        // Recorded before the flow starts so that every listener can match results against it; a
        // second call before completion overwrites it, and only the latest id can then be
        // reported.
        requestSKUID = strSKUID;

        googleBillingUtil.purchaseInApp(AppActivity.g_Activity, strSKUID);
    }

    // Reports success only for the product that was requested.
    private static synchronized void Complete(String purchasedSKUID) {

        // The check and the clear run under the class lock, so two callbacks for the same product
        // cannot both report. For example, with requestSKUID item3, a consume success calls
        // Complete(item3), which reports and clears the id, so a later verify finish for item3
        // returns here.
        if (requestSKUID == null || !requestSKUID.equals(purchasedSKUID))
            return;

        TRPlatform.PurchaseItemComplete(Result_Success, purchasedSKUID);
        requestSKUID = null;
    }

    private static void Consume(String Token) {
        // The result arrives in onConsumeFinishedListener, where success is what reports the
        // purchase.
        googleBillingUtil.consumeAsync(Token);
    }


}
