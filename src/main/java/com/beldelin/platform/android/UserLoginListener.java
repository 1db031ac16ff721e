/*
 * Login listener wrapper that records the entity as the current user, then notifies the caller,
 * and on retcode 0 reports the login unless Beldelin.skipLoginReport is set.
 */
package com.beldelin.platform.android;

import android.content.Context;

final class UserLoginListener implements Beldelin.LoginListener {
    final Beldelin.LoginListener listener;
    final Context context;

    UserLoginListener(Beldelin.LoginListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public final void onComplete(int retcode, String retmsg, BeldelinEntity entity) {
        // setUser runs for every result, failures included, and before the caller is notified.
        Beldelin.setUser(entity);
        this.listener.onComplete(retcode, retmsg, entity);
        if (retcode == 0 && !Beldelin.skipLoginReport) {
            // The entity's getIsNewUser value sets the new-user flag of the login report.
            Beldelin.reportLogin(this.context, entity.getIsNewUser());
        }
    }
}
