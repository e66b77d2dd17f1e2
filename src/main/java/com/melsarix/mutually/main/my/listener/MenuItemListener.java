package com.melsarix.mutually.main.my.listener;

import com.melsarix.mutually.card.CardAdapter;

/**
 * Clicks on the user menu items; the share item has its own callback.
 */
public interface MenuItemListener extends CardAdapter.OnItemClickListener {

    void onShare();
}
