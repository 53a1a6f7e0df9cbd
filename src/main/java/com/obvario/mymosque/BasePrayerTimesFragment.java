/*
 * Shared base for the prayer-time screens: it holds a month's list of prayer times and an optional
 * progress dialog, sets the action bar title and fills a header with today's dates. Subclasses
 * implement setContent to draw prayerTimes. The inner request task parses a reply and, when it
 * yields at least one entry, replaces the list. It then writes the list to the local database if
 * it belongs to the saved mosque, and calls setContent. The dialog is shown and dismissed by the
 * task only when a subclass has set it.
 */
package com.obvario.mymosque;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvario.mymosque.database.MosqueDataAccess;
import com.obvario.mymosque.database.PrayerTimeDataAccess;
import com.obvario.mymosque.models.MosqueModel;
import com.obvario.mymosque.models.PrayerTimeModel;
import com.obvario.mymosque.parsers.PrayerTimeParser;
import com.obvario.mymosque.requests.PrayerTimeRequestTasks;
import com.obvario.mymosque.util.DateHandler;

import java.util.ArrayList;

public abstract class BasePrayerTimesFragment extends Fragment {
	/**
	 * Bundle key under which a screen handed a month's list keeps it, so that it comes back when
	 * the system rebuilds the fragment.
	 */
	protected static final String PRAYER_TIMES = "prayerTimes";
	/**
	 * Shared with subclasses; stays null until the arguments or a request fill it.
	 */
	protected ArrayList<PrayerTimeModel> prayerTimes;
	/**
	 * Left null by a subclass, it makes the request task show no progress dialog.
	 */
	protected ProgressDialog progressDialog;

	@Override
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The daily screen keeps no list in its arguments; it reads its own.
		if (getArguments() != null && getArguments().containsKey(PRAYER_TIMES))
			prayerTimes = (ArrayList<PrayerTimeModel>) getArguments().getSerializable(PRAYER_TIMES);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		getActivity().getActionBar().setTitle(getString(R.string.title_prayer_times));		
	}

	/**
	 * The header always shows today's weekday, Islamic date and date from DateHandler, whatever
	 * month the list covers.
	 */
	protected void setupHeader(View view) {
		Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Ubuntu-B.ttf");
		Typeface normalFont = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/Ubuntu-R.ttf");

		TextView headerText = (TextView) view.findViewById(R.id.prayer_times_day);
		headerText.setText(DateHandler.getDayOfWeek());
		headerText.setTypeface(boldFont);

		headerText = (TextView) view.findViewById(R.id.prayer_times_islamic_date);
		headerText.setText(DateHandler.getIslamicDate());
		headerText.setTypeface(normalFont);

		headerText = (TextView) view.findViewById(R.id.prayer_times_date);
		headerText.setText(DateHandler.getDateString());
		headerText.setTypeface(normalFont);
	}

	/**
	 * Must draw the table from prayerTimes; it is called by the request task after the list is
	 * replaced.
	 */
	protected abstract void setContent();

	protected class PrayerTimeRequest extends PrayerTimeRequestTasks {
		public PrayerTimeRequest(Context ctx) {
			super(ctx);
		}

		@Override
		protected void onPreExecute() {
			if (progressDialog != null)
				progressDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			ArrayList<PrayerTimeModel> newPrayerTimes = PrayerTimeParser
					.parseList(result);
			// An empty or unparseable reply keeps the old list and screen as they were; the dialog
			// is still dismissed below.
			if(newPrayerTimes != null && newPrayerTimes.size() > 0) {
			prayerTimes = newPrayerTimes;
			
			// refresh prayer times for this mosque
			MosqueDataAccess mosqueDataAccess = new MosqueDataAccess(myCtx);
			MosqueModel myMosque = mosqueDataAccess.getMyMosque();
			// Only the first entry's MosqueId is checked, and the whole list is stored only when
			// it matches the saved mosque.
			if(myMosque != null && myMosque.MosqueId == prayerTimes.get(0).MosqueId){
				PrayerTimeDataAccess da = new PrayerTimeDataAccess(myCtx);
				da.refreshAll(newPrayerTimes);
			}
			
			// Redraws after the database refresh, using the new list.
			setContent();
			}
			
			if (progressDialog != null)
				progressDialog.dismiss();
		}
	}

}
