package com.beldelin.spark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.beldelin.spark.platform.BeldelinActivity;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void launchEndsInOnInitReachingUnity() throws Exception {
		SparkActivity activity = launch();
		assertTrue(activity instanceof BeldelinActivity);
		assertEquals("OnInit", unity().get(unity().size() - 1).getString("op"));
		assertEquals(activity.getPackageName(), SparkTools.GetPackageName());
		assertSame(activity.mUnityPlayer, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
	}
}
