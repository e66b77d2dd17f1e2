/*
 * A process-wide singleton holding the home screen's tab list and mapping between page positions
 * and tab types. getTabType returns the type at a position, or TAB_RECOMMEND when the position is
 * past the end. getPositionForType finds a type's first position and caches it, and reset clears
 * both the list and that cache. The pager adapter, the tab fragment and the home activity all read
 * from this one instance.
 */
package com.caldevo.main.modules.demo.main;

import com.business.modulation.sdk.view.support.widget.bottomtab.TabItem;
import com.caldevo.main.R;
import com.tools.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

public class MainTabManager {

    public static final int TAB_RECOMMEND = 0;
    public static final int TAB_HEALTH = 1;
    public static final int TAB_INSURANCE = 2;
    public static final int TAB_MINE = 3;

    /**
     * Created lazily with a double-checked lock in getInstance.
     */
    private static MainTabManager instance;

    private List<TabItem> tabItems = new ArrayList<>();

    /**
     * Cache indexed by tab type; -1 means that type has not been looked up yet.
     */
    private int[] tabPositions = new int[] {-1, -1, -1, -1};

    public static MainTabManager getInstance() {
        if (instance == null) {
            synchronized (MainTabManager.class) {
                if (instance == null) {
                    instance = new MainTabManager();
                }
            }
        }

        return instance;
    }

    private MainTabManager() {

    }

    public void reset() {
        tabItems.clear();
        // A fresh array makes every type be looked up again after the list changes.
        tabPositions = new int[] {-1, -1, -1, -1};
    }

    public List<TabItem> getTabItems() {
        if (tabItems != null && tabItems.isEmpty()) {
            AppContext.getContext().getResources().getColor(R.color.bottom_tab_txt_normal);
            AppContext.getContext().getResources().getColor(R.color.bottom_tab_txt_select);
        }

        // Returns the shared list itself, not a copy, so callers see later changes.
        return tabItems;
    }

    public int getTabCount() {
        return getTabItems().size();
    }

    public TabItem getTabItem(int position) {
        TabItem tabItem = null;
        List<TabItem> lstTabs = getInstance().getTabItems();

        // Positions at or past the end give null.
        if (position < lstTabs.size()) {
            tabItem = lstTabs.get(position);
        }

        return tabItem;
    }

    public int getTabType(int position) {
        TabItem item = getTabItem(position);
        // Used when the position has no tab item.
        int type = TAB_RECOMMEND;

        if (item != null) {
            type = item.type;
        }

        return type;
    }

    /**
     * Scans once per type, then answers from the cache. With item types [0, 3, 1], type 1 gives
     * position 2; a type absent from the list caches 0; a type outside 0 to 3 returns 0 without
     * caching.
     */
    public int getPositionForType(int tabType) {
        int position = 0;
        if (tabType >= 0 && tabType < tabPositions.length) {
            if (tabPositions[tabType] == -1) {
                // Marking 0 first means a type that is not found is cached as position 0.
                tabPositions[tabType] = 0;

                List<TabItem> lstTabs = getTabItems();
                if (lstTabs != null && !lstTabs.isEmpty()) {
                    for (int i = 0; i < lstTabs.size(); i++) {
                        TabItem item = lstTabs.get(i);
                        if (item.type == tabType) {
                            tabPositions[tabType] = i;
                            break;
                        }
                    }
                }
            }

            position = tabPositions[tabType];
        }

        return position;
    }
}
