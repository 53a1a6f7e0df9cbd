/*
 * Shows a month table of beginning prayer times for one mosque, built from a list handed in
 * through newInstance. setContent styles the labels, hides the notification controls and wires the
 * arrow buttons and swipes. It then adds one row for each entry whose Sehri time falls in the
 * current calendar month, numbering rows from 1 and highlighting the row numbered as today. Moving
 * left pops the back stack. Moving right replaces this screen with JammatPrayerTimesFragment for
 * the same mosque and list, adding it to the back stack so it can be popped.
 */
package com.obvario.mymosque;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obvario.mymosque.models.PrayerTimeModel;
import com.obvario.mymosque.util.DateHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Use the {@link BeginningPrayerTimesFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 
 */
public class BeginningPrayerTimesFragment extends BasePrayerTimesFragment {
	/**
	 * Bundle key under which newInstance stores the mosque id and onCreate reads it back; the
	 * list is read back by the base class.
	 */
	private static final String MOSQUE_ID = "mosqueId";
	/**
	 * Routes touches on the root view to gestureDetector so swipes anywhere on the screen can
	 * change pages.
	 */
	View.OnTouchListener gestureListener;
	private View view;
	/**
	 * Used only to hand on to the jammat screen.
	 */
	private int mosqueId;
	private GestureDetector gestureDetector;

	/**
	 * mosqueId and prayerTimes travel in the arguments bundle, so they come back when the system
	 * rebuilds the fragment.
	 */
	public static BeginningPrayerTimesFragment newInstance(int mosqueId,
			ArrayList<PrayerTimeModel> prayerTimes) {
		BeginningPrayerTimesFragment fragment = new BeginningPrayerTimesFragment();
		Bundle args = new Bundle();
		args.putInt(MOSQUE_ID, mosqueId);
		args.putSerializable(PRAYER_TIMES, prayerTimes);
		fragment.setArguments(args);
		return fragment;
	}

	public BeginningPrayerTimesFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be built by newInstance; with no arguments set, getArguments() returns
		// null and this line throws.
		mosqueId = getArguments().getInt(MOSQUE_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_beginning_prayer_times, container, false);

		// add gesture detection for slide right/left
		gestureDetector = new GestureDetector(getActivity(), new SwipeListener());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		view.setOnTouchListener(gestureListener);

		setupHeader(view);

		// With no list yet the table stays empty; a request's onPostExecute calls setContent
		// later.
		if (prayerTimes != null)
			setContent();
		
		return view;
	}

	/**
	 * Runs after setupHeader has filled the header, and reads the view field set in onCreateView,
	 * so it must not be called before the view exists.
	 */
	@Override
	protected void setContent() {
		Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Ubuntu-B.ttf");
		Typeface mediumFont = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/Ubuntu-M.ttf");
		
		Typeface normalFont = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/Ubuntu-R.ttf");

		((TextView) view.findViewById(R.id.prayer_times_beginning_day_label))
				.setTypeface(boldFont);
		((TextView) view.findViewById(R.id.prayer_times_beginning_fajr_label))
				.setTypeface(boldFont);
		((TextView) view
				.findViewById(R.id.prayer_times_beginning_sunrise_label))
				.setTypeface(boldFont);
		((TextView) view.findViewById(R.id.prayer_times_beginning_zhur_label))
				.setTypeface(boldFont);
		((TextView) view.findViewById(R.id.prayer_times_beginning_asr_label))
				.setTypeface(boldFont);
		((TextView) view
				.findViewById(R.id.prayer_times_beginning_maghrib_label))
				.setTypeface(boldFont);
		((TextView) view.findViewById(R.id.prayer_times_beginning_isha_label))
				.setTypeface(boldFont);
		((TextView) view.findViewById(R.id.prayer_times_beginning_heading))
				.setTypeface(mediumFont);

		TextView notificationLabel = ((TextView) view
				.findViewById(R.id.adhan_notifications_label));
		// INVISIBLE hides the notification label and switch but keeps their space in the layout.
		notificationLabel.setVisibility(View.INVISIBLE);
		View notifications = view
				.findViewById(R.id.adhan_notifications_switch);
		notifications.setVisibility(View.INVISIBLE);

		ImageButton left = (ImageButton) view
				.findViewById(R.id.prayer_times_left_button);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slideFromLeft();
			}
		});

		ImageButton right =  (ImageButton) view
				.findViewById(R.id.prayer_times_right_button);
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slideFromRight();
			}
		});

		ScrollView scrollView = (ScrollView) view.findViewById(R.id.prayer_times_scroll_view);
		// The scroll view sends touches to the same detector so swipes over the table are seen.
		// Whenever the detector returns false, the scroll view handles the event itself.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector != null
						&& gestureDetector.onTouchEvent(event);
			}
		});

		// Starts as now, giving today's day of month, and is then moved to the first of this month
		// to build the range.
		Calendar c = Calendar.getInstance();
		int currentDay = c.get(Calendar.DAY_OF_MONTH);
		// The month is zero-based, so 1 is added and a leading zero padded. In month 9, fromDate
		// is the year followed by "0901"; in month 12, adding a month rolls the calendar into
		// January of the next year, so toDate ends in "0101".
		DateFormat dfm = new SimpleDateFormat("yyyyMMdd");

		// get first day
		String fromDate = Integer.toString(c.get(Calendar.YEAR))
				+ ((c.get(Calendar.MONTH) + 1) < 10 ? "0" : "")
				+ Integer.toString(c.get(Calendar.MONTH) + 1) + "01";
		String toDate;
		try {
			// Parsed in the default time zone, so both bounds are local midnights; startTime is
			// inclusive and endTime exclusive.
			long startTime = dfm.parse(fromDate).getTime();
			c.setTimeInMillis(startTime);

			c.add(Calendar.MONTH, 1);
			toDate = Integer.toString(c.get(Calendar.YEAR))
					+ ((c.get(Calendar.MONTH) + 1) < 10 ? "0" : "")
					+ Integer.toString(c.get(Calendar.MONTH) + 1) + "01";
			long endTime = dfm.parse(toDate).getTime();

			TableLayout table = (TableLayout) view
					.findViewById(R.id.beginng_prayer_times_table);
			TableRow row;
			// d counts the rows added, not the entry's own date, so the number shown and the
			// highlight match the real day only when entries arrive in date order with none
			// missing.
			int d = 1;
			for (Iterator<PrayerTimeModel> i = prayerTimes.iterator(); i.hasNext();) {
				PrayerTimeModel prayerTimeModel = i.next();

				// The Sehri timestamp alone decides whether an entry belongs to this month;
				// entries outside it are skipped without advancing d.
				if (prayerTimeModel.Sehri >= startTime
						&& prayerTimeModel.Sehri < endTime) {
					row = (TableRow) LayoutInflater.from(getActivity())
							.inflate(R.layout.beginning_prayer_row, null);
					((TextView) row.findViewById(R.id.month_day)).setText(String.valueOf(d));
					((TextView) row.findViewById(R.id.month_day))
							.setTypeface(normalFont);
					((TextView) row.findViewById(R.id.fajr))
							.setText(DateHandler
									.getTimeFromTimeStamp(prayerTimeModel.Fajr));
					((TextView) row.findViewById(R.id.fajr))
							.setTypeface(normalFont);
					((TextView) row.findViewById(R.id.sunrise))
							.setText(DateHandler
									.getTimeFromTimeStamp(prayerTimeModel.Sunrise));
					((TextView) row.findViewById(R.id.sunrise))
							.setTypeface(normalFont);
					((TextView) row.findViewById(R.id.zuhr))
							.setText(DateHandler
									.getTimeFromTimeStamp(prayerTimeModel.Zuhr));
					((TextView) row.findViewById(R.id.zuhr))
							.setTypeface(normalFont);
					((TextView) row.findViewById(R.id.asr))
							.setText(DateHandler
									.getTimeFromTimeStamp(prayerTimeModel.Asr));
					((TextView) row.findViewById(R.id.asr))
							.setTypeface(normalFont);
					((TextView) row.findViewById(R.id.magrhib))
							.setText(DateHandler
									.getTimeFromTimeStamp(prayerTimeModel.Maghrib));
					((TextView) row.findViewById(R.id.magrhib))
							.setTypeface(normalFont);
					((TextView) row.findViewById(R.id.isha))
							.setText(DateHandler
									.getTimeFromTimeStamp(prayerTimeModel.Isha));
					((TextView) row.findViewById(R.id.isha))
							.setTypeface(normalFont);
		
				// The highlight colour comes from a string resource parsed as a colour.
				if(d == currentDay)
					row.setBackgroundColor(Color.parseColor(getString(R.string.row_highlight_colour)));

					table.addView(row);
							d++;
				}
				
			}

			// One more row with no values set is added after the data rows.
			row = (TableRow) LayoutInflater.from(getActivity()).inflate(
					R.layout.beginning_prayer_row, null);
			// A ParseException leaves the table with whatever rows were added before it.
			table.addView(row);
		} catch (ParseException e) {
			
		}
	}

	private void slideFromLeft() {
		FragmentManager fragmentManager = getFragmentManager();
		// Going left means returning to the screen this one replaced.
		fragmentManager.popBackStack();
	}

	private void slideFromRight() {
		FragmentManager fragmentManager =getFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// The four animations are, in order, enter, exit, enter on pop and exit on pop.
		transaction.setCustomAnimations(R.animator.slide_in_left,
				R.animator.slide_out_right,
				R.animator.slide_in_right,
				R.animator.slide_out_left);
		// The same list is passed on, so the next screen needs no new request.
		Fragment fragment = JammatPrayerTimesFragment.newInstance(mosqueId, prayerTimes);
		transaction.replace(R.id.container, fragment, null)
				.addToBackStack(null);
		transaction.commit();
	}

	class SwipeListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Distances are in the touch coordinates' pixels and velocity in pixels per second. A
		 * fling that drifts more than 250 vertically is ignored.
		 */
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_MAX_OFF_PATH = 250;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true on down lets the detector go on to report the fling.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// For example, a drag from x 400 to x 250 with 30 of vertical drift and velocityX of
			// -900 moves 150 left, which is over 120, at speed 900, which is over 200, so
			// slideFromRight opens the jammat screen.
			try {
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					slideFromRight();
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					slideFromLeft();
				}
			} catch (Exception ex) {
			}
			// Any exception above is swallowed, and the fling is never reported as consumed.
			return false;
		}

	}
}
