/*
 * Binds a list of dua titles to duas_row_style rows, setting each row's TextView to the medium
 * Ubuntu font.
 */
package com.obvario.mymosque;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class DuasListAdapter extends ArrayAdapter<String> {
	Activity context;

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so the id passed to item click listeners is the list index.
		return position;
	}

	public String getByPosition(int position) {
		return getItem(position);
	}

	public DuasListAdapter(ArrayList<String> items, Activity context) {
		super(context, R.layout.duas_row_style, items);
		this.context = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled row views are reused, and only a null view is inflated.
		if (view == null)
			view = context.getLayoutInflater().inflate(R.layout.duas_row_style, parent, false);
		TextView title = (TextView) view.findViewById(R.id.duas_row_style_text);
		// The font is loaded from assets on every getView call.
		Typeface font = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/Ubuntu-M.ttf");
		title.setTypeface(font);
		title.setText(getItem(position));
		return view;
	}
}
