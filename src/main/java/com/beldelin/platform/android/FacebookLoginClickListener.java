/*
 * Click handler for the Facebook login button. It blocks repeat clicks for 1000 ms, then starts
 * third-party login with the key facebookWebLogin or facebookAppLogin, depending on a metadata
 * flag.
 */
package com.beldelin.platform.android;

import android.view.View;

final class FacebookLoginClickListener implements android.view.View.OnClickListener {
    final BeldelinMainDialog owner;

    FacebookLoginClickListener(BeldelinMainDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.preventDoubleClick(v, 1000);
        // The flag is read again on every click, so the chosen login form follows the current
        // metadata.
        if (Beldelin.metaData.getBoolean("Beldelin.facebookWebLogin")) {
            owner.thirdPartyLogin("facebookWebLogin");
        } else {
            owner.thirdPartyLogin("facebookAppLogin");
        }
    }
}
