/*
 * Draws the current month's congregation times as table rows and lets the user leave by button or
 * swipe. onCreateView inflates the layout, wires the gesture and click handlers to pop the back
 * stack, sets the header through setupHeader, then fills the table with setContent once
 * prayerTimes is present. setContent keeps only entries whose Sehri falls in this calendar month,
 * numbers them from 1 and highlights the row whose number equals today's day of month.
 */
package com.obvario.mymosque;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obvario.mymosque.models.PrayerTimeModel;
import com.obvario.mymosque.util.DateHandler;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The month's table of congregation (jamaat) times, reached from BeginningPrayerTimesFragment.
 * Its left button and a left-to-right swipe go back there.
 */
public class JammatPrayerTimesFragment extends BasePrayerTimesFragment {
	/**
	 * Kept from onCreateView so setContent can find the table and labels afterwards.
	 */
	private View view;
	private GestureDetector gestureDetector;

	/**
	 * The table is drawn from the list handed in, so the mosque id is not needed here. The list
	 * travels in the arguments, so it comes back when the system rebuilds the fragment.
	 */
	public static JammatPrayerTimesFragment newInstance(int mosqueId,
			ArrayList<PrayerTimeModel> prayerTimes) {
		JammatPrayerTimesFragment fragment = new JammatPrayerTimesFragment();
		Bundle args = new Bundle();
		args.putSerializable(PRAYER_TIMES, prayerTimes);
		fragment.setArguments(args);
		return fragment;
	}

	public JammatPrayerTimesFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_jammat_prayer_times, container, false);

		// onDown returns true so the touch listener reports the down as handled and the rest of
		// the gesture keeps arriving; without that, onFling would not fire.
		gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Same thresholds as the other prayer screens: 120 px across, at most 250 px
				// down, faster than 200 px/s.
				if (Math.abs(e1.getY() - e2.getY()) <= 250 && e2.getX() - e1.getX() > 120
						&& Math.abs(velocityX) > 200)
					getFragmentManager().popBackStack();
				// Example: a swipe from x 100 to x 260 that drops 40 px at 900 px/s passes all
				// three tests and pops; a right-to-left swipe gives a negative difference and
				// never does.
				return false;
			}
		});
		View.OnTouchListener gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		view.setOnTouchListener(gestureListener);
		// The scroll view gets the same listener, since touches over it go to it rather than to
		// the root view.
		view.findViewById(R.id.prayer_times_scroll_view).setOnTouchListener(gestureListener);

		view.findViewById(R.id.prayer_times_left_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		setupHeader(view);
		// The table is filled only when the list is present; with null just the header is shown.
		if (prayerTimes != null)
			setContent();
		return view;
	}

	@Override
	protected void setContent() {
		Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-B.ttf");
		Typeface normalFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-R.ttf");
		int[] labels = {R.id.prayer_time_jammat_day, R.id.prayer_time_jammat_fajr,
				R.id.prayer_time_jammat_zhur, R.id.prayer_time_jammat_asr,
				R.id.prayer_time_jammat_maghrib, R.id.prayer_time_jammat_isha};
		for (int label : labels)
			((TextView) view.findViewById(label)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.prayer_time_jammat_jammat_heading)).setTypeface(
				Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-M.ttf"));

		// The month runs from local midnight on the 1st to local midnight on the 1st of the next.
		Calendar c = Calendar.getInstance();
		// Read before the calendar is moved back to the 1st, so it still holds today's day of
		// month.
		int currentDay = c.get(Calendar.DAY_OF_MONTH);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long startTime = c.getTimeInMillis();
		// add rolls the year over, so in December endTime is midnight on the first of January.
		c.add(Calendar.MONTH, 1);
		long endTime = c.getTimeInMillis();

		TableLayout table = (TableLayout) view.findViewById(R.id.jamaat_prayer_times_table);
		int[] columns = {R.id.jamaat1, R.id.jamaat2, R.id.jamaat3, R.id.jamaat4, R.id.jamaat5};
		// As on the beginning times table, rows are numbered in list order, one entry a day.
		int d = 1;
		for (PrayerTimeModel prayerTime : prayerTimes) {
			// The range is half-open: an entry whose Sehri equals endTime, midnight on the 1st of
			// next month, is skipped, so each day belongs to one month only.
			if (prayerTime.Sehri < startTime || prayerTime.Sehri >= endTime)
				continue;
			TableRow row = (TableRow) LayoutInflater.from(getActivity())
					.inflate(R.layout.jamaat_prayer_row, table, false);
			// Same order as columns, so Jamaat1 lands in jamaat1 through Jamaat5 in jamaat5.
			long[] times = {prayerTime.Jamaat1, prayerTime.Jamaat2, prayerTime.Jamaat3,
					prayerTime.Jamaat4, prayerTime.Jamaat5};
			TextView day = (TextView) row.findViewById(R.id.month_day);
			day.setText(String.valueOf(d));
			day.setTypeface(normalFont);
			for (int i = 0; i < columns.length; i++) {
				TextView time = (TextView) row.findViewById(columns[i]);
				time.setText(DateHandler.getTimeFromTimeStamp(times[i]));
				time.setTypeface(normalFont);
			}
			// Compares the row count with today's day, so when today is the 12th the twelfth kept
			// entry is highlighted.
			if (d == currentDay)
				row.setBackgroundColor(Color.parseColor(getString(R.string.row_highlight_colour)));
			table.addView(row);
			// Only kept entries advance the count; skipped ones leave it unchanged.
			d++;
		}
	}
}
