/*
 * Static bridge through which the Unity game calls into Android for ads, sharing, rating,
 * vibration, device and version queries, gallery copies and purchases. Every call reaches the
 * system through AppActivity.g_Activity or AppActivity.ad_admob, so AppActivity.onCreate must have
 * run before any of them. Purchases are handed to TRPurchase, and results go back to Unity as
 * UnitySendMessage calls on the object "MetaUnity". Several capability checks return fixed values
 * and several Show methods have empty bodies, so Unity sees those features as absent or ignored.
 */
package com.tellelor.spacepuppy1.free;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TRPlatform {
    private static String tmpSky;

    /**
     * Copies a file into DCIM/Camera under a time-stamped name, then asks the media scanner to
     * index it so gallery apps list it.
     */
    public static void CopyImageToPhotoForder(final String img_src){
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+ "/Camera/";
        File destDir = new File(dirPath);
        destDir.mkdirs();

        // Day, 12-hour hour, minutes and seconds: the 7th at 3:04:05 PM gives
        // Capture_07030405.jpg.
        SimpleDateFormat sdf = new SimpleDateFormat("ddhhmmss");

        String fileName = "Capture_"+sdf.format(new Date())+".jpg";

        String targetPath = dirPath+fileName;

        try {
            File filePath = new File(img_src);
            // A missing source ends the call silently, after the target directory has already been
            // created.
            if(!filePath.exists()){
                return;
            }
            // Both streams are closed when the block ends, also when a read or write throws.
            try (InputStream inStream = new FileInputStream(img_src); //读入原文件
                 FileOutputStream fs = new FileOutputStream(targetPath)) {
                int byteread = 0; //读取的字节数
                byte[] buffer = new byte[1444];
                int data = 0;
                while ((byteread = inStream.read(buffer)) != -1) {
                    // data keeps the running byte total, printed after each chunk.
                    data += byteread;
                    System.out.println(data);
                    fs.write(buffer, 0, byteread);
                }
            }
            // Reached only when the copy finished without throwing, so a failed copy is never
            // scanned.
            MediaScannerConnection.scanFile(AppActivity.g_Activity, new String[] { targetPath }, null, null);
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    public static void trackEvent(String eventId, String eventParam){
        Log.d("Unity Log", "-----java----analyticsEvent---eventId: " + eventId);
    }

    public static String getIMEI(){
        TelephonyManager tm = (TelephonyManager)AppActivity.g_Activity.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceImei = "";
        try {
            deviceImei =  tm.getDeviceId();
        } catch (SecurityException e) {
            // Refused without READ_PHONE_STATE, and to ordinary apps from Android 10 on.
        }
        // Null and a refusal are turned into "", so callers always receive a non-null string.
        if(deviceImei==null||deviceImei.isEmpty()){
            deviceImei ="";
        }
        return deviceImei;
    }

    public static int getVersionCode(){
        return AppActivity.versionCode;
    }

    public static String getVersionName(){
        return AppActivity.versionName;
    }

    public static String getPackageName(){return AppActivity.g_Activity.getPackageName();}

    /**
     * HasInterstitial and HasBanner answer true without asking the ad wrapper; HasVideo is the
     * only check that asks it.
     */
    public static boolean HasInterstitial(){
        return true;
    }

    public static boolean HasOffer(){
        return false;
    }

    public static boolean HasGift(){
        return false;
    }

    public static boolean HasVideo(){
        return AppActivity.ad_admob.hasVideoAd();
    }

    public static boolean HasMore(){
        return false;
    }

    public static boolean HasBanner(){
        return true;
    }

    public static boolean HasNative(){
        return false;
    }

    public static boolean HasIcon(){
        return false;
    }

    // 判断是否联网
    public static boolean isOpenNetWork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppActivity.g_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network yields false; otherwise the answer is isAvailable of that network,
        // looked up a second time.
        if (connectivityManager.getActiveNetworkInfo() != null) {
            return connectivityManager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    public static void PlayVibrator(){
        Vibrator vibrator = (Vibrator) AppActivity.g_Activity.getSystemService(Context.VIBRATOR_SERVICE);
        //период ожидания до запуска первого включения
        long [] pattern = {100,300,100,300}; // 停止 开启 停止 开启
        //с какого эдемента начинать (-1 включает однократно)
        vibrator.vibrate(pattern,-1);
    }

    public static void ShowParentsMail(){
        try {
            // Any failure to open WebViewDialog, such as the activity not being declared, is
            // swallowed, so the Unity call returns normally.
            Intent localIntent = new Intent(AppActivity.g_Activity, WebViewDialog.class);
            localIntent.putExtra("size", 0.9d);
            AppActivity.g_Activity.startActivity(localIntent);
        }
        catch (Exception e){
        }
    }

    public static void ShowShare(final String imagePath){

        // The intent is built and started on the UI thread, whatever thread Unity called from.
        AppActivity.g_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run(){
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "Share");
                intent.putExtra("android.intent.extra.TEXT", "I would like to share this with you...");
                File image = new File(imagePath);
                // The authority must match a FileProvider declared as the package name plus
                // ".provider", and the file must lie under its configured paths; otherwise
                // getUriForFile throws IllegalArgumentException on the UI thread.
                Uri uri = FileProvider.getUriForFile(AppActivity.g_Activity, AppActivity.g_Activity.getPackageName() + ".provider",image);
                intent.putExtra("android.intent.extra.STREAM", uri);
                // Replaces the earlier text/plain, since only the last setType counts, so the
                // chooser offers apps that accept images.
                intent.setType("image/jpg");
                AppActivity.g_Activity.startActivity(Intent.createChooser(intent, AppActivity.g_Activity.getTitle()));
            }
        });
    }

	public static void SendEmail(final String imagePath) {

        AppActivity.g_Activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

            Intent localIntent = new Intent("android.intent.action.SEND");
            localIntent.setType("application/octet-stream");
            localIntent.putExtra("android.intent.extra.SUBJECT", "Hello, this is my new photos");
            localIntent.putExtra("android.intent.extra.TEXT", "I like this app, now share with you, https://play.google.com/store/apps/details?id=" + AppActivity.g_Activity.getPackageName());
            // A file:// uri throws FileUriExposedException from Android 7 on; the FileProvider
            // serves the file as in ShowShare.
            localIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(AppActivity.g_Activity, AppActivity.g_Activity.getPackageName() + ".provider", new File(imagePath)));
            // As in ShowShare, this replaces the octet-stream type set above.
            localIntent.setType("image/jpg");
            AppActivity.g_Activity.startActivity(Intent.createChooser(localIntent, "Sending mail"));

			}
		});
	}

    public static void ShowRate(){
        AppActivity.g_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent launchIntent = new Intent();
                launchIntent.setAction("android.intent.action.VIEW");
                // The market scheme is handled by the Play Store app and opens this package's
                // store page.
                launchIntent.setData(Uri.parse("market://details?id=" + AppActivity.g_Activity.getPackageName()));
                AppActivity.g_Activity.startActivity(launchIntent);
            }
        });
    }

    public static void ShowInterstitial() {
        AppActivity.ad_admob.showInterstitialAd();
    }

    public static void ShowExitDialog(){
    }

    public static void SetHomeInsterstitial(boolean show){
    }

    public static void ShowOpenInterstitial(){
    }

    public static void ShowGift(){
    }

    public static void ShowOffer(){
    }

    public static void ShowVideo(){
        // A finished video is reported to Unity by FinishWatchVideo, which
        // AppActivity.watchVideoComplete calls for type 0.
        AppActivity.ad_admob.playVideo("videoAD");
    }

    public static void ShowMore(){
    }

    public static void ShowBannerAtBottom() {
        // Only the bottom position shows a banner; ShowBannerAtTop is empty, so a top request
        // shows nothing.
        AppActivity.ad_admob.showBannerAD();
    }

    public static void ShowBannerAtTop() {}

    public static void HideBanner() {
        AppActivity.ad_admob.hideBannerAD();
    }

    public static void ShowNative(int x, int y, int w, int h) {
    }

    public static void ShowNative1(int x, int y) {
    }

    public static void ShowNative2(int x, int y) {
    }

    public static void HideNative() {
    }

    public static void ShowIcon(int x, int y, int w, int h) {
    }

    public static void HideIcon() {
    }

    public static void PurchaseItem(String productId){
        TRPurchase.purchaseItem(productId);
    }

    public static void PurchaseRestore(){

    }

    public static void PurchaseInit() {
        // Unity's purchase setup runs TRPurchase's query of in-app purchases; PurchaseRestore does
        // nothing.
        TRPurchase.queryPurchasesInApp();
    }

    public static void PurchaseItemComplete(int code, String content)
    {
        Log.i("pay.complete", content + "   " + code);
        // Unity receives one comma-joined string, code first: code 0 with content "coins_100"
        // arrives as "0,coins_100"; a comma inside content is not escaped, so only the first comma
        // separates the two parts.
        AppActivity.getUnityPlayer().UnitySendMessage("MetaUnity", "onPurchaseItemComplete", code + "," + content);
    }

    public static void FinishWatchVideo()
    {
        // The payload is empty; the method name alone carries the event.
        AppActivity.getUnityPlayer().UnitySendMessage("MetaUnity", "onFinishWatchVideo", "");
    }

    public static void FinishWatchGift()
    {
        AppActivity.getUnityPlayer().UnitySendMessage("MetaUnity", "onFinishWatchGift", "");
    }

    public static void FinishOffer(int code)
    {
        // The code travels as its decimal text, so 3 becomes "3".
        AppActivity.getUnityPlayer().UnitySendMessage("MetaUnity", "onFinishOffer", "" + code);
    }

    public static void StatisticsCustomEvent(String eventType){
    }

    public static void OnExit()
    {

    }

}
