package com.beldelin.spark;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The README's start: the app starts as Android starts it, and this plays Unity's part, calling
 * SparkSDK as a game's scripts do and printing each message the app sends to Unity. Not part of
 * the test run (run it with -Dtest=Example).
 */
public class Example extends AppTest {
	private int printed;

	private void print() throws Exception {
		// Only the messages that arrived since the last print.
		for (JSONObject message : unity().subList(printed, unity().size())) {
			System.out.println("to Unity: " + message);
		}
		printed = unity().size();
	}

	@Test
	public void play() throws Exception {
		launch();
		print();
		SparkSDK.LoginWithUUID();
		awaitUnity("OnLoginSuccess");
		print();
		SparkSDK.GetServerList();
		awaitUnity("OnGetServerList");
		// An empty name lets server "1" take its name from the list fetched above.
		SparkSDK.InitServer("1", "");
		SparkSDK.SubmitRoleInfo("2", "r1", "Hero", "1", "0", "", "0");
		print();
		System.out.println("package " + SparkSDK.mActivity.getPackageName() + " version " + SparkTools.GetPackageVersion()
				+ ", SDK location " + SparkSDK.GetSDKLocation() + ", open UDID " + SparkSDK.GetOpenUUID());
	}
}
