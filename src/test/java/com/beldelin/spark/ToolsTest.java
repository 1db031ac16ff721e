/*
 * Exercises SparkTools helpers and MobpalActivity against Robolectric shadows. This covers package
 * and path facts, a clipboard set from another thread, alarm-based local notifications,
 * handled-exception reporting that depends on an app id in the metadata, and battery and memory
 * readings. Each test launches first so the helpers have an activity. idle runs work posted to the
 * main thread before results are read.
 */
package com.beldelin.spark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.beldelin.mobpal.MobpalActivity;
import com.beldelin.mobpal.MobpalUtil;
import com.beldelin.spark.platform.BeldelinActivity;
import com.crashlytics.android.Crashlytics;
import com.crittercism.app.Crittercism;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** Package facts, clipboard, local notifications, crash reports, Mobpal. */
public class ToolsTest extends AppTest {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void packageFacts() throws Exception {
		SparkActivity activity = launch();
		String name = "com.lordalix.xjseacbt";
		// Gives the package a one-signature list so GetPackageSignature has input. The expected
		// string is what it returns for these two bytes.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(name).signatures = new Signature[] {
				new Signature(new byte[] { 0, (byte) 255 }) };
		assertEquals("d07d34efac6328007ad67c7e0a985e00", SparkTools.GetPackageSignature());
		assertEquals(name, SparkTools.GetPackageName());
		assertEquals("1.0.0", SparkTools.GetPackageVersion());
		assertEquals(activity.getApplicationInfo().sourceDir, SparkTools.GetPackagePath());
		assertEquals(activity.getFilesDir().getAbsolutePath(), SparkTools.GetInternalDataPath());
		assertTrue(SparkTools.GetPersistentDataPath().length() > 0);
		assertEquals("beldelin", SparkTools.GetPackageMetaData("Beldelin.channel"));
		// A key missing from the metadata reads as "", not null.
		assertEquals("", SparkTools.GetPackageMetaData("Spark.missing"));
		assertEquals(BeldelinActivity.class.getName(), SparkTools.GetMainActivityName(activity));
		assertEquals("Spark", SparkTools.GetDisplayName(activity));
		// Before storage is mounted and the file exists, the OBB path is "".
		assertEquals("", SparkTools.GetObbPath());
		ShadowEnvironment.setExternalStorageState("mounted");
		File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + name + "/main.1." + name + ".obb");
		obb.getParentFile().mkdirs();
		obb.createNewFile();
		assertEquals(obb.getAbsolutePath(), SparkTools.GetObbPath());
	}

	@Test
	public void clipboardFromAnotherThread() throws Exception {
		SparkActivity activity = launch();
		// The call comes from a thread other than the main one. The test idles the main looper
		// before reading, so work the call posted there has run.
		Thread unity = new Thread(() -> SparkTools.SetClipboardData("code 4711"));
		unity.start();
		unity.join();
		idle();
		assertEquals("code 4711", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
	}

	@Test
	public void localNotificationsScheduleRemoveAndFire() throws Exception {
		SparkActivity activity = launch();
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		SparkTools.AddLocalNotification(1, "Energy is full", 60, 0);
		SparkTools.AddLocalNotification(2, "Daily reward", 30, 86400);
		// 86400 seconds repeat gives an interval of 86400000 ms. The next alarm is id 2, since its
		// 30-second delay is shorter than id 1's 60.
		assertEquals(86400000L, alarms.peekNextScheduledAlarm().getIntervalMs());
		// Removing id 3, which was never added, leaves both alarms; removing 2 leaves only id 1.
		SparkTools.RemoveLocalNotification(3);
		SparkTools.RemoveLocalNotification(2);
		assertEquals(1, alarms.getScheduledAlarms().size());
		// Firing the alarm posts notification 1 with the app's display name as title and its
		// drawable "icon".
		alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
		idle();
		Notification posted = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(1);
		assertEquals("Energy is full", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Spark", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(activity.getResources().getIdentifier("icon", "drawable", activity.getPackageName()), posted.icon);
		// Tapping the notification opens the main activity.
		assertEquals(BeldelinActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void handledExceptionsReachCrittercismOnlyWithAnAppId() throws Exception {
		launch();
		SparkTools.LogHandledException("NullReferenceException", "no player", "at Game.Update()");
		// Without an app id in the metadata, nothing is recorded.
		assertTrue(Crittercism.handled.isEmpty());
		Bundle meta = metaData();
		meta.putString("Crittercism.appId", "app23");
		try {
			// A second launch with the app id set lets initialization pick it up. The key is
			// removed again, but the id already read stays in Crittercism.appId.
			launch();
		} finally {
			meta.remove("Crittercism.appId");
		}
		SparkTools.LogHandledException("NullReferenceException", "no player", "at Game.Update()");
		assertEquals("app23", Crittercism.appId);
		// A handled exception is recorded as "type: message".
		assertEquals("NullReferenceException: no player", Crittercism.handled.get(0));
	}

	/**
	 * Broadcasts a battery level and idles so the registered receiver sees it.
	 */
	static void battery(MobpalActivity activity, int level) {
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
		idle();
	}

	@Test
	public void mobpalCrashlyticsBatteryAndMemory() throws Exception {
		MobpalActivity activity = (MobpalActivity) launch(MobpalActivity.class);
		assertTrue(Fabric.kits.stream().anyMatch(kit -> kit instanceof Crashlytics));
		activity.StartReceive();
		assertEquals(0, activity.GetChangedBattery());
		battery(activity, 80);
		battery(activity, 72);
		// From 80 to 72 the change is 8. After FinishReceive the next broadcast is not counted and
		// the reading is 0.
		assertEquals(8, activity.GetChangedBattery());
		activity.FinishReceive();
		battery(activity, 60);
		assertEquals(0, activity.GetChangedBattery());

		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 500000000L;
		shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
		// 500000000 bytes shows as "500 MB", so one MB here is 1000000 bytes.
		assertEquals("500 MB", activity.GetAvailMemory());
		assertTrue(activity.GetTotalMemory().matches("[1-9][0-9]* MB"));
		MobpalUtil.test();
		// MobpalUtil.test writes exactly two matching lines under tag Mobpal.
		assertEquals(2, ShadowLog.getLogsForTag("Mobpal").stream().filter(l -> l.msg.contains("in MobpalUtil")).count());
	}
}
