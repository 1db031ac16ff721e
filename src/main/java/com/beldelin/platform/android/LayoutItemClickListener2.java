package com.beldelin.platform.android;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the account login page in the given layout, using the stored int as its second argument.
 */
final class LayoutItemClickListener2 implements android.view.View.OnClickListener {
    final BeldelinMainDialog owner;
    final LinearLayout contentLayout;
    final int type_category;

    LayoutItemClickListener2(BeldelinMainDialog owner, LinearLayout linearlayout, int i) {
        this.owner = owner;
        contentLayout = linearlayout;
        type_category = i;

    }

    public void onClick(View v) {
        owner.showAccountLoginPage(contentLayout, type_category);
    }
}
