/*
 * Passes its layout to DuaFragment, which inflates it and applies the regular font; newInstance
 * simply calls the constructor.
 */
package com.obvario.mymosque;

/**
 * The dua for keeping the fast at suhoor.
 */
public class DuaKeepingFastFragment extends DuaFragment {

	/**
	 * @return A new instance of fragment DuaKeepingFastFragment.
	 */
	public static DuaKeepingFastFragment newInstance() {
		return new DuaKeepingFastFragment();
	}

	public DuaKeepingFastFragment() {
		super(R.layout.fragment_dua_keeping_fast);
	}
}
