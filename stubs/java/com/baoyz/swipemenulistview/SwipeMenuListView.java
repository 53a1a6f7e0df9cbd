/*
 * Stand-in for SwipeMenuListView from the baoyz SwipeMenuListView library, which isn't available here.
 * A ListView whose rows show a menu of buttons at their right end when swiped to the left.
 * setAdapter wraps the caller's adapter: each row is a horizontal LinearLayout holding the caller's
 * row view (weight 1) and a menu strip that stays GONE until the row is opened. Opening a row asks
 * the SwipeMenuCreator for a fresh SwipeMenu; each item becomes an ImageView of the item's width
 * with its background and icon. Tapping one calls the OnMenuItemClickListener with the row's adapter
 * position and the item index; a false answer closes the menu. A swipe on another row, a swipe to
 * the right or a data set change closes the open menu. A tap without a swipe stays a normal item click.
 * For tests, each menu item view has the content description "swipe_menu_item_" + index, so the
 * open row's items can be found with findViewsWithText(list, "swipe_menu_item_0",
 * View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION); closed menus are GONE, so that search skips them.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.List;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private final DataSetObserver closeOnChange = new DataSetObserver() {
        @Override
        public void onChanged() {
            closeMenu();
        }

        @Override
        public void onInvalidated() {
            closeMenu();
        }
    };
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private ListAdapter callerAdapter;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean undecided;
    private boolean swiping;
    private int openPosition = INVALID_POSITION;
    private SwipeMenu openMenu;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (callerAdapter != null) {
            callerAdapter.unregisterDataSetObserver(closeOnChange);
        }
        closeMenu();
        callerAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(closeOnChange);
        }
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return trackSwipe(ev) || super.onTouchEvent(ev);
    }

    // Follows a gesture (both touch methods may see the same DOWN; recording it twice is harmless).
    // Returns true once the gesture is a horizontal swipe on a row; the list then gets a CANCEL so
    // it neither clicks nor scrolls, and the swipe's UP opens (left) or closes (right) the menu.
    private boolean trackSwipe(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            undecided = downPosition != INVALID_POSITION;
            swiping = false;
            return false;
        }
        if (undecided && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            if (dx > touchSlop && dx > dy) {
                undecided = false;
                swiping = true;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            } else if (dy > touchSlop) {
                undecided = false;
            }
        }
        if (!swiping) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            // A left swipe past the touch slop opens the whole menu at once on release; in the
            // library, the row follows the finger and settles open or shut by the distance moved.
            if (action == MotionEvent.ACTION_UP && ev.getX() < downX) {
                openMenu(downPosition);
            } else {
                closeMenu();
            }
        }
        return true;
    }

    private void openMenu(int listPosition) {
        closeMenu();
        int position = listPosition - getHeaderViewsCount();
        View child = getChildAt(listPosition - getFirstVisiblePosition());
        if (menuCreator == null || callerAdapter == null || position < 0
                || position >= callerAdapter.getCount() || !(child instanceof Row)) {
            return;
        }
        openMenu = new SwipeMenu();
        menuCreator.create(openMenu);
        openPosition = position;
        ((Row) child).showMenu(openMenu);
    }

    private void closeMenu() {
        openPosition = INVALID_POSITION;
        openMenu = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Row) {
                ((Row) getChildAt(i)).hideMenu();
            }
        }
    }

    private void onMenuItemTapped(int position, SwipeMenu menu, int index) {
        if (menuItemClickListener == null
                || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
            closeMenu();
        }
    }

    // One list row: the caller's row view followed by the (usually hidden) menu strip.
    private final class Row extends LinearLayout {

        private final LinearLayout menuStrip;
        private View content;
        private int position;

        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            menuStrip = new LinearLayout(context);
            menuStrip.setVisibility(GONE);
            addView(menuStrip, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        void bind(int position, View view) {
            this.position = position;
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = lp != null && lp.height > 0 ? lp.height : LinearLayout.LayoutParams.WRAP_CONTENT;
            // The content takes weight 1 and shrinks when the menu strip shows, whereas the
            // library slides the content left to reveal the menu.
            addView(view, 0, new LinearLayout.LayoutParams(0, height, 1f));
            content = view;
        }

        void showMenu(SwipeMenu menu) {
            menuStrip.removeAllViews();
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                int index = i;
                ImageView view = new ImageView(getContext());
                view.setBackground(item.getBackground());
                if (item.getIcon() != 0) {
                    view.setImageResource(item.getIcon());
                }
                view.setScaleType(ImageView.ScaleType.CENTER);
                view.setContentDescription("swipe_menu_item_" + i);
                view.setOnClickListener(v -> onMenuItemTapped(position, menu, index));
                view.setFocusable(false);
                int width = item.getWidth() > 0 ? item.getWidth() : LinearLayout.LayoutParams.WRAP_CONTENT;
                menuStrip.addView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            menuStrip.setVisibility(VISIBLE);
        }

        void hideMenu() {
            menuStrip.setVisibility(GONE);
            menuStrip.removeAllViews();
        }
    }

    // Delegates everything to the caller's adapter, except that getView wraps its row in a Row.
    private final class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            row.bind(position, adapter.getView(position, row.content, parent));
            if (position == openPosition && openMenu != null) {
                row.showMenu(openMenu);
            } else {
                row.hideMenu();
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
