/*
 * Shows a fixed list of dua topics and opens the screen for the one tapped. getList builds the
 * titles in a fixed order, and handleListSelection maps each position to a screen, so the two must
 * keep the same order. Most choices replace MainActivity's container with a dua fragment and put
 * it on the back stack; one starts ScreenSlidePagerActivity instead.
 */
package com.obvario.mymosque;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DuasListFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class DuasListFragment extends Fragment {

	private View view;
	private DuasListAdapter duasListAdapter;
	private ListView duasListView;


	private OnFragmentInteractionListener mListener;


	/**
	 * Use this factory method to create a new instance of
	 * this fragment.
	 *
	 * @return A new instance of fragment DuasListFragment.
	 */
	public static DuasListFragment newInstance() {
		DuasListFragment fragment = new DuasListFragment();
		Bundle args = new Bundle();

		fragment.setArguments(args);
		return fragment;
	}

	public DuasListFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {

		}
	}


	private ArrayList<String> getList() {
		// Ten string resources; the item at index i here is handled by case i in
		// handleListSelection.
		ArrayList<String> listItems = new ArrayList<>(10);
		listItems.add(getString(R.string.duas_introduction));
		listItems.add(getString(R.string.duas_best_time));
		listItems.add(getString(R.string.duas_approach));
		listItems.add(getString(R.string.duas_keeping_fast));
		listItems.add(getString(R.string.duas_opening_fast));

		listItems.add(getString(R.string.duas_for_1st_ashra));
		listItems.add(getString(R.string.duas_for_2nd_ashra));
		listItems.add(getString(R.string.duas_for_3nd_ashra));
		listItems.add(getString(R.string.duas_rabbans));
		listItems.add(getString(R.string.duas_praising));

		return listItems;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Requires the host activity to have an action bar; getActionBar() returns null otherwise.
		getActivity().getActionBar().setTitle(getString(R.string.title_duas));

		// Hides the soft keyboard using the decor view's window token.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_duas_list, container, false);

		duasListView = (ListView) view.findViewById(R.id.duas_list_view);
		duasListAdapter = new DuasListAdapter(getList(), getActivity());
		duasListView.setAdapter(duasListAdapter);
		duasListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				handleListSelection(position);
			}
		});

		return view;
	}

	private void handleListSelection(int position) {
		Fragment duasFragment = null;

		// Example: tapping the ninth row (position 8) starts ScreenSlidePagerActivity and leaves
		// duasFragment null, so no transaction follows; positions outside 0 to 9 also do nothing.
		switch(position) {
			case 0:
				duasFragment = DuaIntroductionFragment.newInstance();
				break;
			case 1:
				duasFragment = DuaBestTimeFragment.newInstance();
				break;
			case 2:
				duasFragment = DuaApproachFragment.newInstance();
				break;
			case 3:
				duasFragment = DuaKeepingFastFragment.newInstance();
				break;
			case 4:
				duasFragment = DuaOpeningFastFragment.newInstance();
				break;
			case 5:
				duasFragment = DuaAshraOneFragment.newInstance();
				break;
			case 6:
				duasFragment = DuaAshraTwoFragment.newInstance();
				break;
			case 7:
				duasFragment = DuaAshraThreeFragment.newInstance();
				break;
			case 8:
				Intent intent = new Intent(getActivity(), ScreenSlidePagerActivity.class);
				startActivity(intent);
				break;
			case 9:
				duasFragment = DuaPraisingAllahFragment.newInstance();
				break;
			default:
		}

		if(duasFragment != null) {
			// The cast assumes the host is MainActivity and uses its fragmentManager field; the
			// named back stack entry means Back returns to this list.
			MainActivity mainActivity = (MainActivity) getActivity();
			FragmentManager fragmentManager = mainActivity.fragmentManager;
			fragmentManager.beginTransaction().replace(R.id.container, duasFragment)
					.addToBackStack("duas_list_selected").commit();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface leaves mListener null.
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			// the listener is optional
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment keeps no reference to the detached activity.
		mListener = null;

	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity and potentially other fragments contained in that
	 * activity.
	 */
	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}

}
