/*
 * Builds a plain dialog that lists an order's "name: value" lines above a pay and a cancel button,
 * and turns pay into a "pay" request. A cancel from the cancel button, or any other cancel of the
 * dialog, reaches the proxy's purchase listener as -1 through the cancel listener set in the
 * constructor. The server's answer, or a network exception, is reported from the request callbacks
 * below.
 */
package com.beldelin.platform.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Shows an order (payInfo: "name: value" lines) with a pay (button1) and a cancel (button2) button.
 * Pay sends the order to the platform server's "pay" action; the answer, or a cancel, goes to the
 * proxy's purchase listener, and a paid order's reply also to its purchase-success listener.
 */
class BeldelinPaymentAppDialog extends Dialog implements View.OnClickListener, Beldelin.RequestListener {
    final String payInfo;
    final int payType;

    BeldelinPaymentAppDialog(Context context, String payInfo, int payType) {
        super(context);
        this.payInfo = payInfo;
        this.payType = payType;
        setTitle("Payment");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView order = new TextView(context);
        order.setText(payInfo);
        layout.addView(order);
        String[] labels = {"Pay", "Cancel"};
        for (int i = 0; i < 2; i++) {
            Button button = new Button(context);
            // The first button gets button1 and the second button2; onClick treats button2 as
            // cancel and any other id as pay.
            button.setId(i == 0 ? android.R.id.button1 : android.R.id.button2);
            button.setText(labels[i]);
            button.setOnClickListener(this);
            layout.addView(button);
        }
        setContentView(layout);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                report(-1, "Payment cancelled");
            }
        });
    }

    public void onClick(View v) {
        if (v.getId() == android.R.id.button2) {
            cancel();
            return;
        }
        // dismiss, unlike cancel, does not fire the cancel listener, so a paid order is not also
        // reported as cancelled.
        dismiss();
        String[] lines = payInfo.split("\n");
        // Two slots per line plus four for the paytype and klsso pairs: six lines fill 16 slots,
        // the last written at index 15.
        String[] params = new String[lines.length * 2 + 4];
        int i = 0;
        for (String line : lines) {
            // Limit 2 keeps any later ": " inside the value; a line with no ": " becomes its whole
            // text as key, with "" as value.
            String[] pair = line.split(": ", 2);
            params[i++] = pair[0];
            params[i++] = pair.length > 1 ? pair[1] : "";
        }
        params[i++] = "paytype";
        params[i++] = String.valueOf(payType);
        params[i++] = "klsso";
        params[i] = Beldelin.getKLSSO();
        Beldelin.request("pay", this, params);
    }

    void report(int result, String msg) {
        BeldelinProxy.getInstance().purchaseListener.onComplete(result, msg);
    }

    public void onComplete(String response) {
        BeldelinDataEntity entity = new BeldelinDataEntity(response);
        // The purchase listener hears every answer, paid or not; only code 0 also reaches the
        // success listener, with the raw response.
        report(entity.getRetCode(), entity.getRetMsg());
        Beldelin.PurchaseListener success = BeldelinProxy.getInstance().purchaseSuccessListener;
        if (entity.getRetCode() == 0 && success != null) {
            success.onComplete(0, response);
        }
    }

    public void onIOException(IOException e) {
        // The three exception callbacks share one message and differ only in code: -2 I/O, -3 file
        // not found, -4 malformed URL.
        report(-2, "Connect network failure. Please try again.");
    }

    public void onFileNotFoundException(FileNotFoundException e) {
        report(-3, "Connect network failure. Please try again.");
    }

    public void onMalformedURLException(MalformedURLException e) {
        report(-4, "Connect network failure. Please try again.");
    }
}
