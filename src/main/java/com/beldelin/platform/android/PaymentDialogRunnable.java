package com.beldelin.platform.android;

import android.content.Context;

/**
 * Shows the payment dialog; an exception while creating or showing it reaches the purchase
 * listener as -1.
 */
final class PaymentDialogRunnable implements Runnable {
    final Context context;
    final String payInfo;
    final int payType;

    PaymentDialogRunnable(Context context, String payInfo, int payType) {
        this.context = context;
        this.payInfo = payInfo;
        this.payType = payType;
    }

    public final void run() {
        try {
            new BeldelinPaymentAppDialog(this.context, this.payInfo, this.payType).show();
        } catch (Exception e) {
            BeldelinProxy.getInstance().purchaseListener.onComplete(-1, e.toString());
        }
    }
}
