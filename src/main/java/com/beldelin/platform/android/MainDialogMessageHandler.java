/*
 * Drives the page flow of the main login dialog on the looper it is given; each message code picks
 * the next page or action of the owning dialog. Code 0 runs the post-login checks in a fixed
 * order: account password, phone binding, account completion, and only then finishes the login.
 * Code 1 picks the login page style from the owner's loginMode, codes 2 to 5 show fixed pages, and
 * -1 hands over to the owner's error handling. Unknown codes are ignored.
 */
package com.beldelin.platform.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainDialogMessageHandler extends Handler {
    final BeldelinMainDialog owner;

    MainDialogMessageHandler(BeldelinMainDialog owner, Looper mainLooper) {
        super(mainLooper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The checks are tried in turn and the first that applies wins; for example, a
                // user who needs both a password and a phone bind is shown the password page.
                if (this.owner.needsAccountPassword()) {
                    this.owner.showAccountPasswordPage(this.owner.dialogListener);
                    return;
                } else if (this.owner.needsPhoneBind()) {
                    this.owner.showPhoneBind();
                    return;
                } else if (this.owner.needsAccountCompletion()) {
                    // continues with the same page as message 5
                    this.owner.showAccountCompletionPage(this.owner.contentLayout, this.owner.dialogWidth, "", "");
                    return;
                } else {
                    // In bind mode code 0 ends here: no login record is saved, the dialog stays
                    // open and no callback is made.
                    if (!this.owner.bindMode) {
                        // The record is saved before the dialog is dismissed, and the listener is
                        // told of success last, with the entity the owner stored earlier.
                        this.owner.saveLoginRecord();
                        this.owner.dismiss();
                        this.owner.loginListener.onComplete(0, this.owner.lang.getLoginSuccessMessage(), this.owner.entity);
                        return;
                    }
                    return;
                }
            case 1:
                // loginMode values 1 to 4 each choose a style; any other value, for example 0,
                // falls through to the default login page.
                if (this.owner.loginMode == 1) {
                    this.owner.showLoginPageStyle1(this.owner.contentLayout, this.owner.dialogWidth);
                    return;
                } else if (this.owner.loginMode == 2) {
                    this.owner.showLoginPageStyle2(this.owner.contentLayout, this.owner.dialogWidth);
                    return;
                } else if (this.owner.loginMode == 3) {
                    this.owner.showLoginPageStyle3(this.owner.contentLayout, this.owner.dialogWidth);
                    return;
                } else if (this.owner.loginMode == 4) {
                    this.owner.showLoginPageStyle4(this.owner.contentLayout, this.owner.dialogWidth);
                    return;
                } else {
                    this.owner.showDefaultLoginPage(this.owner.contentLayout, this.owner.dialogWidth);
                    return;
                }
            case 2:
                this.owner.showAccountLoginPage(this.owner.contentLayout, this.owner.dialogWidth);
                return;
            case 3:
                this.owner.showLoginSuccessPage(this.owner.contentLayout, this.owner.dialogWidth);
                return;
            case 4:
                this.owner.showRegisterPage(this.owner.contentLayout, this.owner.dialogWidth);
                return;
            case 5:
                this.owner.showAccountCompletionPage(this.owner.contentLayout, this.owner.dialogWidth, "", "");
                return;
            case -1:
                this.owner.handleLoginError();
                return;
            default:
                return;
        }
    }
}
