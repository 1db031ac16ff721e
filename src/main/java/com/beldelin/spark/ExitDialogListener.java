package com.beldelin.spark;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		SparkSDK.mActivity.OnExit();
	}

}
