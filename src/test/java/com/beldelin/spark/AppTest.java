package com.beldelin.spark;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.beldelin.platform.server.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does, with the platform server stand-in running, and reads what the
 * app sends to Unity (the UnityPlayer stand-in logs it under tag "Unity").
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected PlatformServer server;

	@Before
	public void startServer() throws Exception {
		// Each test starts its own server, so the requests it sees are only this test's.
		server = PlatformServer.start();
	}

	/** Starts the activity of the manifest's launch intent and lets SparkSDK.Init complete. */
	protected static SparkActivity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher activity is named by the manifest, so this follows whichever class it
		// declares.
		return launch(Class.forName(intent.getComponent().getClassName()));
	}

	protected static SparkActivity launch(Class<?> activityClass) {
		SparkActivity activity = (SparkActivity) Robolectric.buildActivity(activityClass.asSubclass(SparkActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The manifest's meta-data as SparkTools keeps it: a test may change a value, then put it back. */
	protected static Bundle metaData() throws Exception {
		// The call fills the cached Bundle, which is then read by reflection. A put on it changes
		// what later lookups return.
		SparkTools.GetPackageMetaData("");
		Field field = SparkTools.class.getDeclaredField("mPackageMetaData");
		field.setAccessible(true);
		return (Bundle) field.get(null);
	}

	/** The messages that reached Unity so far, oldest first. */
	protected static List<JSONObject> unity() throws Exception {
		List<JSONObject> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			// Only lines with this prefix are messages, and the rest of such a line is the JSON.
			String prefix = "SparkSDK.OnMessageReceived ";
			if (item.msg.startsWith(prefix)) {
				messages.add(new JSONObject(item.msg.substring(prefix.length())));
			}
		}
		return messages;
	}

	/** Waits for the next message to Unity with that op, running the main looper meanwhile. */
	protected static JSONObject awaitUnity(String op) throws Exception {
		// Messages already logged are skipped, so an earlier message with the same op cannot end
		// the wait. If several new ones match, the last is kept.
		int seen = unity().size();
		JSONObject[] found = new JSONObject[1];
		await(() -> {
			try {
				List<JSONObject> all = unity();
				for (JSONObject message : all.subList(seen, all.size())) {
					if (message.optString("op").equals(op)) {
						found[0] = message;
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The last request that the platform server took, or "" before any. */
	protected String lastRequest() {
		return server.requests.isEmpty() ? "" : server.requests.get(server.requests.size() - 1);
	}

	/** Runs the main looper until the condition holds, for 10 seconds at most. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// Checks every 10 ms and idles the main looper so that posted work runs. It gives up after
		// 10 seconds of wall time.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
