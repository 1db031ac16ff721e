/*
 * Checks that the manifest's launch activity initializes the SDK and puts the Unity player first
 * in the content view. It also checks that each other activity class listed is declared in the
 * manifest and starts without finishing.
 */
package com.beldelin.spark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import com.beldelin.mobpal.MobpalActivity;
import com.beldelin.spark.platform.BeldelinActivity;
import com.beldelin.spark.platform.KimiActivity;
import com.beldelin.spark.platform.KimiSampleActivity;
import com.beldelin.spark.platform.RovioBeldelinActivity;
import com.beldelin.spark.platform.RovioKimiActivity;
import com.beldelin.spark.platform.UCPayActivity;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void launchEndsInOnInitReachingUnity() throws Exception {
		SparkActivity activity = launch();
		assertTrue(activity instanceof BeldelinActivity);
		// After launch has idled, OnInit is the last message to Unity.
		assertEquals("OnInit", unity().get(unity().size() - 1).getString("op"));
		assertEquals(activity.getPackageName(), SparkTools.GetPackageName());
		assertSame(activity.mUnityPlayer, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
	}

	@Test
	public void everyOtherActivityIsDeclaredAndStarts() throws Exception {
		for (Class<?> type : new Class<?>[] {KimiActivity.class, KimiSampleActivity.class, RovioBeldelinActivity.class,
				RovioKimiActivity.class, UCPayActivity.class, MobpalActivity.class}) {
			SparkActivity activity = launch(type);
			// getActivityInfo throws NameNotFoundException for an activity the manifest does not
			// declare, which fails the test.
			activity.getPackageManager().getActivityInfo(new ComponentName(activity, type), 0);
			// The exact class is checked so that a subclass or another declared activity would not
			// pass.
			assertSame(type, activity.getClass());
			assertFalse(activity.isFinishing());
		}
	}
}
