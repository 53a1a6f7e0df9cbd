/*
 * Passes its layout to DuaFragment, which inflates it and sets the regular font; newInstance takes
 * no arguments.
 */
package com.obvario.mymosque;

/**
 * The dua of the first ashra, for mercy.
 */
public class DuaAshraOneFragment extends DuaFragment {

	/**
	 * @return A new instance of fragment DuaAshraOneFragment.
	 */
	public static DuaAshraOneFragment newInstance() {
		return new DuaAshraOneFragment();
	}

	public DuaAshraOneFragment() {
		super(R.layout.fragment_dua_ashra_one);
	}
}
