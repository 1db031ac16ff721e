package com.beldelin.platform.android;

import android.content.Context;

/**
 * Shows the payment dialog; exceptions while creating or showing it are dropped, so the caller
 * gets no error.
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
        }
    }
}
