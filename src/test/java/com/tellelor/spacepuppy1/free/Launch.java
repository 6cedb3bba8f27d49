/*
 * Manual launcher run in a Robolectric sandbox. It points external storage at a local folder and
 * grants every permission the manifest requests, then starts the launcher activity. Next it parses
 * each ';'-separated call into a method name and words, finds a public method of matching name and
 * arity by reflection, and converts the words to its parameter types. After each call it idles the
 * main looper and drains the started-activity queue: it prints every intent and starts those aimed
 * at this package, so a call that opens a screen really opens it.
 */
package com.tellelor.spacepuppy1.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Paths;

/**
 * The start: launches the app as Android does, through its manifest's launcher intent (extra "unity"
 * from the system property of that name), then plays the game's part, calling TRPlatform's statics by
 * name from the system property "calls" (another class's static as ClassName.method), e.g.
 * mvn -q test -Dtest=Launch -Dcalls="getVersionName;PlayVibrator;CopyImageToPhotoForder picture.jpg".
 * The device's storage is target/sdcard. Plain mvn test does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * The sandbox application. It owns the package manager and records every activity started,
     * which invoke drains after each call.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // Sends all android.util.Log output to the console, so the app's own logs, such as
        // "UnitySendMessage", show next to the printed results.
        ShadowLog.stream = System.out;
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target/sdcard").toAbsolutePath());
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get("target/sdcard").toAbsolutePath());
        PackageManager packageManager = app.getPackageManager();
        // Grants every permission listed in the manifest, so calls that check runtime permissions
        // behave as if the user had allowed them.
        shadowOf(app).grantPermissions(packageManager.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);

        Intent launcher = packageManager.getLaunchIntentForPackage(app.getPackageName());
        if (System.getProperty("unity") != null) {
            launcher.putExtra("unity", System.getProperty("unity"));
        }
        start(launcher);

        // An unset property gives "", which splits into one empty word and is skipped, as are
        // empty entries like the middle of "a;;b".
        for (String call : System.getProperty("calls", "").split(";")) {
            // Arguments are split on runs of spaces, so an argument cannot itself contain a space.
            String[] words = call.trim().split(" +");
            if (!words[0].isEmpty()) {
                invoke(words);
            }
        }
    }

    private void invoke(String[] words) throws Exception {
        // A call names a TRPlatform static, or another class's static as ClassName.method.
        int dot = words[0].lastIndexOf('.');
        Class<?> owner = dot < 0 ? TRPlatform.class : Class.forName(words[0].substring(0, dot));
        // The first public method with the same name and argument count wins, so among overloads
        // of equal arity the one picked follows getMethods' order.
        for (Method method : owner.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(words[0].substring(dot + 1)) || types.length != words.length - 1) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String word = words[i + 1];
                // int, boolean and double words are converted, and any other parameter gets the
                // raw string. A non-number for an int throws NumberFormatException outside the try
                // and fails the run, while Boolean.valueOf gives false for anything but "true".
                args[i] = types[i] == int.class ? Integer.valueOf(word)
                        : types[i] == boolean.class ? Boolean.valueOf(word)
                        : types[i] == double.class ? (Object) Double.valueOf(word) : word;
            }
            try {
                Object result = method.invoke(null, args);
                System.out.println(words[0] + (method.getReturnType() == void.class ? " done" : " returned " + result));
            } catch (InvocationTargetException e) {
                System.out.println(words[0] + " failed: " + e.getCause());
            }
            // Idling first lets work the call posted to the main thread, such as runOnUiThread
            // blocks, run before the started activities are collected.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            // Intents aimed at other packages are only printed. Activities started while one of
            // these starts are queued again and picked up by the same loop.
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                System.out.println("started activity: " + describe(started));
                if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                    start(started);
                }
            }
            return;
        }
        System.out.println(words[0] + ": no such call with " + (words.length - 1) + " arguments");
    }

    private void start(Intent intent) throws ClassNotFoundException {
        // The intent must carry an explicit component naming an Activity subclass, otherwise this
        // throws.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(activity, intent).setup().windowFocusChanged(true);
    }

    /**
     * Extras that are intents are described recursively in brackets, so a chooser shows the intent
     * it wraps.
     */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder("action=" + intent.getAction() + " data=" + intent.getData()
                + " type=" + intent.getType() + " component=" + intent.getComponent());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append(' ').append(key).append('=')
                        .append(value instanceof Intent ? "[" + describe((Intent) value) + "]" : value);
            }
        }
        return text.toString();
    }
}
