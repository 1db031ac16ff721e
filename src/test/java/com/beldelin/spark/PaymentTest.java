/*
 * Buys through SparkSDK.Purchase and answers the order dialog by clicking its standard button ids.
 * It then checks the error or success message sent to Unity and the pay request the server
 * recorded. The paid case marks the order as paid on the server before buying. The SMS case sets a
 * result code per item in BeldelinSmsProxy.results.
 */
package com.beldelin.spark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.beldelin.platform.android.BeldelinSmsProxy;
import com.beldelin.spark.platform.UCPayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class PaymentTest extends AppTest {

	/** Buys as Unity does and presses the order dialog's pay (button1) or cancel (button2). */
	private static void buy(String itemCode, String order, int button) {
		SparkSDK.Purchase(itemCode, "Gems", 6, 10, order);
		// No looper idle runs between these lines, so Purchase must have shown the dialog before
		// it returns.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void unpaidPurchaseEndsInOnPurchaseError() throws Exception {
		launch();
		buy("gems60", "o1", android.R.id.button1);
		JSONObject error = awaitUnity("OnPurchaseError");
		assertEquals(7, error.getInt("code"));
		assertEquals("o1", error.getString("partnerCode"));
		String request = lastRequest();
		// The item code is sent prefixed with the package name ("gems60" becomes
		// "com.lordalix.xjseacbt.gems60"), with price 6, rate 10 and the order id.
		assertTrue(request, request.startsWith("pay item=com.lordalix.xjseacbt.gems60&price=6&rate=10&order=o1"));
	}

	@Test
	public void cancelledPurchaseEndsInOnPurchaseError() throws Exception {
		launch();
		int requests = server.requests.size();
		buy("gold", "o2", android.R.id.button2);
		assertEquals(-1, awaitUnity("OnPurchaseError").getInt("code"));
		// A cancel sends no request to the server.
		assertEquals(requests, server.requests.size());
	}

	@Test
	public void paidPurchaseReachesThePurchaseSuccessListener() throws Exception {
		launch(UCPayActivity.class);
		server.setPaid("o3");
		buy("gold", "o3", android.R.id.button1);
		// The itemCode field holds a JSON reply. Its pay_coins of "60" equals price 6 times rate
		// 10.
		JSONObject reply = new JSONObject(awaitUnity("UCPayOrderPatched").getString("itemCode"));
		assertEquals("60", reply.getJSONObject("data").getString("pay_coins"));
		List<JSONObject> unity = unity();
		// The message just before the patch message carries the order's partnerCode.
		assertEquals("o3", unity.get(unity.size() - 2).getString("partnerCode"));
	}

	@Test
	public void smsPayAnswersPaidErrorOrCancel() throws Exception {
		SparkActivity activity = launch();
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		// "s1" gets no entry, and the test expects error code 1 for it.
		BeldelinSmsProxy.results.put("s0", 0);
		BeldelinSmsProxy.results.put("s2", 2);
		SparkSDK.SMSPay("Gems", "s0", 6);
		assertEquals("cmcc", awaitUnity("OnSMSPaySuccess").getString("channel"));
		SparkSDK.SMSPay("Gems", "s1", 6);
		assertEquals(1, awaitUnity("OnSMSPayError").getInt("code"));
		SparkSDK.SMSPay("Gems", "s2", 6);
		awaitUnity("OnSMSPayCancel");
	}
}
