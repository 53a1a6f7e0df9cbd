/*
 * Subclasses choose only a layout through the constructor; onCreateView inflates it and passes the
 * whole tree to setFont. setFont is static, so other screens can apply it to views they build
 * themselves.
 */
package com.obvario.mymosque;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base for the dua reading screens: inflates the given layout and sets the regular Ubuntu font
 * on every TextView in it.
 */
public abstract class DuaFragment extends Fragment {

	private final int layoutId;

	protected DuaFragment(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(layoutId, container, false);
		setFont(view, Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-R.ttf"));
		return view;
	}

	/**
	 * Walks the view tree and sets the font on each TextView found, keeping its bold or italic
	 * style from the layout.
	 */
	static void setFont(View view, Typeface font) {
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			Typeface old = text.getTypeface();
			// getTypeface may return null, which falls back to NORMAL; otherwise the old style,
			// such as BOLD, is kept on the new family.
			text.setTypeface(font, old == null ? Typeface.NORMAL : old.getStyle());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Depth-first over every child, so TextViews nested at any depth get the font; other
			// views are left alone.
			for (int i = 0; i < group.getChildCount(); i++)
				setFont(group.getChildAt(i), font);
		}
	}
}
