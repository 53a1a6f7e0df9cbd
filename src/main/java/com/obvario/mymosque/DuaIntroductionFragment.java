/*
 * Gives DuaFragment its layout to inflate and set in the regular font; newInstance takes no
 * arguments and only constructs it.
 */
package com.obvario.mymosque;

/**
 * Introduces dua in Ramadan.
 */
public class DuaIntroductionFragment extends DuaFragment {

	/**
	 * @return A new instance of fragment DuaIntroductionFragment.
	 */
	public static DuaIntroductionFragment newInstance() {
		return new DuaIntroductionFragment();
	}

	public DuaIntroductionFragment() {
		super(R.layout.fragment_dua_introduction);
	}
}
