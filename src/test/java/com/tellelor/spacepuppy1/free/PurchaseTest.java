/*
 * Purchase tests that go through TRPlatform's statics against the GoogleBillingUtil store and
 * check that each purchase produces exactly one completion message for the game.
 */
package com.tellelor.spacepuppy1.free;

import static org.junit.Assert.assertEquals;

import com.yifants.sdk.purchase.GoogleBillingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The store stand-in keeps its purchases for the whole run, so each test buys an item of its own. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * The same singleton in every test, which is why each test uses a different sku.
     */
    private final GoogleBillingUtil store = GoogleBillingUtil.getInstance();

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static void assertCompleted(String sku) {
        // The completion payload is result code 0, a comma, then the sku, e.g.
        // "0,com.tellelor.spacepuppy1.free.item1".
        assertEquals(Collections.singletonList("MetaUnity onPurchaseItemComplete 0," + sku), TRPlatformTest.sentToGame());
    }

    @Test
    public void paidPurchaseIsConsumedAndReportedOnce() {
        store.acceptPayments(true);
        TRPlatform.PurchaseItem("com.tellelor.spacepuppy1.free.item1");
        assertCompleted("com.tellelor.spacepuppy1.free.item1");
    }

    @Test
    public void unpaidPurchaseSendsNothingUntilPurchaseInitFindsItOwned() {
        store.acceptPayments(false);
        TRPlatform.PurchaseItem("com.tellelor.spacepuppy1.free.item2");
        // A refused payment must send nothing at all, not even a failure code.
        assertEquals(Collections.emptyList(), TRPlatformTest.sentToGame());

        store.addUnconsumedPurchase("com.tellelor.spacepuppy1.free.item2");
        // PurchaseInit must find the unconsumed item2 and report it as completed.
        TRPlatform.PurchaseInit();
        assertCompleted("com.tellelor.spacepuppy1.free.item2");
    }

    @Test
    public void itemAlreadyOwnedIsConsumedThroughTheUnconsumedOrders() {
        store.acceptPayments(false);
        store.addUnconsumedPurchase("com.tellelor.spacepuppy1.free.item3");
        // Payments are refused here, yet completion is expected, so an already-owned item must
        // complete from the unconsumed orders rather than a new payment.
        TRPlatform.PurchaseItem("com.tellelor.spacepuppy1.free.item3");
        assertCompleted("com.tellelor.spacepuppy1.free.item3");
    }
}
