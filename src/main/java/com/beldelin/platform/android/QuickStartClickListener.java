package com.beldelin.platform.android;

import android.view.View;

/**
 * The quick start button: starts auto registration, with a 1000 ms double-click guard.
 */
final class QuickStartClickListener implements android.view.View.OnClickListener {
    final BeldelinMainDialog owner;

    QuickStartClickListener(BeldelinMainDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // The guard runs before the registration starts.
        owner.preventDoubleClick(v, 1000);
        owner.autoRegister();
    }
}
