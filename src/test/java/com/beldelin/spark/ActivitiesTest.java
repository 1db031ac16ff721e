/*
 * Starts the channel activities directly and checks what they add. This covers a text overlay on
 * the content view that follows the lifecycle, a feed page in a WebView dialog ended by a result
 * URL, key events passed to Unity, and a sample activity that skips OnInit.
 */
package com.beldelin.spark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.spark.platform.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class ActivitiesTest extends AppTest {

	@Test
	public void kimiActivityRunsTheFacebookCenterFeedAndExit() throws Exception {
		ActivityController<KimiActivity> c = Robolectric.buildActivity(KimiActivity.class).setup();
		KimiActivity a = c.get();
		// Idling lets the posted SDK initialization finish before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BeldelinSNS.getInstance.hasInited());
		a.OnInit();
		// Calling OnInit again after setup leaves at most one BeldelinSNS log entry.
		assertTrue(ShadowLog.getLogsForTag("BeldelinSNS").size() <= 1);
		assertEquals(a.getResources().getDisplayMetrics().heightPixels, a.mUnityPlayer.getLayoutParams().height);

		ViewGroup content = a.findViewById(android.R.id.content);
		a.SubmitRoleInfo("1", "9", "Hero", "10", "500", "Zone", "2");
		a.ShowFaceBookCenter("1");
		a.ShowFaceBookCenter("1");
		// Showing twice adds only one overlay: the content holds the Unity player and one label.
		assertEquals(2, content.getChildCount());
		TextView center = (TextView) content.getChildAt(1);
		// The label text uses the role name and level given to SubmitRoleInfo just before.
		assertEquals("Facebook\nHero Lv 10", center.getText().toString());
		assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) center.getLayoutParams()).gravity);
		// Stopping removes the overlay and restarting adds it back, without a new Show call.
		c.pause().stop();
		assertEquals(1, content.getChildCount());
		c.restart().resume();
		assertEquals(2, content.getChildCount());
		a.HideFacebookCenter();
		assertEquals(1, content.getChildCount());

		a.FBFeed("caption", "name", "description", "", "");
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// The result URL with retcode 0 is handed to the page's client, and the feed is reported
		// as FBFeedComplete.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "beldelin://result?retcode=0&retmsg=ok");
		assertEquals("FBFeedComplete", last());
		SparkSDK.Exit("", "", "", "", false);
		assertEquals("OnApplicationExit", last());
	}

	@Test
	public void rovioActivitiesHandKeysToUnity() throws Exception {
		for (Class<?> type : new Class<?>[] { RovioBeldelinActivity.class, RovioKimiActivity.class }) {
			SparkActivity a = launch(type);
			// ACTION_MULTIPLE with repeat count 3 is logged as "x3". The last three Unity log
			// lines must be these three in this order.
			a.onKeyDown(29, new KeyEvent(KeyEvent.ACTION_DOWN, 29));
			a.onKeyUp(29, new KeyEvent(KeyEvent.ACTION_UP, 29));
			a.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, 29, 3));
			List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("Unity");
			assertEquals("onKeyDown 29|onKeyUp 29|onKeyMultiple 29 x3", log.get(log.size() - 3).msg + "|"
					+ log.get(log.size() - 2).msg + "|" + log.get(log.size() - 1).msg);
			log = ShadowLog.getLogsForTag("Rovio");
			// Each activity logs its own class name on resume under tag Rovio.
			assertEquals("onResume " + type.getSimpleName(), log.get(log.size() - 1).msg);
		}
	}

	@Test
	public void kimiSampleStartsWithoutInitSDK() throws Exception {
		Sample a = (Sample) launch(Sample.class);
		// Sample records OnInit calls, so false shows that launching it did not call OnInit.
		assertFalse(a.inited);
		assertSame(a.mUnityPlayer, ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
	}

	public static class Sample extends KimiSampleActivity {
		boolean inited;

		@Override
		public void OnInit() {
			inited = true;
		}
	}

	/**
	 * op of the newest message to Unity; throws if there are none.
	 */
	static String last() throws Exception {
		List<org.json.JSONObject> all = unity();
		return all.get(all.size() - 1).getString("op");
	}

	/**
	 * Same depth-first search as in LoginDialogTest, returning the first WebView, or null if there
	 * is none.
	 */
	static WebView find(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = find(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}
}
