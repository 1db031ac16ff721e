/*
 * Registration listener wrapper that records the entity as the current user, then notifies the
 * caller, and on retcode 0 reports a login unless Beldelin.skipLoginReport is set.
 */
package com.beldelin.platform.android;

import android.content.Context;

final class UserRegistListener implements Beldelin.RegistListener {
    final Beldelin.RegistListener listener;
    final Context context;

    UserRegistListener(Beldelin.RegistListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public final void onComplete(int retcode, String retmsg, BeldelinEntity entity) {
        // setUser runs for every result, failures included, and before the caller's listener is
        // called.
        Beldelin.setUser(entity);
        this.listener.onComplete(retcode, retmsg, entity);
        // The report runs after the caller has been notified, with the entity's new-user flag.
        if (retcode == 0 && !Beldelin.skipLoginReport) {
            Beldelin.reportLogin(this.context, entity.getIsNewUser());
        }
    }
}
