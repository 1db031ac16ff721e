package com.beldelin.platform.android;

import android.view.View;

/**
 * Despite the name, starts auto registration, with 1000 ms double-click guard.
 */
final class CancelClickListener implements android.view.View.OnClickListener {
    final BeldelinMainDialog owner;

    CancelClickListener(BeldelinMainDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.preventDoubleClick(v, 1000);
        owner.autoRegister();
    }
}
