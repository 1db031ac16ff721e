/*
 * Receives the result of the support center opened by SparkSDK.ShowUserCenter and only logs its
 * code and message.
 */
package com.beldelin.spark;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

class UserCenterDialogListener implements Beldelin.DialogListener {

	@Override
	public void onComplete(int retCode, String retMsg) {
		BeldelinUtil.logd("SparkSDK", String.format("ShowUserCenter (code:%d, msg:%s)", retCode, retMsg));
	}
	
}
