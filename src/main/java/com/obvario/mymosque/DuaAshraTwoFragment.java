/*
 * Passes its layout to DuaFragment for inflating and font setting; newInstance takes nothing and
 * only calls the constructor.
 */
package com.obvario.mymosque;

/**
 * The dua of the second ashra, for forgiveness.
 */
public class DuaAshraTwoFragment extends DuaFragment {

	/**
	 * @return A new instance of fragment DuaAshraTwoFragment.
	 */
	public static DuaAshraTwoFragment newInstance() {
		return new DuaAshraTwoFragment();
	}

	public DuaAshraTwoFragment() {
		super(R.layout.fragment_dua_ashra_two);
	}
}
