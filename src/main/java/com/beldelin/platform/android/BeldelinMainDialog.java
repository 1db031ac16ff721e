package com.beldelin.platform.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

// SKELETON: to be written (login dialog issue)
class BeldelinMainDialog extends Dialog {
    final Context context;
    final Beldelin.LoginListener loginListener;
    BeldelinLang lang;
    ProgressDialog progressDialog;
    BeldelinEntity entity;
    Handler stepHandler;
    LinearLayout contentLayout;
    int dialogWidth;
    int loginMode;
    boolean bindMode;
    Beldelin.DialogListener dialogListener;

    BeldelinMainDialog(Context context, Beldelin.LoginListener loginListener) {
        super(context);
        this.context = context;
        this.loginListener = loginListener;
    }

    void preventDoubleClick(View v, int millis) {}
    void autoRegister() {}
    void thirdPartyLogin(String type) {}
    void showDefaultLoginPage(LinearLayout layout, int width) {}
    void showLoginPageStyle1(LinearLayout layout, int width) {}
    void showLoginPageStyle2(LinearLayout layout, int width) {}
    void showLoginPageStyle3(LinearLayout layout, int width) {}
    void showLoginPageStyle4(LinearLayout layout, int width) {}
    void showAccountLoginPage(LinearLayout layout, int width) {}
    void showLoginSuccessPage(LinearLayout layout, int width) {}
    void showRegisterPage(LinearLayout layout, int width) {}
    void showAccountCompletionPage(LinearLayout layout, int width, String uname, String pwd) {}
    void showAccountPasswordPage(Beldelin.DialogListener listener) {}
    void showPhoneBind() {}
    void handleLoginError() {}
    boolean needsAccountPassword() { return false; }
    boolean needsPhoneBind() { return false; }
    boolean needsAccountCompletion() { return false; }
    void saveLoginRecord() {}
    static void saveAccountCredentials(Context context, String uname, String pwd) {}
}
