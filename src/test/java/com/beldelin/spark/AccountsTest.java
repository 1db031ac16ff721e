/*
 * Calls SparkSDK's account, server, role and device entry points as game scripts do. It checks the
 * messages that reach Unity, the requests the platform server records, and the values returned.
 * Each test starts with launch so SparkSDK is initialized. Because awaitUnity only looks at
 * messages after the call, one test can chain several logins. Changes to the static metadata
 * bundle or server address are put back in finally blocks.
 */
package com.beldelin.spark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.beldelin.platform.android.Beldelin;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class AccountsTest extends AppTest {

	/**
	 * nanoTime gives each call a new name, so Register does not collide with an account made
	 * earlier in the run.
	 */
	private static String name() {
		return "u" + System.nanoTime();
	}

	@Test
	public void registerThenLoginWithPasswordReachesUnity() throws Exception {
		launch();
		String name = name();
		SparkSDK.Register(name, "pw1");
		assertTrue(awaitUnity("OnLoginSuccess").getBoolean("isNewUser"));
		SparkSDK.LoginWithPWD(name, "pw1");
		JSONObject success = awaitUnity("OnLoginSuccess");
		assertEquals(name, success.getString("uname"));
		assertFalse(success.getBoolean("isNewUser"));
		assertEquals(name, Beldelin.getUname());
		// The login report is sent after the success message, so the test polls until the latest
		// request carries that message's klsso.
		await(() -> lastRequest().startsWith("reportlogin klsso=" + success.optString("klsso")));
	}

	@Test
	public void loginErrorsReachUnityWithTheServersCode() throws Exception {
		launch();
		String name = name();
		SparkSDK.Register(name, "pw1");
		awaitUnity("OnLoginSuccess");
		SparkSDK.LoginWithPWD(name, "bad");
		// Expected codes: a wrong password gives 5, an unknown name gives 4, and registering a
		// name that exists gives 3.
		assertEquals(5, awaitUnity("OnLoginError").getInt("code"));
		SparkSDK.LoginWithPWD(name(), "pw1");
		assertEquals(4, awaitUnity("OnLoginError").getInt("code"));
		// With this flag set, the login error is also shown as a toast with the server's text.
		metaData().putString("Spark.showLoginErrorToast", "true");
		try {
			SparkSDK.Register(name, "pw2");
			assertEquals(3, awaitUnity("OnLoginError").getInt("code"));
			assertEquals("Account already exists", ShadowToast.getTextOfLatestToast());
		} finally {
			metaData().remove("Spark.showLoginErrorToast");
		}
		// Pointing the server at port 1 makes requests fail. Login then reports -2, and the server
		// list comes back as an empty string.
		Beldelin.metaData.putString("Beldelin.server", "http://127.0.0.1:1/");
		try {
			SparkSDK.LoginWithPWD(name, "pw1");
			assertEquals(-2, awaitUnity("OnLoginError").getInt("code"));
			SparkSDK.GetServerList();
			assertEquals("", awaitUnity("OnGetServerList").getString("serverList"));
		} finally {
			Beldelin.metaData.putString("Beldelin.server", "http://127.0.0.1:18463/");
		}
	}

	@Test
	public void quickAccountIsNewOnlyTheFirstTimeAndCanBeBound() throws Exception {
		launch();
		SparkSDK.LoginWithUUID();
		JSONObject first = awaitUnity("OnLoginSuccess");
		SparkSDK.LoginWithUUID();
		JSONObject second = awaitUnity("OnLoginSuccess");
		assertEquals(first.getString("userId"), second.getString("userId"));
		assertFalse(second.getBoolean("isNewUser"));
		// A refused bind keeps the session, so the next one still succeeds.
		SparkSDK.BindAccount("", "");
		// An empty name and password are refused with code 2.
		assertEquals(2, awaitUnity("OnLoginError").getInt("code"));
		String name = name();
		SparkSDK.BindAccount(name, "pw3");
		JSONObject bound = awaitUnity("OnLoginSuccess");
		// Binding keeps the quick account's userId and gives it the chosen name.
		assertEquals(first.getString("userId"), bound.getString("userId"));
		assertEquals(name, bound.getString("uname"));
		SparkSDK.Logout();
		assertEquals("OnLogout", unity().get(unity().size() - 1).getString("op"));
		// After Logout the last message is OnLogout and getUname is empty.
		assertEquals("", Beldelin.getUname());
	}

	@Test
	public void serverListPicksTheServerThatRolesAreReportedOn() throws Exception {
		launch();
		// Before InitServer the role has no server name: it goes as an empty value.
		Field roleInfo = SparkSDK.class.getDeclaredField("mRoleInfo");
		roleInfo.setAccessible(true);
		((Bundle) roleInfo.get(null)).clear();
		SparkSDK.SubmitRoleInfo("2", "r1", "Hero", "3", "0", "", "0");
		await(() -> lastRequest().startsWith("role "));
		// The missing server name goes as an empty parameter, not the text "null".
		assertTrue(lastRequest().contains("ServerName=&"));
		assertFalse(lastRequest().contains("null"));
		// A name given for a server that no kept list names is the one reported.
		SparkSDK.InitServer("9", "Nine");
		await(() -> lastRequest().startsWith("initserver"));
		SparkSDK.SubmitRoleInfo("2", "r1", "Hero", "3", "0", "", "0");
		await(() -> lastRequest().startsWith("role "));
		assertTrue(lastRequest().contains("serverName=Nine"));
		SparkSDK.GetServerList();
		assertTrue(awaitUnity("OnGetServerList").getString("serverList").contains("S2 Dusk"));
		SparkSDK.InitServer("2", "");
		// InitServer sends its message before returning, since this assert runs before any wait.
		assertEquals("2", unity().get(unity().size() - 1).getString("serverId"));
		await(() -> lastRequest().startsWith("initserver"));
		SparkSDK.SubmitRoleInfo("1", "r1", "Hero", "3", "0", "", "0");
		// Role type "1" sends OnCreateRole and type "2" sends OnEnterGame to Unity at once, before
		// the role request reaches the server.
		assertEquals("OnCreateRole", unity().get(unity().size() - 1).getString("op"));
		await(() -> lastRequest().startsWith("role "));
		// Once the list has been fetched, server 2's name comes from it, URL-encoded, instead of
		// the empty name given to InitServer.
		assertTrue(lastRequest().contains("serverName=S2+Dusk"));
		SparkSDK.SubmitRoleInfo("2", "r1", "Hero", "3", "0", "", "0");
		assertEquals("OnEnterGame", unity().get(unity().size() - 1).getString("op"));
	}

	@Test
	public void douyuRoleUpgradeGoesToItsRewardService() throws Exception {
		launch();
		metaData().putString("Beldelin.channel", "douyu");
		try {
			SparkSDK.SubmitRoleInfo("3", "r1", "Hero", "9", "0", "", "0");
			// On the douyu channel, a role submit with type "3" logs the role name and level under
			// tag Douyu.
			assertTrue(ShadowLog.getLogsForTag("Douyu").get(0).msg.contains("role=Hero level=9"));
		} finally {
			metaData().putString("Beldelin.channel", "beldelin");
		}
	}

	@Test
	public void deviceFactsAndSdkSettings() throws Exception {
		SparkActivity activity = launch();
		// The open UUID is stable across calls.
		assertEquals(SparkSDK.GetOpenUUID(), SparkSDK.GetOpenUUID());
		TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// An absent SIM gives 0 and a ready one gives 1. For operator "46001" the test expects
		// card type 2.
		assertEquals(0, SparkSDK.HasSimCard());
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSimOperator("46001");
		assertEquals(2, SparkSDK.GetSimCardType());
		assertEquals(1, SparkSDK.HasSimCard());
		assertEquals("cn", SparkSDK.GetSDKLocation());
		SparkSDK.SetSDKLocation("world");
		SparkSDK.SetSDKLang("ko");
		assertEquals("world", SparkSDK.GetSDKLocation());
		assertEquals("ko", SparkSDK.GetSDKLang());
		SparkSDK.SetSDKLocation("cn");
		// These come from the device locale, which Robolectric sets to English, US by default.
		assertEquals("en", SparkSDK.GetSystemLang());
		assertEquals("us", SparkSDK.GetSystemLocation());
	}
}
