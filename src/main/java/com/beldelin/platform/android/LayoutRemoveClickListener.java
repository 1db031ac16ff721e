package com.beldelin.platform.android;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Returns to the default login page in the given layout, at the stored width.
 */
final class LayoutRemoveClickListener implements android.view.View.OnClickListener {
    final BeldelinMainDialog owner;
    final LinearLayout contentLayout;
    final int width;

    LayoutRemoveClickListener(BeldelinMainDialog owner, LinearLayout layout, int width) {
        this.owner = owner;
        contentLayout = layout;
        this.width = width;
    }

    public void onClick(View v) {
        owner.showDefaultLoginPage(contentLayout, width);
    }
}
