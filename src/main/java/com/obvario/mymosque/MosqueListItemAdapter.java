/*
 * Turns a list of mosque records into list rows. Each row shows the name, a two-part address, a
 * distance figure and a thumbnail that Picasso fetches from a URL built out of the mosque id. The
 * adapter keeps the activity so it can inflate rows, load fonts and read string resources. It
 * reports each mosque's id as the row id.
 */
package com.obvario.mymosque;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvario.mymosque.models.MosqueModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MosqueListItemAdapter extends ArrayAdapter<MosqueModel> {

    Activity context;

    @Override
    public long getItemId(int position) {
        MosqueModel mosque = getItem(position);
        // The row id is the mosque id, so a click listener's id argument names the mosque rather
        // than its position.
        return mosque.MosqueId;
    }

    public MosqueListItemAdapter(ArrayList<MosqueModel> mosques, Activity context) {
        super(context, R.layout.mosque_row_layout, mosques);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a layout is inflated only when no old view is passed in. The texts
        // and image below are set again for each call.
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(R.layout.mosque_row_layout, parent, false);
        }
        Typeface mediumFont = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-M.ttf");
        Typeface boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-B.ttf");
        MosqueModel mosque = getItem(position);

        TextView name = (TextView) convertView.findViewById(R.id.mosque_name);
        name.setText(mosque.Name);
        name.setTypeface(boldFont);

        TextView location = (TextView) convertView.findViewById(R.id.mosque_location);
        location.setText(mosque.AddressLine1 + ", " + mosque.AddressLine2);
        location.setTypeface(mediumFont);

        TextView distance = (TextView) convertView.findViewById(R.id.distance);
        // Above 100 the distance is cut to a whole number, so 123.7 shows as "123". At 100 or
        // below the full value shows, so 4.25 stays "4.25".
        if (mosque.Distance > 100)
        {
            distance.setText(String.valueOf((int)mosque.Distance));
        }
        else
        {
            distance.setText(String.valueOf(mosque.Distance));
        }
        distance.setTypeface(mediumFont);

        ImageView image = (ImageView) convertView.findViewById(R.id.mosque_image);
        String url = context.getString(R.string.url_base);
        // The thumbnail URL is the base URL, then the thumbnail path, then the mosque id appended
        // as text.
        url += context.getString(R.string.url_mosque_thumbnail) + mosque.MosqueId;

        // The placeholder image shows in the row until Picasso has loaded the thumbnail.
        Picasso.with(context).load(url).placeholder(R.drawable.no_mosque_image).into(image);

        TextView miles = (TextView) convertView.findViewById(R.id.miles);
        miles.setTypeface(mediumFont);
        TextView arrows = (TextView) convertView.findViewById(R.id.mosque_list_arrows);
        arrows.setTypeface(mediumFont);

        return convertView;
    }
}
