/*
 * Login listener for the main dialog that acts only while its progress dialog is showing. It
 * dismisses the progress dialog, then on retcode 0 stores the entity and posts message 3 to the
 * step handler; on retcode 5 it clears the saved account credentials.
 */
package com.beldelin.platform.android;

final class LoginResultListener implements Beldelin.LoginListener {
    final BeldelinMainDialog owner;

    LoginResultListener(BeldelinMainDialog owner) {
        this.owner = owner;
    }

    public final void onComplete(int retcode, String retmsg, BeldelinEntity entity) {
        // If the progress dialog is already closed or was never created, the result is dropped
        // entirely, a success included.
        if (this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
            this.owner.progressDialog.dismiss();
            if (retcode == 0) {
                this.owner.entity = entity;
                this.owner.stepHandler.sendEmptyMessage(3);
            } else if (retcode == 5) {
                BeldelinMainDialog.saveAccountCredentials(this.owner.context, "", "");
            }
        }
    }
}
