/*
 * Hands its layout to DuaFragment, which inflates it and sets the regular font on each TextView;
 * newInstance just constructs it.
 */
package com.obvario.mymosque;

/**
 * Words of praise for Allah: tasbih, tahmid, takbir and tahlil.
 */
public class DuaPraisingAllahFragment extends DuaFragment {

	/**
	 * @return A new instance of fragment DuaPraisingAllahFragment.
	 */
	public static DuaPraisingAllahFragment newInstance() {
		return new DuaPraisingAllahFragment();
	}

	public DuaPraisingAllahFragment() {
		super(R.layout.fragment_dua_praising_allah);
	}
}
