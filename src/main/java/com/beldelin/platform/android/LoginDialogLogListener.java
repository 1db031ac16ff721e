/*
 * Dialog listener that only writes the action code and the result string to the debug log, joined
 * by a bar; for example, 2 and "ok" log as "2|ok".
 */
package com.beldelin.platform.android;

final class LoginDialogLogListener implements Beldelin.DialogListener {
    final BeldeLinLoginDialog dialog;

    LoginDialogLogListener(BeldeLinLoginDialog dialog) {
        this.dialog = dialog;
    }

    public final void onComplete(int actioncode, String ret) {
        BeldelinUtil.logd("com.beldelin.platform.android.BeldeLinLoginDialog", "DialogListener onComplete:" + actioncode + "|" + ret);
    }
}
