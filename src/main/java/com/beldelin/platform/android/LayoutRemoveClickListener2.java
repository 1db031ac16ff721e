package com.beldelin.platform.android;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Returns to the default login page in the given layout, using the stored int as its second
 * argument.
 */
final class LayoutRemoveClickListener2 implements android.view.View.OnClickListener {
    final BeldelinMainDialog owner;
    final LinearLayout contentLayout;
    final int type_category;

    LayoutRemoveClickListener2(BeldelinMainDialog owner, LinearLayout linearlayout, int i) {
        this.owner = owner;
        contentLayout = linearlayout;
        type_category = i;

    }

    public void onClick(View v) {
        owner.showDefaultLoginPage(contentLayout, type_category);
    }
}
