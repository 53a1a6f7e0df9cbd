/*
 * Lists the notifications held in the local store, in the order the store returns them. Swiping a
 * row reveals one delete button, which sends a delete request, removes the local row and drops it
 * from the adapter at once. Tapping a row opens NotificationFragment for that notification's id
 * and places it on the back stack. onCreateView runs before onActivityCreated, so the swipe
 * listener refers to an adapter and data access that are created later, but before any swipe can
 * happen.
 */
package com.obvario.mymosque;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ListFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.obvario.mymosque.database.NotificationDataAccess;
import com.obvario.mymosque.models.NotificationModel;
import com.obvario.mymosque.requests.NotificationRequestTasks;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

public class NotificationListFragment extends ListFragment {

    private ArrayList<NotificationModel> notificationModels;
    /**
     * Starts empty and is filled by loadList. The swipe listener reads rows from it by position.
     */
    NotificationListItemAdapter adapter;
    NotificationDataAccess dataAccess;

    public static NotificationListFragment newInstance() {
        NotificationListFragment fragment = new NotificationListFragment();
        return fragment;
    }

    public NotificationListFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Made here, once the fragment has its activity; the swipe delete uses it at click time.
        dataAccess = new NotificationDataAccess(getActivity());

        adapter = new NotificationListItemAdapter(new ArrayList<NotificationModel>(), getActivity());
        setListAdapter(adapter);
        loadList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0); // force soft keyboard to hide

        View view = inflater.inflate(R.layout.notification_list_view, container, false);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(0xffee1c24));
                // set item width
                deleteItem.setWidth(dp2px(70));
                // set a icon
                deleteItem.setIcon(R.drawable.delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // The layout's root view must be a SwipeMenuListView, or this cast throws.
        SwipeMenuListView listView = (SwipeMenuListView) view;
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                NotificationModel item = adapter.getItem(position);
                // The menu holds a single item, so index 0 is the delete button.
                switch (index) {
                    case 0:
                        // delete
                        new DeleteRequestTask(getActivity()).delete(item.NotificationId);
                        dataAccess.delete(item.NotificationId);
                        adapter.remove(item);
                        adapter.notifyDataSetChanged();
                        break;
                }
                // false : close the menu; true : not close the menu
                return true;
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getActionBar().setTitle(getString(R.string.title_mosque_notifications));
    }

    private void loadList() {
        // The cast holds only if getAll returns an ArrayList at run time.
        setContent((ArrayList<NotificationModel>) dataAccess.getAll());
    }

    public void setContent(ArrayList<NotificationModel> notificationModels) {
        // Clearing before adding replaces the rows, so repeated calls don't duplicate entries.
        adapter.clear();
        adapter.addAll(notificationModels);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The id comes from the adapter's getItemId, which returns the NotificationId. The
        // back-stack name embeds it, so id 42 gives "notification_42", and Back returns to this
        // list.
        Fragment fragment = NotificationFragment.newInstance((int) id);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack("notification_" + id).commit();
    }


    /**
     * Unlike the detail screen's task, this one shows no dialog and navigates nowhere. It only
     * runs the base class's completion step.
     */
    private class DeleteRequestTask extends NotificationRequestTasks {

        public DeleteRequestTask(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Converts dp to pixels using the screen density: 70 dp at density 2.0 gives 140 px, and the
     * cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

}
