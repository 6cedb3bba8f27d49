/*
 * Robolectric tests of AppActivity that start it from a launcher-style intent and check four
 * things. The player view must be the focused first child of the content. Every lifecycle callback
 * and input event must reach the player in order, as read back from its "UnityPlayer" log. Version
 * info must be reported. Gaining window focus must switch on the immersive system UI flags.
 */
package com.tellelor.spacepuppy1.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own controller and activity.
     * The "unity" extra is the player argument that startMakesThePlayerTheFocusedContent reads
     * back.
     */
    private final ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class,
            new Intent(Intent.ACTION_MAIN).putExtra("unity", "-force-gles30"));

    @Test
    public void startMakesThePlayerTheFocusedContent() {
        AppActivity activity = controller.setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(AppActivity.getUnityPlayer(), content.getChildAt(0));
        assertTrue(AppActivity.getUnityPlayer().isFocused());
        assertEquals("-force-gles30", activity.getIntent().getStringExtra("unity"));
        assertEquals(BuildConfig.VERSION_CODE, TRPlatform.getVersionCode());
        assertEquals(BuildConfig.VERSION_NAME, TRPlatform.getVersionName());
        // HasVideo is already true after setup alone, so a rewarded ad loads during startup.
        assertTrue(TRPlatform.HasVideo());
    }

    @Test
    public void lifecycleAndInputReachThePlayer() {
        AppActivity activity = controller.setup().get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

        // These three memory calls must together produce exactly two "lowMemory" entries in the
        // expected list below.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        controller.configurationChange(landscape);
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This constructor builds a multiple-character key event. Together with key down, key up,
        // the touch and the mouse scroll, it makes five events, matching the five "injectEvent"
        // entries.
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        MotionEvent scroll = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1, 1, 0);
        scroll.setSource(InputDevice.SOURCE_MOUSE);
        activity.dispatchGenericMotionEvent(scroll);
        controller.pause().stop().destroy();

        List<String> reached = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // Only the first word of each log message is kept, the method name the player
            // received, so the assertion compares the order of calls and ignores their arguments.
            reached.add(item.msg.split(" ")[0]);
        }
        assertEquals(Arrays.asList("start", "resume", "lowMemory", "lowMemory", "configurationChanged", "newIntent", "injectEvent",
                "injectEvent", "injectEvent", "injectEvent", "injectEvent", "pause", "stop", "destroy"), reached);
    }

    @Test
    public void focusHidesTheSystemBars() {
        AppActivity activity = controller.setup().windowFocusChanged(true).get();
        int immersive = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masking with the same bits checks that all six flags are set while ignoring any other
        // flags on the decor view.
        assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility() & immersive);
    }
}
