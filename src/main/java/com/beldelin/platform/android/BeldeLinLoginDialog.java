package com.beldelin.platform.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * A dialog holding a WebView on the address given (JavaScript on). The page ends it by navigating
 * to the callback address
 *   beldelin://result?retcode=N&retmsg=TEXT
 * with, for a login, the account fields uid, uname, klsso, klperson, isnew, and for the location
 * page location=XX (set as the SDK's location; retcode -10 when it changed). Closing the dialog
 * without the callback (back/cancel) reports retcode -1. The result is reported once.
 */
class BeldeLinLoginDialog extends Dialog {
    static final String CALLBACK = "beldelin://result";
    final String url;
    private Beldelin.DialogListener dialogListener;
    private Beldelin.LoginListener loginListener;
    /**
     * Set by the first report. The callback path also calls dismiss(), which runs the dismiss
     * listener, so without this flag a callback result would be followed by a -1 cancel.
     */
    private boolean reported;

    BeldeLinLoginDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    void showDialog(Beldelin.DialogListener listener) {
        showWeb(listener);
    }

    void showLogin(Beldelin.LoginListener listener) {
        loginListener = listener;
        open();
    }

    void showWeb(Beldelin.DialogListener listener) {
        // With no listener given, a LoginDialogLogListener on this dialog takes the result, so
        // report() always has a dialogListener after showWeb.
        dialogListener = listener == null ? new LoginDialogLogListener(this) : listener;
        open();
    }

    private void open() {
        WebView web = new WebView(getContext());
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String address) {
                // Any other address loads in the WebView as usual. Only the callback is stopped
                // and turned into a result.
                if (!address.startsWith(CALLBACK)) {
                    return false;
                }
                Uri uri = Uri.parse(address);
                JSONObject reply = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    // Names that begin with "ret" (retcode, retmsg) go to the top level of the
                    // reply, and all others (uid, location, ...) go into "data". For example,
                    // ?retcode=0&uid=7 gives {"retcode":"0","data":{"uid":"7"}}.
                    for (String name : uri.getQueryParameterNames()) {
                        (name.startsWith("ret") ? reply : data).put(name, uri.getQueryParameter(name));
                    }
                    String location = uri.getQueryParameter("location");
                    // A location equal to the current one is not a change. A new one is stored,
                    // and -10 replaces whatever retcode the page sent.
                    if (location != null && !location.equals(Beldelin.getLocation())) {
                        Beldelin.setLocation(location);
                        reply.put("retcode", -10);
                    }
                    reply.put("data", data);
                } catch (Exception e) {
                }
                report(new BeldelinEntity(reply.toString()));
                // The dismiss listener then finds reported already set and sends nothing.
                dismiss();
                return true;
            }
        });
        setContentView(web);
        // Set before show() so that back or cancel, which end the dialog without the callback,
        // still report -1.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                report(new BeldelinEntity("{\"retcode\":-1,\"retmsg\":\"cancel\"}"));
            }
        });
        web.loadUrl(url);
        show();
    }

    private void report(BeldelinEntity entity) {
        if (reported) {
            return;
        }
        reported = true;
        // A login listener, set by showLogin, wins and also gets the entity. Otherwise the dialog
        // listener gets only the code and message.
        if (loginListener != null) {
            loginListener.onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
        } else {
            dialogListener.onComplete(entity.getRetCode(), entity.getRetMsg());
        }
    }
}
