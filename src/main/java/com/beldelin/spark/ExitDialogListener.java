/*
 * Handles a dialog button press by calling OnExit on SparkSDK's shared activity.
 */
package com.beldelin.spark;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SparkSDK.mActivity.OnExit();
	}

}
