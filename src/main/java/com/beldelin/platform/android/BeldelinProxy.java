package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The game's one entry to the platform: init, login, payment, role reports and web pages, handed to
 * the channel's proxy (the default channel: BeldelinProxyStub).
 */
public class BeldelinProxy {
    /**
     * Created on first use by getInstance.
     */
    private static BeldelinProxy instance;
    final BeldelinProxyStub stub = new BeldelinProxyStub();
    boolean inited = false;
    Beldelin.LogoutListener logoutListener;
    Beldelin.PurchaseListener purchaseSuccessListener;
    /** The current purchase's listener; the payment dialog reports to it. */
    Beldelin.PurchaseDialogListener purchaseListener;

    public static BeldelinProxy getInstance() {
        if (instance == null) {
            instance = new BeldelinProxy();
        }
        return instance;
    }

    /** Reads the SDK's settings now; the callback runs once the caller's current step has returned. */
    public void init(Activity activity, final Beldelin.initCallback callback) {
        Beldelin.init(activity);
        // Posting to the main looper delays the callback until the caller's step returns, and runs
        // it on the main thread. inited turns true only then.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                inited = true;
                callback.onComplete(0, "success");
            }
        });
    }

    /** Logs in through the channel; asked before init completed, it waits for init. */
    public void doLogin(Activity activity, Beldelin.LoginListener listener) {
        if (inited) {
            stub.doLogin(activity, listener);
        } else {
            // Each login asked before the posted step runs starts another init.
            init(activity, new ProxyLoginInitCallback(stub, activity, listener));
        }
    }

    /** Logs the current user out, tells the logout listener, then logs in again. */
    public void reLogin(Activity activity, Beldelin.LoginListener listener) {
        // The order is logout, then the listener (with null), then a fresh login.
        Beldelin.logout(activity);
        if (logoutListener != null) {
            logoutListener.onLogout(null);
        }
        doLogin(activity, listener);
    }

    public void setLogoutListener(Beldelin.LogoutListener listener) {
        logoutListener = listener;
    }

    public void setPurchaseSuccessListener(Beldelin.PurchaseListener listener) {
        purchaseSuccessListener = listener;
    }

    /** Shows the order (pay type 0: the platform's own payment) in the payment dialog. */
    public void purchase(Activity activity, String itemName, int price, int rate, String partnersOrderId, Beldelin.PurchaseDialogListener listener) {
        purchaseListener = listener;
        // One "name: value" line per field, which the payment dialog splits on "\n" and ": ". A
        // newline or ": " inside a value changes the parameters sent.
        String payInfo = "item: " + itemName + "\nprice: " + price + "\nrate: " + rate + "\norder: " + partnersOrderId
                + "\nuser: " + Beldelin.getUname() + "\nserver: " + Beldelin.serverId;
        // The dialog is built on the UI thread. The last argument is the pay type.
        activity.runOnUiThread(new PaymentDialogRunnable(activity, payInfo, 0));
    }

    /** Pays through the carrier's SMS billing. */
    public void smsPay(Activity activity, String itemName, String itemCode, int cost, Beldelin.PurchaseListener listener) {
        BeldelinSmsProxy.pay(activity, itemName, itemCode, cost, listener);
    }

    /** Reports the role's state to the platform server. */
    public void submitRoleInfo(Activity activity, Bundle roleInfo) {
        // Two entries per key plus the klsso pair: 3 keys give 3 * 2 + 2 = 8.
        String[] params = new String[roleInfo.size() * 2 + 2];
        int i = 0;
        for (String key : roleInfo.keySet()) {
            params[i++] = key;
            // A null value is sent as "".
            params[i++] = roleInfo.get(key) == null ? "" : String.valueOf(roleInfo.get(key));
        }
        params[i++] = "klsso";
        params[i] = Beldelin.getKLSSO();
        // The server's answer is not used.
        Beldelin.request("role", new NoOpRequestListener(), params);
    }

    public void setBeldelinServerId(String serverId) {
        Beldelin.initServer(serverId);
    }

    /** The default channel has no exit page of its own: it answers at once, on the UI thread. */
    public void exit(Activity activity, final Beldelin.ExitListener listener) {
        // Posted so the listener always runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                listener.onComplete("exit");
            }
        });
    }

    public void showWeb(Activity activity, String url, Beldelin.DialogListener listener) {
        activity.runOnUiThread(new WebDialogRunnable(activity, url, listener));
    }

    public void onNewIntent(Activity activity, Intent intent) {
        // The default channel only logs lifecycle events.
        stub.onLifecycle(activity, "onNewIntent");
    }

    public void onStart(Activity activity) {
        stub.onLifecycle(activity, "onStart");
    }

    public void onStop(Activity activity) {
        stub.onLifecycle(activity, "onStop");
    }

    public void onResume(Activity activity) {
        stub.onLifecycle(activity, "onResume");
    }

    public void onPause(Activity activity) {
        stub.onLifecycle(activity, "onPause");
    }

    public void onRestart(Activity activity) {
        stub.onLifecycle(activity, "onRestart");
    }

    public void onDestroy(Activity activity) {
        stub.onLifecycle(activity, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        stub.onLifecycle(activity, "onActivityResult " + requestCode + " " + resultCode);
    }
}
