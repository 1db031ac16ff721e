/*
 * Static helper layer shared by the activities and the Unity player. Init stores the activity,
 * package name, version, apk path and data paths in static fields and starts Crittercism when the
 * manifest supplies an app id. Most other methods read those fields, so Init has to run first. The
 * rest covers manifest meta-data, the signature digest, the expansion file path, the clipboard,
 * notifications and alarms, and JSON messages sent to the Unity object named SparkSDK.
 */
package com.beldelin.spark;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.crittercism.app.Crittercism;
import com.crittercism.app.CrittercismConfig;
import com.beldelin.platform.android.BeldelinUtil;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SparkTools {
    /**
     * Set by Init; being public and static, one activity is shared by all callers.
     */
    public static Activity mActivity;
    private static String mPackageName = "";
    private static String mInternalDataPath = "";
    private static String mPersistentDataPath = "";
    private static String mPackageVersion = "0.0.0";
    private static int mPackageVersionCode = 0;
    private static String mPackagePath = "";
    private static boolean mCrittercismEnabled = false;

    /**
     * Package name and version are read before InitCrittercism, because the default Crittercism
     * version name is built from them; if the package lookup throws, version stays "0.0.0" and
     * code 0.
     */
    public static void Init(Activity activity) {
        mActivity = activity;
        mPackageName = mActivity.getPackageName();
        mPackagePath = mActivity.getApplicationInfo().sourceDir;

        try
        {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(mPackageName, 0);
            mPackageVersion = packageInfo.versionName;
            mPackageVersionCode = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }

        mInternalDataPath = mActivity.getFilesDir().getAbsolutePath();
        // The persistent path starts as the internal path. It is replaced only when external
        // storage is mounted and getExternalFilesDir succeeds, so a null return or an exception
        // leaves the internal path.
        mPersistentDataPath = mInternalDataPath;

        if ("mounted".equals(Environment.getExternalStorageState())) {
            try {
                mPersistentDataPath = mActivity.getExternalFilesDir(null).getAbsolutePath();
            }
            catch (Exception e)
            {
            }
        }

        InitCrittercism();
    }

    private static void InitCrittercism() {
        // Crittercism starts only when the manifest holds a non-empty Crittercism.appId; otherwise
        // mCrittercismEnabled stays false and LogHandledException does nothing.
        String appId = GetPackageMetaData("Crittercism.appId");
        if (!appId.isEmpty()) {
            CrittercismConfig config = new CrittercismConfig();
            config.setVersionCodeToBeIncludedInVersionString(false);
            config.setLogcatReportingEnabled(false);
            config.setDelaySendingAppLoad(false);
            config.setServiceMonitoringEnabled(false);
            config.setNdkCrashReportingEnabled(false);

            String versionName = GetPackageMetaData("Crittercism.versionName");
            if (versionName.isEmpty()) {
                versionName = mPackageVersion + "." + mPackageVersionCode + "-" + mPackageName;
            }

            config.setCustomVersionName(versionName);

            Crittercism.initialize(mActivity, appId, config);

            mCrittercismEnabled = true;
        }
    }

    public static String GetInternalDataPath(){
        return mInternalDataPath;
    }
    public static String GetPersistentDataPath(){
        return mPersistentDataPath;
    }
    public static String GetPackageName() {
        return mPackageName;
    }
    public static String GetPackageVersion() {
        return mPackageVersion;
    }
    public static String GetPackagePath() {
        return mPackagePath;
    }

    /**
     * Returns the MD5 of the first signing certificate as 32 lower-case hex characters, or "" if
     * the lookup or digest throws.
     */
    public static String GetPackageSignature() {
        String str = "";
        try {
            PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mPackageName, PackageManager.GET_SIGNATURES);
            byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            byte[] digestBytes = messageDigest.digest(signatureBytes);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < digestBytes.length; i++)
            {
                // OR-ing in 0x100 forces three hex digits, so substring(1,3) keeps a zero-padded
                // pair: byte 0x0A gives 0x10A, "10a", then "0a"; byte -1 masks to 0xFF, "1ff",
                // then "ff".
                buffer.append(Integer.toHexString(0x100 | digestBytes[i] & 0xFF).substring(1, 3));
            }
            str = buffer.toString();
        } catch (Exception e) {
        }
        return str;
    }

    private static Bundle mPackageMetaData;
    /**
     * The meta-data bundle is fetched once and cached; if the lookup fails it stays null and is
     * fetched again on the next call. Values of any type become text through String.valueOf, so an
     * integer entry 5 comes back as "5". A missing key or empty text gives "".
     */
    public static String GetPackageMetaData(String key) {
        if (mPackageMetaData == null) {
            try {
                mPackageMetaData = mActivity.getPackageManager().getApplicationInfo(mPackageName,
                        PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        String result = null;
        if (mPackageMetaData != null && mPackageMetaData.containsKey(key)) {
            result = String.valueOf(mPackageMetaData.get(key));
        }

        return IsNullOrEmpty(result) ? "" : result;
    }

    @SuppressLint("SdCardPath")
    public static String GetObbPath() {
        String result = "";
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/Android/obb/" + mPackageName + "/main." + mPackageVersionCode
                        + "." + mPackageName + ".obb");
                if (file.isFile()) {
                    result = file.getAbsolutePath();
                }
            }
        }
        catch (Exception e) {
        }
        return result;
    }

    @SuppressLint("NewApi")
    public static void SetClipboardData(final String text) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboardManager = (ClipboardManager) mActivity
                            .getSystemService("clipboard");
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(text, text));
                } else {
                    android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) mActivity
                            .getSystemService("clipboard");
                    clipboardManager.setText(text);
                }
            }
        });
    }

    public static boolean IsNullOrEmpty(String value) {
        return (value == null) || (value.isEmpty());
    }

    /**
     * args is read as alternating key and value, so it needs an even count, and keys go through
     * toString. "op" is put last and so replaces any "op" pair in args: with op "FBFeedComplete"
     * and no args, OnMessageReceived gets {"op":"FBFeedComplete"}.
     */
    public static void UnitySendMessage(String op, Object... args) {
        Map map = new HashMap();
        for (int i = 0; i < args.length; i += 2)
        {
            map.put(args[i].toString(), args[(i + 1)]);
        }
        map.put("op", op);
        JSONObject object = new JSONObject(map);
        String result = object.toString();
        UnityPlayer.UnitySendMessage("SparkSDK", "OnMessageReceived", result);
        BeldelinUtil.logd("SparkSDK", result);
    }

    public static String GetMainActivityName(Context context)
    {
        String packageName = context.getPackageName();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            return "";
        }
        return launchIntent.getComponent().getClassName();
    }

    public static String GetDisplayName(Context context) {
        return context.getPackageManager().getApplicationLabel(context
                .getApplicationInfo()).toString();
    }

    /**
     * Takes the smallIcon id from the meta-data of the SparkLocalNotificationReceiver entry. When
     * that is absent or zero, or the lookup fails, the application icon is used.
     */
    public static int GetSmallIcon(Context context) {
        int result = 0;

        try {
            ComponentName componentName = new ComponentName(context, SparkLocalNotificationReceiver.class);
            Bundle bundle = context.getPackageManager().getReceiverInfo(componentName,
                    PackageManager.GET_META_DATA).metaData;
            if ((bundle != null) && (bundle.containsKey("smallIcon"))) {
                result = bundle.getInt("smallIcon");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (result == 0) {
            result = context.getApplicationInfo().icon;
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Notification BuildNotification(Context context, int icon , String title, String content , PendingIntent contentIntent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            Notification notification = new Notification(icon, "", System.currentTimeMillis());
            notification.defaults = (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.setLatestEventInfo(context, title, content, contentIntent);

            return notification;
        } else {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentIntent(contentIntent).setSmallIcon(icon).setWhen(System.currentTimeMillis()).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).setContentTitle(title).setContentText(content);
            return builder.getNotification();
        }
    }

    /**
     * The id is both the request code and an extra, so a later call with the same id replaces the
     * earlier alarm and, through FLAG_UPDATE_CURRENT, its content. Delay 30 and interval 3600 fire
     * 30000 ms from now, then every 3600000 ms; an interval of 0 or less gives a single alarm.
     */
    public static void AddLocalNotification(int id, String content, long delaySeconds, long intervalSeconds) {
        AlarmManager am = (AlarmManager)mActivity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mActivity, SparkLocalNotificationReceiver.class);
        intent.putExtra("id", id);
        intent.putExtra("content", content);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        long triggerAtMillis = System.currentTimeMillis() + delaySeconds * 1000L;
        if (intervalSeconds > 0L)
            am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalSeconds * 1000, pendingIntent);
        else
            am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }

    /**
     * The intent has no extras yet still matches the one from AddLocalNotification, because
     * PendingIntent matching ignores extras; only the id and receiver must agree. FLAG_NO_CREATE
     * yields null when nothing was scheduled, and then nothing is cancelled.
     */
    public static void RemoveLocalNotification(int id) {

        AlarmManager am = (AlarmManager)mActivity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mActivity, SparkLocalNotificationReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, id, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null)
            am.cancel(pendingIntent);
    }

    public static void LogHandledException(String name, String message, String stackTrace) {
        if (mCrittercismEnabled)
            Crittercism._logCrashException(name, message, stackTrace);
    }
}
