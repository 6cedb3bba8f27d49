/*
 * Robolectric tests of TRPlatform's static bridge on a freshly set-up AppActivity. They cover file
 * copying and media scanning, share and email intents carrying a FileProvider uri, the store page,
 * device and network info, vibration, analytics logging, the messages sent to the game and the
 * capability flags. sentToGame is shared with AdsTest and PurchaseTest: it reads back the
 * "UnitySendMessage" log, one entry per message in call order.
 */
package com.tellelor.spacepuppy1.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TRPlatformTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** What the game received through UnitySendMessage, as "gameObject method message". */
    static List<String> sentToGame() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void copyImageToPhotoForderCopiesAndScansAnExistingPicture() throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // A missing source must copy nothing, yet listFiles must not return null, so the Camera
        // folder has to exist afterwards.
        TRPlatform.CopyImageToPhotoForder(new File(activity.getFilesDir(), "missing.jpg").getPath());
        assertEquals(0, camera.listFiles().length);

        // The bytes cycle through 0..250, so a truncated, shifted or reordered copy fails the byte
        // comparison.
        byte[] picture = new byte[3000];
        for (int i = 0; i < picture.length; i++) {
            picture[i] = (byte) (i % 251);
        }
        File source = new File(activity.getFilesDir(), "picture.jpg");
        Files.write(source.toPath(), picture);
        TRPlatform.CopyImageToPhotoForder(source.getPath());

        File[] copies = camera.listFiles();
        assertEquals(1, copies.length);
        // Copies are named Capture_ followed by eight digits and .jpg.
        assertTrue(copies[0].getName().matches("Capture_\\d{8}\\.jpg"));
        assertArrayEquals(picture, Files.readAllBytes(copies[0].toPath()));
        // Exactly one path is scanned, the copy's, not the source.
        assertEquals(Collections.singleton(copies[0].getPath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    /**
     * Takes the next started activity and requires a chooser that wraps an ACTION_SEND of type
     * image/jpg. It returns the wrapped intent so callers can check its stream.
     */
    private Intent chosenIntent() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        return send;
    }

    /** One test: FileProvider keeps the folders it first resolves, and each test's app has its own. */
    @Test
    public void showShareAndSendEmailOfferTheFileProvidersUri() throws Exception {
        // The file is created in the app's external files folder so the provider can turn its path
        // into a content uri.
        File picture = new File(activity.getExternalFilesDir(null), "picture.jpg");
        picture.createNewFile();
        TRPlatform.ShowShare(picture.getPath());
        Uri shared = chosenIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("com.tellelor.spacepuppy1.free.provider", shared.getAuthority());

        TRPlatform.SendEmail(picture.getPath());
        // SendEmail must offer the very same uri as ShowShare for the same file.
        assertEquals(shared, chosenIntent().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void showRateOpensTheStorePage() {
        TRPlatform.ShowRate();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store page uri carries the app's package name as id.
        assertEquals(Uri.parse("market://details?id=com.tellelor.spacepuppy1.free"), rate.getData());
    }

    @Test
    public void deviceInfoComesFromTheDevice() {
        // The IMEI is "" while no device id is set and while READ_PHONE_STATE is denied. Only with
        // the permission does the id come through.
        assertEquals("", TRPlatform.getIMEI());
        ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
        telephony.setDeviceId("356938035643809");
        telephony.setReadPhoneStatePermission(false);
        assertEquals("", TRPlatform.getIMEI());
        telephony.setReadPhoneStatePermission(true);
        assertEquals("356938035643809", TRPlatform.getIMEI());
        assertEquals("com.tellelor.spacepuppy1.free", TRPlatform.getPackageName());

        assertTrue(TRPlatform.isOpenNetWork());
        // With no active network info, isOpenNetWork must report false. The default connected
        // network gives true.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(TRPlatform.isOpenNetWork());
    }

    @Test
    public void playVibratorPlaysThePatternOnce() {
        TRPlatform.PlayVibrator();
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        // The pattern alternates 100 and 300 ms, and repeat -1 means Vibrator plays it once.
        assertArrayEquals(new long[]{100, 300, 100, 300}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
    }

    @Test
    public void trackEventIsLogged() {
        TRPlatform.trackEvent("level_up", "3");
        // Only the event id appears in the log message; the value "3" does not.
        assertEquals("-----java----analyticsEvent---eventId: level_up", ShadowLog.getLogsForTag("Unity Log").get(0).msg);
    }

    @Test
    public void resultsReachMetaUnity() {
        TRPlatform.PurchaseItemComplete(1, "abc");
        TRPlatform.FinishWatchVideo();
        TRPlatform.FinishWatchGift();
        TRPlatform.FinishOffer(3);
        // Every message goes to object "MetaUnity". Calls without a payload send an empty message,
        // hence the trailing space, and PurchaseItemComplete joins code and text with a comma.
        assertEquals(Arrays.asList("MetaUnity onPurchaseItemComplete 1,abc", "MetaUnity onFinishWatchVideo ",
                "MetaUnity onFinishWatchGift ", "MetaUnity onFinishOffer 3"), sentToGame());
    }

    @Test
    public void capabilityFlagsAreFixedButVideo() {
        // Interstitial, banner and video report true; offer, gift, more, native and icon report
        // false.
        assertTrue(TRPlatform.HasInterstitial() && TRPlatform.HasBanner() && TRPlatform.HasVideo());
        assertFalse(TRPlatform.HasOffer() || TRPlatform.HasGift() || TRPlatform.HasMore()
                || TRPlatform.HasNative() || TRPlatform.HasIcon());
    }
}
