package com.beldelin.platform.android;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Returns to the default login page in the given layout, with the stored int as its second
 * argument.
 */
final class LayoutRemoveClickListener implements android.view.View.OnClickListener {
    final BeldelinMainDialog owner;
    final LinearLayout contentLayout;
    final int type_category;

    LayoutRemoveClickListener(BeldelinMainDialog owner, LinearLayout linearlayout, int i) {
        this.owner = owner;
        contentLayout = linearlayout;
        type_category = i;

    }

    public void onClick(View v) {
        owner.showDefaultLoginPage(contentLayout, type_category);
    }
}
