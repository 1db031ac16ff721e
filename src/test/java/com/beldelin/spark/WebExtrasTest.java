/*
 * Covers SparkSDK features that open web pages or dialogs or depend on the metadata channel. These
 * are URL dialogs and their close message, the user center, exit with or without a confirm dialog,
 * Google games calls that need a connection, QQ login type and gift codes. count idles before
 * counting so posted work is included. Tests that change the channel put "beldelin" back in a
 * finally.
 */
package com.beldelin.spark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldelin.platform.android.gamecenter.qq.QQSdk;
import com.beldelin.platform.android.google.GoogleSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Web pages, user center, exit, Google games, QQ login type, gift codes. */
public class WebExtrasTest extends AppTest {

	static WebView web() {
		// The page's WebView is the first child of the latest dialog's content view.
		return (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Counts all messages to Unity with this op since start. Called with "" it serves only to
	 * idle, as in the tests below.
	 */
	static long count(String op) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		return unity().stream().filter(m -> m.optString("op").equals(op)).count();
	}

	/**
	 * Counts SparkSDK log lines that begin with the given text.
	 */
	static long logs(String start) {
		return ShadowLog.getLogsForTag("SparkSDK").stream().filter(l -> l.msg.startsWith(start)).count();
	}

	@Test
	public void openUrlClosedByCancelOrByCallbackTellsUnityOnce() throws Exception {
		launch();
		// Messages from earlier launches stay in the log, so counts are taken relative to this
		// baseline.
		long closed = count("OnCloseWebView");
		SparkSDK.OpenURL("http://127.0.0.1:18463/web/news");
		assertEquals("http://127.0.0.1:18463/web/news", shadowOf(web()).getLastLoadedUrl());
		ShadowDialog.getLatestDialog().cancel();
		// Cancelling the dialog sends exactly one OnCloseWebView.
		assertEquals(closed + 1, count("OnCloseWebView"));

		SparkSDK.OpenURL("http://127.0.0.1:18463/web/event");
		WebView web = web();
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18463/web/event2"));
		assertTrue(client.shouldOverrideUrlLoading(web, "beldelin://result?retcode=0&retmsg=done"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(closed + 2, count("OnCloseWebView"));
	}

	@Test
	public void userCenterOnlyWhereTheChannelOffersIt() throws Exception {
		launch();
		SparkSDK.SetSDKLocation("cn");
		assertEquals(1, SparkSDK.HasUserCenter());
		SparkSDK.ShowUserCenter();
		// The support page URL carries the location set just above.
		assertTrue(shadowOf(web()).getLastLoadedUrl().startsWith("http://127.0.0.1:18463/web/support?location=cn"));
		Dialog shown = ShadowDialog.getLatestDialog();
		shown.cancel();
		count("");
		// Cancelling the user center logs its result with code -1.
		assertEquals(1, logs("ShowUserCenter (code:-1"));

		Bundle meta = metaData();
		meta.putString("Beldelin.channel", "other");
		try {
			assertEquals(0, SparkSDK.HasUserCenter());
			SparkSDK.ShowUserCenter();
			// On another channel HasUserCenter is 0 and ShowUserCenter opens no dialog, so the
			// latest one is still the cancelled one.
			assertSame(shown, ShadowDialog.getLatestDialog());
		} finally {
			meta.putString("Beldelin.channel", "beldelin");
		}
	}

	@Test
	public void exitAtOnceOrThroughTheExternalDialog() throws Exception {
		launch();
		long exits = count("OnExit");
		SparkSDK.Exit("Quit", "Leave the game?", "Yes", "No", false);
		// Without confirmation, OnExit goes to Unity at once.
		assertEquals(exits + 1, count("OnExit"));

		SparkSDK.Exit("Quit", "Leave the game?", "Yes", "No", true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The negative button closes the dialog and sends no OnExit.
		assertEquals(exits + 1, count("OnExit"));
		assertFalse(dialog.isShowing());

		// Unity calls from its own thread: the dialog still shows, on the UI thread.
		Thread unity = new Thread(() -> SparkSDK.Exit("Quit", "Leave the game?", "Yes", "No", true));
		unity.start();
		unity.join();
		// Idles so the dialog posted from the other thread is shown before it is looked up.
		count("");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(exits + 2, count("OnExit"));
	}

	@Test
	public void googleGamesCallsNeedAConnection() throws Exception {
		// showGoogle is set only around this launch and reset after, so later launches in this
		// test start without it.
		SparkSDK.showGoogle = true;
		try {
			launch();
		} finally {
			SparkSDK.showGoogle = false;
		}
		SparkSDK.SubmitScore("board", 120);
		// The score reaches GoogleSdk under its board name.
		assertEquals(120, (int) GoogleSdk.scores.get("board"));

		// A new activity is not signed in: the call is refused until ShowAchievements connects.
		launch();
		SparkSDK.UnlockAchievements("first-win");
		SparkSDK.IncrementAchievements("wins", 2);
		// Neither the unlock nor the increment is recorded before ShowAchievements.
		assertFalse(GoogleSdk.unlocked.contains("first-win") || GoogleSdk.steps.containsKey("wins"));
		SparkSDK.ShowAchievements();
		SparkSDK.UnlockAchievements("first-win");
		assertTrue(GoogleSdk.unlocked.contains("first-win"));
	}

	@Test
	public void loginTypeAndGiftCodesOnMuzhiwan() throws Exception {
		launch();
		SparkSDK.SetLoginType(1);
		assertEquals(1, QQSdk.LOGIN_TYPE);
		SparkSDK.SetLoginType(2);
		// Type 1 sets LOGIN_TYPE to 1, and type 2 sets it to 0.
		assertEquals(0, QQSdk.LOGIN_TYPE);

		SparkSDK.UseGiftCode("SPRING19");
		// On the beldelin channel, UseGiftCode logs nothing.
		assertEquals(0, logs("UseGiftCode"));
		Bundle meta = metaData();
		meta.putString("Beldelin.channel", "mzw");
		try {
			SparkSDK.UseGiftCode("SPRING19");
			SparkSDK.UseGiftCode("SPRING19");
		} finally {
			meta.putString("Beldelin.channel", "beldelin");
		}
		// On the mzw channel the same code is used twice: the first call logs code 0 and the
		// second code 1.
		assertEquals(1, logs("UseGiftCode (code:0"));
		assertEquals(1, logs("UseGiftCode (code:1"));
	}
}
