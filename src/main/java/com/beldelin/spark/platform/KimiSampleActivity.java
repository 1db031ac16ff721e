package com.beldelin.spark.platform;

import android.os.Bundle;

/**
 * 为测试使用的 KimiSampleActivity.java
 */

public class KimiSampleActivity extends
		com.beldelin.spark.platform.KimiActivity {

	/**
	 * Returning false here tells SparkSDK.Init not to start the Beldelin SDK when this activity is
	 * created.
	 */
	@Override
	protected boolean initBeldelinSDKOnCreate() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void OnPurchaseSuccess(String payAmount) {
		super.OnPurchaseSuccess(payAmount);
	}

	@Override
	public void OnLoginSuccess(String kimiId, String nickName, String pictureUrl,
			String gender, boolean isNickNameChange) {
		super.OnLoginSuccess(kimiId, nickName, pictureUrl, gender, isNickNameChange);
	}

}
