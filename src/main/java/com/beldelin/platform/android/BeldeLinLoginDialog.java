package com.beldelin.platform.android;

import android.app.Dialog;
import android.content.Context;

// SKELETON: to be written (login dialog issue)
class BeldeLinLoginDialog extends Dialog {
    final String url;

    BeldeLinLoginDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    void showDialog(Beldelin.DialogListener listener) {}
    void showLogin(Beldelin.LoginListener listener) {}
    void showWeb(Beldelin.DialogListener listener) {}
}
