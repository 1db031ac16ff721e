package com.beldelin.spark.platform;

import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.spark.SparkSDK;

/**
 * Forwards every lifecycle event and activity result to BeldelinProxy, after super on the way up and
 * before super on the way down.
 */
public class BeldelinActivity extends DefaultActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SparkSDK.Init runs after super.onCreate; subclasses decide through initBeldelinSDKOnCreate
		// whether the Beldelin SDK is started.
		SparkSDK.Init(initBeldelinSDKOnCreate(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BeldelinProxy.getInstance().onNewIntent(this, intent);
	}

	@Override
	public void onStart() {
		super.onStart();
		BeldelinProxy.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		BeldelinProxy.getInstance().onStop(this);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BeldelinProxy.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		BeldelinProxy.getInstance().onPause(this);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		BeldelinProxy.getInstance().onRestart(this);
	}

	@Override
	protected void onDestroy() {
		BeldelinProxy.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BeldelinProxy.getInstance().onActivityResult(this, requestCode,
				resultCode, data);
	}

	protected boolean initBeldelinSDKOnCreate() {
		return true;
	}

	protected void log(String msg) {
		BeldelinUtil.logd("", msg);
	}
}
