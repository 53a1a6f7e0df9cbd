/*
 * Hands its layout to DuaFragment, which inflates it and gives its text the regular font;
 * newInstance just constructs it.
 */
package com.obvario.mymosque;

/**
 * The dua of the third ashra, for refuge from the Fire.
 */
public class DuaAshraThreeFragment extends DuaFragment {

	/**
	 * @return A new instance of fragment DuaAshraThreeFragment.
	 */
	public static DuaAshraThreeFragment newInstance() {
		return new DuaAshraThreeFragment();
	}

	public DuaAshraThreeFragment() {
		super(R.layout.fragment_dua_ashra_three);
	}
}
