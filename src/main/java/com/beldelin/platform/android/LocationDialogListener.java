/*
 * Receives the location dialog's result and shows a toast with the location-changed message only
 * for code -10. It reaches the main dialog's context and language strings through the parent click
 * listener. Any other code is ignored.
 */
package com.beldelin.platform.android;

final class LocationDialogListener implements Beldelin.DialogListener {
    final LocationClickListener parent;

    LocationDialogListener(LocationClickListener parent) {
        this.parent = parent;
    }

    public final void onComplete(int retcode, String retmsg) {
        if (retcode == -10) {
            BeldelinToastUtil.showMessage(this.parent.owner.context, this.parent.owner.lang.getLocationChangedMessage());
        }
    }
}
