/*
 * Passes a registration result unchanged to the listener held by its parent LoginRegistListener,
 * so the caller of the login receives the registration outcome.
 */
package com.beldelin.platform.android;

final class RegistForwardListener implements Beldelin.RegistListener {
    final LoginRegistListener parent;

    RegistForwardListener(LoginRegistListener parent) {
        this.parent = parent;
    }

    public final void onComplete(int retcode, String retmsg, BeldelinEntity entity) {
        this.parent.listener.onComplete(retcode, retmsg, entity);
    }
}
