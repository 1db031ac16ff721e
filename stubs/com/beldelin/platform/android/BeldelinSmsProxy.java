// Stand-in for the carrier SMS billing service: it answers on the main thread, unpaid (1) unless a
// test's own call has put the item code's result (0 paid, 1 error, 2 cancelled) in "results".
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class BeldelinSmsProxy {
    /** Item code -> the payer's answer. */
    public static final Map<String, Integer> results = new HashMap<>();
    private static final String[] CARRIERS = {"", "cmcc", "unicom", "telecom", "other"};
    private static Context context;

    static void pay(Activity activity, String itemName, final String itemCode, int cost, final Beldelin.PurchaseListener listener) {
        context = activity;
        final Integer result = results.get(itemCode);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (result == null || result == 1) {
                    listener.onComplete(1, "Not paid");
                } else {
                    listener.onComplete(result, result == 0 ? itemCode : "Cancelled");
                }
            }
        });
    }

    /** The billing channel: the carrier of the SIM, "" without one. */
    public static String getChannel() {
        return context == null ? "" : CARRIERS[BeldelinUtil.getSimType(context)];
    }
}
