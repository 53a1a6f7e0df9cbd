/*
 * Stand-in for SwipeMenu from the baoyz SwipeMenuListView library, which isn't available here.
 * The ordered items of one row's menu; an item's index is its position in the order added.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    /**
     * Takes no Context, unlike the library's public SwipeMenu(Context).
     */
    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
