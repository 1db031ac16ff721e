package com.beldelin.platform.android;

import android.view.View;

/**
 * Despite the name, starts auto registration, blocking repeat clicks for 1000 ms.
 */
final class ExitClickListener implements android.view.View.OnClickListener {
    final BeldelinMainDialog owner;

    ExitClickListener(BeldelinMainDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.preventDoubleClick(v, 1000);
        owner.autoRegister();
    }
}
