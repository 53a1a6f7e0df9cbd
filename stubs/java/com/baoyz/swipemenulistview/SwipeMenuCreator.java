/*
 * Stand-in for SwipeMenuCreator from the baoyz SwipeMenuListView library, which isn't available here.
 * Fills the menu of a row when SwipeMenuListView opens it.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
