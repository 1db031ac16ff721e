package com.beldelin.platform.android;

import android.app.Dialog;
import android.content.Context;

// SKELETON: to be written (payments issue)
class BeldelinPaymentAppDialog extends Dialog {
    BeldelinPaymentAppDialog(Context context, String payInfo, int payType) {
        super(context);
    }
}
