/*
 * Supplies its layout to DuaFragment for inflating and font setting; newInstance takes no
 * arguments and only builds the fragment.
 */
package com.obvario.mymosque;

/**
 * The dua for opening the fast at iftar.
 */
public class DuaOpeningFastFragment extends DuaFragment {

	/**
	 * @return A new instance of fragment DuaOpeningFastFragment.
	 */
	public static DuaOpeningFastFragment newInstance() {
		return new DuaOpeningFastFragment();
	}

	public DuaOpeningFastFragment() {
		super(R.layout.fragment_dua_opening_fast);
	}
}
