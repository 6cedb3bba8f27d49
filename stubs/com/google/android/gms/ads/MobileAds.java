// Stand-in for the Mobile Ads SDK, which no registry here serves and which is not rebuilt: it has
// nothing to initialise, as every ad of this stand-in loads at once with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("MobileAds", "initialize");
    }
}
