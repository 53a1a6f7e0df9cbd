/*
 * Supplies one layout to DuaFragment, which inflates it and applies the regular font; newInstance
 * just calls the constructor.
 */
package com.obvario.mymosque;

/**
 * The best times to make dua.
 */
public class DuaBestTimeFragment extends DuaFragment {

	/**
	 * @return A new instance of fragment DuaBestTimeFragment.
	 */
	public static DuaBestTimeFragment newInstance() {
		return new DuaBestTimeFragment();
	}

	public DuaBestTimeFragment() {
		super(R.layout.fragment_dua_best_time);
	}
}
