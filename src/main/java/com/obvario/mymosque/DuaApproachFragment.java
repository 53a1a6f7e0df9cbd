/*
 * Supplies its layout to DuaFragment, which inflates it and applies the regular font; newInstance
 * simply calls the constructor.
 */
package com.obvario.mymosque;

/**
 * The etiquette of making dua.
 */
public class DuaApproachFragment extends DuaFragment {

	/**
	 * @return A new instance of fragment DuaApproachFragment.
	 */
	public static DuaApproachFragment newInstance() {
		return new DuaApproachFragment();
	}

	public DuaApproachFragment() {
		super(R.layout.fragment_dua_approach);
	}
}
