/*
 * Builds a URL from the configured URL builder with the keys location, lang and pid, and opens it
 * in a BeldeLinLoginDialog. The result goes to a LocationDialogListener that keeps a reference
 * back to this handler.
 */
package com.beldelin.platform.android;

import android.view.View;

/**
 * Opens the location page in a BeldeLinLoginDialog when clicked.
 */
final class LocationClickListener implements android.view.View.OnClickListener {
    final BeldelinMainDialog owner;

    LocationClickListener(BeldelinMainDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        new BeldeLinLoginDialog(owner.context, BeldelinConf.getConf().getUrlBuilder().buildUrl("location,lang,pid")).showDialog(new LocationDialogListener(this));
    }
}
