/*
 * Lists mosques either from the server, near the user's saved location with an optional text
 * search, or from the favourites stored on the device. newInstance puts the favourites flag in the
 * arguments and onCreate reads it. onViewCreated adds the search header and its listeners only
 * when listing from the server. onActivityCreated then builds an empty adapter and calls loadList.
 * Server replies arrive in RequestTask.onPostExecute, which adds the parsed mosques through
 * setContent, and clicking a row opens MosqueFragment for that row's id.
 */
package com.obvario.mymosque;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ListFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obvario.mymosque.database.MosqueDataAccess;
import com.obvario.mymosque.models.MosqueModel;
import com.obvario.mymosque.parsers.MosqueParser;
import com.obvario.mymosque.requests.MosqueRequestTasks;
import com.obvario.mymosque.util.ProgressUtil;
import com.obvario.mymosque.util.SaveSharedPreference;

import java.util.ArrayList;

/**
 * Fragment showing a searchable list of mosques, or the saved favourites.
 * Use the MosqueListFragment.newInstance factory method to
 * create this fragment.
 */
public class MosqueListFragment extends ListFragment {
    /**
     * Created in onActivityCreated. setContent and the search handler both rely on it.
     */
    MosqueListItemAdapter adapter;
    boolean favourites;
    /**
     * Page number sent with server list requests. It is reset to 1 in onActivityCreated, and the
     * search button sends it as well.
     */
    int page;
    private ProgressDialog progressDialog;
    /**
     * Bundle key under which newInstance stores the flag and onCreate reads it back.
     */
    private static final String FAVOURITES = "favourites";

    /**
     * The flag travels in the arguments, so a fragment rebuilt through the empty constructor
     * keeps it.
     */
    public static MosqueListFragment newInstance(boolean favourites) {
        MosqueListFragment fragment = new MosqueListFragment();
        Bundle args = new Bundle();
        args.putBoolean(FAVOURITES, favourites);
        fragment.setArguments(args);
        return fragment;
    }

    public MosqueListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance, because getArguments is used without a null
        // check.
        favourites = getArguments().getBoolean(FAVOURITES);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        page = 1;

        // Setup list adapter
        adapter = new MosqueListItemAdapter(new ArrayList<MosqueModel>(), getActivity());
        setListAdapter(adapter);

        // Runs after onViewCreated, so the search header is already attached when the data comes
        // in.
        loadList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides any soft keyboard still open from the previous screen, using the decor view's
        // window token.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

        View view = inflater.inflate(R.layout.mosque_list_view, container, false);

        progressDialog = ProgressUtil.createProgressDialog(getActivity());
        // A dialog that comes back already showing is dismissed, so the list opens without a
        // spinner until a request starts.
        if (progressDialog.isShowing()) progressDialog.dismiss();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the server list gets the header, search controls and scroll listener. The
        // favourites list only sets its title.
        if (!favourites) {
            getListView().setOnScrollListener(new EndlessMosqueScrollListener());

            // Add list header
            View inflatedLayout = LayoutInflater.from(getActivity())
                    .inflate(R.layout.mosque_list_head_layout, null);
            // The header takes position 0 and is not selectable. onListItemClick uses the item id,
            // so the header offset does not matter.
            getListView().addHeaderView(inflatedLayout, null, false);

            getActivity().getActionBar().setTitle(getString(R.string.title_mosque_list));

            // Setup search button
            ImageButton mosqueListSearchButton = (ImageButton) view.findViewById(R.id.mosque_list_search);
            mosqueListSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The location is read from saved preferences at click time, so a location
                    // saved after the list opened is still used.
                    Double ULLatitude = SaveSharedPreference.getLatitude(getActivity());
                    Double ULLongitude = SaveSharedPreference.getLongitude(getActivity());

                    EditText search_text = (EditText)getActivity().findViewById(R.id.mosque_list_search_text);

                    // Empty text reloads the unfiltered list and any other text runs a search.
                    // Both branches clear the adapter first, so the results replace the old rows
                    // instead of adding to them.
                    if (search_text.getText().length() < 1) {
                        adapter.clear();
                        new RequestTask(getActivity()).getAll(page, ULLatitude, ULLongitude);
                    } else {
                        adapter.clear();
                        new RequestTask(getActivity()).getAllBySearch(search_text.getText().toString(),
                                ULLatitude, ULLongitude);
                    }
                }
            });

            // Setup search enter key function (for convenience)
            EditText search_text = (EditText)getActivity().findViewById(R.id.mosque_list_search_text);
            search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;

                    ImageButton mosqueListSearchButton = (ImageButton)getActivity().findViewById(R.id.mosque_list_search);

                    // Only the Done action starts a search, by clicking the search button. Other
                    // actions return false and are left to default handling.
                    if(actionId == EditorInfo.IME_ACTION_DONE) {
                        mosqueListSearchButton.performClick();
                        handled = true;
                    }

                    return handled;
                }
            });

            // Setup fonts
            Typeface fontMedium = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-M.ttf");
            Typeface fontRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-R.ttf");

            // Search label
            TextView mosqueSearchLabel = (TextView) view.findViewById(R.id.mosque_list_find);
            mosqueSearchLabel.setTypeface(fontMedium);

            // Search text
            TextView mosqueSearchText = (TextView) view.findViewById(R.id.mosque_list_search_text);
            mosqueSearchText.setTypeface(fontRegular);
        }
        else {
            getActivity().getActionBar().setTitle(getString(R.string.title_favourites));
        }
    }

    private void loadList() {
        Double ULLatitude = SaveSharedPreference.getLatitude(getActivity());
        Double ULLongitude = SaveSharedPreference.getLongitude(getActivity());

        // Gets mosque list from server / favourites
        if (favourites) {
            MosqueDataAccess mosqueDataAccess = new MosqueDataAccess(getActivity());
            // Favourites are read from the local database right away, with no dialog. The cast
            // requires getAllFavourites to return an ArrayList at runtime.
            setContent((ArrayList<MosqueModel>) mosqueDataAccess.getAllFavourites());
        } else {
            new RequestTask(getActivity()).getAll(page, ULLatitude, ULLongitude);
        }
    }

    public void setContent(ArrayList<MosqueModel> mosques) {
        // Adds to the existing rows rather than replacing them, so a caller that wants a fresh
        // list clears the adapter first.
        adapter.addAll(mosques);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Uses the row's item id, cast to int, as the mosque id. This relies on
        // MosqueListItemAdapter reporting mosque ids as item ids, which also keeps clicks correct
        // despite the header offset.
        Fragment mosqueFragment = MosqueFragment.newInstance((int) id);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, mosqueFragment)
                .addToBackStack("mosque_" + id)
                .commit();
    }

    private class EndlessMosqueScrollListener implements AbsListView.OnScrollListener {
        private int visibleThreshold = 20;
        private int previousTotal = 0;
        private boolean loading = true;

        public EndlessMosqueScrollListener() {
        }

        public EndlessMosqueScrollListener(int visibleThreshold) {
            this.visibleThreshold = visibleThreshold;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    }

    /**
     * Used by both the first load and the search button. It shows the shared dialog while the
     * request runs and adds the parsed results, skipping a reply that parses to null.
     */
    private class RequestTask extends MosqueRequestTasks {
        public RequestTask(Context ctx) {super(ctx);}

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            final ArrayList<MosqueModel> mosques = MosqueParser.parseList(result);
            if (mosques != null) {
                setContent(mosques);
            }
            // Dismissed after the rows are added, so the spinner stays up through the list update.
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

}
