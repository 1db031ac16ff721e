/*
 * Click handler that blocks repeat clicks for 1000 ms, then starts third-party login with the key
 * naverLogin.
 */
package com.beldelin.platform.android;

import android.view.View;

final class NaverLoginClickListener implements android.view.View.OnClickListener {
    final BeldelinMainDialog owner;

    NaverLoginClickListener(BeldelinMainDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.preventDoubleClick(v, 1000);
        owner.thirdPartyLogin("naverLogin");
    }
}
