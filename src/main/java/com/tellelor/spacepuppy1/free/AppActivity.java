/*
 * Hosts the Unity player as the activity's only view and keeps it in step with Android: lifecycle,
 * memory, focus and configuration callbacks are forwarded to the player, and start, stop, pause,
 * resume and destroy also reach the AdMob wrapper. Key, touch and generic motion input is injected
 * into the player. onCreate publishes the activity, the ad wrapper and the package version through
 * static fields that TRPlatform reads, so those helpers need onCreate to have run first.
 */
package com.tellelor.spacepuppy1.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.tellelor.spacepuppy1.free.AdmobSdk.Ad_Admob;
import com.unity3d.player.UnityPlayer;

public class AppActivity extends Activity {
    public static String TAG = "MySpaceDogLogData";

    /**
     * Null until the first onCreate, then the most recently created instance; every static helper
     * here and in TRPlatform dereferences it.
     */
    public static AppActivity g_Activity;
    protected UnityPlayer mUnityPlayer;

    public static UnityPlayer getUnityPlayer(){
        return g_Activity.mUnityPlayer;
    }

    public static Ad_Admob ad_admob;
    protected String iapKey = "";
    private int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * versionCode and versionName keep these defaults when the package lookup in initVersionInfo
     * fails.
     */
    public static int versionCode = 0;
    public static String versionName = "1.0.0";

    public static boolean isAdmobTest ;

    //Activity override method.
    @Override
    protected void onCreate(Bundle savedInstanceState){

        // Must come before setContentView adds the player, because the window refuses feature
        // requests once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        try
        {
            // The returned string replaces the "unity" extra before the player is constructed; on
            // an exception only a log line is written and the original extra stays.
            String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
            getIntent().putExtra("unity", cmdLine);
        }
        catch (Exception e){
            Log.e("初始化异常===> ", "onCreate: ");
        }


        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Must precede initSdk, which is handed g_Activity; assigned later, it would pass null.
        g_Activity = this;

        initVersionInfo();
        ad_admob = new Ad_Admob();
        ad_admob.initSdk(g_Activity);

        TRPurchase.initPurchase();
    }

    /**
     * Returns the arguments unchanged; a subclass may override it to rewrite them.
     */
    protected String updateUnityCommandLineArguments(String cmdLine){
        return cmdLine;
    }

    @Override
    protected void onNewIntent(Intent intent){
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        mUnityPlayer.destroy();
        ad_admob.onDestroy();
    }

    @Override
    protected void onPause(){
        super.onPause();
        mUnityPlayer.pause();
        ad_admob.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
        mUnityPlayer.resume();
        ad_admob.onResume();
    }

    @Override
    protected void onStart(){
        super.onStart();
        mUnityPlayer.start();
        ad_admob.onStart();
    }

    @Override
    protected void onStop(){
        super.onStop();
        mUnityPlayer.stop();
        ad_admob.onStop();
    }

    @Override
    public void onLowMemory(){
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level){
        super.onTrimMemory(level);
        // Only the critical running level reaches the player; lighter trim levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    // Pass any configuration change to the unity player
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        if (hasFocus) {
        // Hides the structure of the mobile phone, the native bottom bar layout
            if(sdkVersion >= Build.VERSION_CODES.KITKAT){
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
              }
            }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events would be routed to onKeyMultiple, which is not overridden, so
        // they are injected here; down and up events continue to onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
        {
            return mUnityPlayer.injectEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    protected void initVersionInfo() {
        String packageName = getPackageName();
        try {
            // Each field comes from its own getPackageInfo call; a failure is dropped and leaves
            // the defaults on whatever was not yet assigned.
            versionCode = getPackageManager().getPackageInfo(packageName, 0).versionCode;
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
        }catch (Exception e){

        }
    }

    //奖励是否完成
    public static void watchVideoComplete(int type,String placeName)
    {
        // Only type 0 is reported to Unity as a finished video; placeName is not consulted.
        if(type == 0) {
            TRPlatform.FinishWatchVideo();
        }
    }

}
