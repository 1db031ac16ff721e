package com.beldelin.platform.android;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the account login page in the given layout, at the stored width.
 */
final class LayoutItemClickListener implements android.view.View.OnClickListener {
    final BeldelinMainDialog owner;
    final LinearLayout contentLayout;
    final int width;

    LayoutItemClickListener(BeldelinMainDialog owner, LinearLayout layout, int width) {
        this.owner = owner;
        contentLayout = layout;
        this.width = width;
    }

    public void onClick(View v) {
        owner.showAccountLoginPage(contentLayout, width);
    }
}
