// Stand-in for the Play Billing library's item details; nothing of them is read.
package com.android.billingclient.api;

public class SkuDetails {
}
