/*
 * Click handler that blocks repeat clicks for 1000 ms, then starts third-party login with the key
 * vmgLogin.
 */
package com.beldelin.platform.android;

import android.view.View;

final class VmgLoginClickListener implements android.view.View.OnClickListener {
    final BeldelinMainDialog owner;

    VmgLoginClickListener(BeldelinMainDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.preventDoubleClick(v, 1000);
        owner.thirdPartyLogin("vmgLogin");
    }
}
