/*
 * Robolectric tests that drive the ads through TRPlatform's statics on a fully set-up AppActivity,
 * then check the messages sent to the game, the banner view and the ad log.
 */
package com.tellelor.spacepuppy1.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void showVideoRewardsTheGameAndLoadsTheNext() {
        TRPlatform.ShowVideo();
        // Expects exactly one reward message with an empty payload. HasVideo must then be true,
        // because a new rewarded ad is loaded right after the shown one.
        assertEquals(Collections.singletonList("MetaUnity onFinishWatchVideo "), TRPlatformTest.sentToGame());
        assertTrue(TRPlatform.HasVideo());
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the game player, so the banner, added after it, is child 1.
        View banner = content.getChildAt(1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.GONE, banner.getVisibility());
        TRPlatform.ShowBannerAtBottom();
        assertEquals(View.VISIBLE, banner.getVisibility());
        TRPlatform.HideBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void showInterstitialShowsOneAndLoadsTheNext() {
        TRPlatform.ShowInterstitial();
        TRPlatform.ShowInterstitial();
        // Each show logs once under "InterstitialAd". Two entries prove that the second call found
        // a freshly loaded ad after the first show had emptied the field.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
