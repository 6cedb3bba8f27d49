/*
 * Wraps the Mobile Ads SDK for the game. initSdk must run first: it keeps the activity, attaches a
 * hidden banner at the bottom and starts loading one interstitial and one rewarded ad. Each
 * full-screen ad waits in its field until shown. The show methods run on the UI thread, take the
 * ad out of its field so it can be shown only once, and at once request the next one. The
 * lifecycle hooks pass pause, resume and destroy on to the banner.
 */
package com.tellelor.spacepuppy1.free.AdmobSdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tellelor.spacepuppy1.free.AppActivity;

public class Ad_Admob {
    // Google's published sample (test) ad units.
    private static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String REWARDED_ID = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Set only by initSdk, and every other public method uses it or adView, so calling them before
     * initSdk throws NullPointerException.
     */
    private Activity activity;
    private AdView adView;
    /**
     * Only the load callback's onAdLoaded fills this field, and show empties it, so while no load
     * has succeeded showInterstitialAd returns without showing anything.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    public void initSdk(Activity activity) {
        this.activity = activity;
        MobileAds.initialize(activity);

        // The banner sits at the bottom over the game view, hidden until the game asks for it.
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_ID);
        adView.setVisibility(View.GONE);
        // addContentView adds the banner next to the content already set rather than replacing it,
        // so it sits over the game view as a later child of the content frame.
        activity.addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The banner loads while it is still GONE, so showing it later is only a visibility
        // change.
        adView.loadAd(new AdRequest.Builder().build());

        loadInterstitialAd();
        loadVideoAd();
    }

    private void loadInterstitialAd() {
        InterstitialAd.load(activity, INTERSTITIAL_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    private void loadVideoAd() {
        RewardedAd.load(activity, REWARDED_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
            }
        });
    }

    /**
     * True only between a successful load and the next playVideo. It reads the field without
     * switching to the UI thread.
     */
    public boolean hasVideoAd() {
        return rewardedAd != null;
    }

    /**
     * placeName is passed unchanged to AppActivity.watchVideoComplete with code 0 once the reward
     * is earned.
     */
    public void playVideo(final String placeName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd == null) {
                    return;
                }
                // The field is cleared before show, so a second queued playVideo finds null and
                // returns instead of showing the same ad twice.
                RewardedAd ad = rewardedAd;
                rewardedAd = null;
                ad.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // This runs only when the reward listener fires, not merely when the ad is
                        // shown.
                        AppActivity.watchVideoComplete(0, placeName);
                    }
                });
                // The next ad is requested right after show. When load calls back at once, as
                // RewardedAd.load here does, hasVideoAd is true again when run returns.
                loadVideoAd();
            }
        });
    }

    public void showInterstitialAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd == null) {
                    return;
                }
                // The ad is taken out of the field before show, so a repeated call cannot show it
                // again.
                InterstitialAd ad = interstitialAd;
                interstitialAd = null;
                ad.show(activity);
                loadInterstitialAd();
            }
        });
    }

    public void showBannerAD() {
        setBannerVisibility(View.VISIBLE);
    }

    public void hideBannerAD() {
        setBannerVisibility(View.GONE);
    }

    /**
     * runOnUiThread runs the change at once when already on the UI thread and otherwise posts it,
     * because views may only be changed on that thread.
     */
    private void setBannerVisibility(final int visibility) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(visibility);
            }
        });
    }

    public void onStart() {
    }

    /**
     * Passes the activity's resume on to the banner. onStart and onStop have nothing to pass on.
     */
    public void onResume() {
        adView.resume();
    }

    public void onPause() {
        adView.pause();
    }

    public void onStop() {
    }

    public void onDestroy() {
        adView.destroy();
    }
}
