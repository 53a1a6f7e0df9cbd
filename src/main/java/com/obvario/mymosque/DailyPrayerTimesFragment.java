/*
 * Shows one mosque's prayer and jamaat times for the current day, with a button and a leftward
 * swipe both leading to a BeginningPrayerTimesFragment for the same mosque. onCreateView loads the
 * whole current month from the local database unless a list was handed in through newInstance,
 * asks PrayerTimeRequest for the month when nothing was found, and then calls setContent.
 * setContent fills the fixed layout from the row whose Sehri timestamp falls within today, and
 * wires the adhan switch, the refresh button and the next-screen button. The inherited prayerTimes
 * list is handed on unchanged to the next fragment.
 */
package com.obvario.mymosque;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import com.obvario.mymosque.background.PrayerTimeScheduler;
import com.obvario.mymosque.database.MosqueDataAccess;
import com.obvario.mymosque.database.PrayerTimeDataAccess;
import com.obvario.mymosque.models.MosqueModel;
import com.obvario.mymosque.models.PrayerTimeModel;
import com.obvario.mymosque.util.DateHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DailyPrayerTimesFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class DailyPrayerTimesFragment extends BasePrayerTimesFragment {

	/**
	 * Bundle key under which the newInstance factories store the mosque id and onCreate reads it
	 * back, so a fragment the system recreates through the empty constructor keeps it.
	 */
	private static final String MOSQUE_ID = "mosqueId";
	/**
	 * Read from the arguments in onCreate, then used for the database query, the network request,
	 * the adhan check and the next fragment.
	 */
	private int mosqueId;
	/**
	 * Root of the inflated layout, kept so setContent can find child views; setContent must not
	 * run before onCreateView assigns it.
	 */
	private View view;
	/**
	 * Built in onCreateView with a SwipeListener; the touch listener on the root view feeds it
	 * every MotionEvent.
	 */
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;


	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment DailyPrayerTimesFragment.
	 */
	public static DailyPrayerTimesFragment newInstance(int mosqueId) {
		DailyPrayerTimesFragment fragment = new DailyPrayerTimesFragment();
		// Arguments survive the system destroying and recreating the fragment, while constructor
		// parameters and plain fields do not.
		Bundle args = new Bundle();
		args.putInt(MOSQUE_ID, mosqueId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Reuses a list the caller already holds, so onCreateView skips the database read whenever
	 * prayerTimes is non-null. A rebuilt fragment reads the list again.
	 */
	public static DailyPrayerTimesFragment newInstance(int mosqueId, ArrayList<PrayerTimeModel> prayerTimes)
	{
		DailyPrayerTimesFragment fragment = newInstance(mosqueId);
		// Set on the new instance before onCreateView runs, which is what lets onCreateView see it
		// as non-null and skip the query.
		fragment.prayerTimes = prayerTimes;
		return fragment;
	}

	public DailyPrayerTimesFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the fragment was made through newInstance; with no arguments Bundle,
		// getArguments() returns null and this line throws.
		mosqueId = getArguments().getInt(MOSQUE_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_daily_prayer_times, container, false);
		// progressDialog and prayerTimes are fields of BasePrayerTimesFragment; the dialog is only
		// configured here.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);

		if(prayerTimes == null) {
			PrayerTimeDataAccess prayerTimeDataAccess = new PrayerTimeDataAccess(getActivity());

			try {
				Calendar c = Calendar.getInstance();   // this takes current date
				DateFormat dfm = new SimpleDateFormat("yyyyMMdd");

				// Builds yyyyMMdd for the first day of the current month; Calendar.MONTH is
				// zero-based, so index 2 becomes 3, padded to "03", giving the year followed by
				// "03" and "01".
				String fromDate = Integer.toString(c.get(Calendar.YEAR)) +
						(c.get(Calendar.MONTH)+1 < 10 ? "0" : "") +
						Integer.toString(c.get(Calendar.MONTH)+1) + "01";
				// SimpleDateFormat parses in the default time zone, so startTime is local midnight
				// at the start of the month in epoch milliseconds.
				long startTime = dfm.parse(fromDate).getTime();

				c.setTimeInMillis(startTime);
				// Adding a month to the first of a month lands on the first of the next month;
				// from December (index 11) Calendar moves to January and increments YEAR, so the
				// range covers exactly one month.
				c.add(Calendar.MONTH, 1);
				String toDate =  Integer.toString(c.get(Calendar.YEAR)) +
						(c.get(Calendar.MONTH)+1 < 10 ? "0" : "") +
						Integer.toString(c.get(Calendar.MONTH)+1) + "01";
				long endTime = dfm.parse(toDate).getTime();


				// The two month boundaries go to the database as epoch milliseconds, and the
				// result replaces prayerTimes.
				prayerTimes = prayerTimeDataAccess.getByMosqueBetweenTimes(mosqueId, startTime, endTime);

			} catch (ParseException pe) {
			}
		}

		// With no rows, the layout is still drawn first, and then the month is requested for this
		// mosque id; nothing in this method reads prayerTimes again after that request.
		if(prayerTimes == null || prayerTimes.size() < 1) {
			setContent();
			PrayerTimeRequest prayerTimeRequest = new PrayerTimeRequest(getActivity());
			prayerTimeRequest.getMonthPrayerTimes(mosqueId);

		} else {
			setContent();
		}

		// The detector is created after setContent; touches on the root view go to SwipeListener,
		// whose onDown returns true so the view keeps receiving the rest of each gesture.
		gestureDetector = new GestureDetector(getActivity(), new SwipeListener());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		view.setOnTouchListener(gestureListener);
		// setupHeader comes from BasePrayerTimesFragment and is given the same root view.
		setupHeader(view);
		return view;
	}

	@Override
	protected void setContent() {
		// Fonts are loaded from the app's assets on every call: bold for the row labels, medium
		// for the headings and the adhan label, regular for the time values.
		Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-B.ttf");
		Typeface mediumFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-M.ttf");
		Typeface normalFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-R.ttf");

		((TextView) view.findViewById(R.id.prayer_time_daily_sehri_label)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.prayer_time_daily_fajr_label)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.prayer_time_daily_sunrise_label)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.prayer_time_daily_zhur_label)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.prayer_time_daily_asr_label)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.prayer_time_daily_maghrib_label)).setTypeface(boldFont);
		((TextView) view.findViewById(R.id.prayer_time_daily_isha_label)).setTypeface(boldFont);

		((TextView) view.findViewById(R.id.prayer_time_daily_heading)).setTypeface(mediumFont);
		((TextView) view.findViewById(R.id.prayer_time_start_heading)).setTypeface(mediumFont);
		((TextView) view.findViewById(R.id.prayer_time_jammat_heading)).setTypeface(mediumFont);

		MosqueDataAccess mosqueDataAccess = new MosqueDataAccess(getActivity());
		MosqueModel mosque = mosqueDataAccess.getMyMosque();

		Switch adhanNotificationSwitch = (Switch) view.findViewById(R.id.adhan_notifications_switch);

		// The adhan switch is shown only when the stored "my mosque" is the mosque this fragment
		// displays; otherwise the label and switch are INVISIBLE, so they still take up layout
		// space.
		if(mosque != null && mosque.MosqueId == mosqueId) {
			TextView adhanLabel = (TextView) view.findViewById(R.id.adhan_notifications_label);
			adhanLabel.setVisibility(View.VISIBLE);
			adhanLabel.setTypeface(mediumFont);

			adhanNotificationSwitch.setVisibility(View.VISIBLE);
			adhanNotificationSwitch.setChecked(mosqueDataAccess.getMyMosque().AdhanNotificationsOn);
			adhanNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					// At toggle time the listener reads the stored my mosque again instead of
					// using the captured one, saves the new flag for it, then cancels everything
					// through PrayerTimeScheduler.
					MosqueDataAccess mosqueDataAccess = new MosqueDataAccess(getActivity());
					MosqueModel mosque = mosqueDataAccess.getMyMosque();
					mosqueDataAccess.setAdhanNotifications(mosque.MosqueId, isChecked);
					PrayerTimeScheduler prayerTimeScheduler = new PrayerTimeScheduler(getActivity());
					prayerTimeScheduler.cancelAll();
				}
			});
		} else {
			view.findViewById(R.id.adhan_notifications_label).setVisibility(View.INVISIBLE);
			adhanNotificationSwitch.setVisibility(View.INVISIBLE);
		}

		ImageButton rightButton = (ImageButton) view.findViewById(R.id.prayer_times_right_button);
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				slideFromRight();
			}
		});

		// Refresh requests the month again for this fragment's mosque id; the click handler itself
		// does not redraw the view.
		Button refreshButton = (Button) view.findViewById(R.id.daily_prayer_times_refresh_button);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrayerTimeRequest prayerTimeRequest = new PrayerTimeRequest(getActivity());
				prayerTimeRequest.getMonthPrayerTimes(mosqueId);
			}
		});

		Calendar c = Calendar.getInstance();   // this takes current date
		DateFormat dfm = new SimpleDateFormat("yyyyMMdd");

		// fromDate is today in yyyyMMdd; toDate is taken after adding one day, and Calendar
		// carries any day overflow into the month and year.
		String fromDate = Integer.toString(c.get(Calendar.YEAR)) +
				(c.get(Calendar.MONTH)+1 < 10 ? "0" : "") +
				Integer.toString(c.get(Calendar.MONTH)+1) +
				(c.get(Calendar.DATE)+1 < 10 ? "0" : "") +
				Integer.toString(c.get(Calendar.DATE));

		c.add(Calendar.DATE, 1);
		String toDate =  Integer.toString(c.get(Calendar.YEAR)) +
				(c.get(Calendar.MONTH)+1 < 10 ? "0" : "") +
				Integer.toString(c.get(Calendar.MONTH)+1) +
				(c.get(Calendar.DATE)+1 < 10 ? "0" : "") +
				Integer.toString(c.get(Calendar.DATE));

		try {
			// Both strings parse to local midnight, so the window from startTime up to but not
			// including endTime covers exactly today.
			long startTime = dfm.parse(fromDate).getTime();
			Log.d("DailyPrayerTimesFragment", "Daily Prayer Start Time Search: " + startTime);
			long endTime = dfm.parse(toDate).getTime();
			Log.d("DailyPrayerTimesFragment", "Daily Prayer End Time Search: " + endTime);

			Iterator<PrayerTimeModel> i = prayerTimes.iterator();
			while (i.hasNext()) {
				PrayerTimeModel prayerTimeModel = i.next();

				// A row counts as today's when its Sehri timestamp falls in that window. If
				// several rows match, each one overwrites the views in turn and the last wins. If
				// none match, the text views keep their layout values.
				if (prayerTimeModel.Sehri >= startTime && prayerTimeModel.Sehri < endTime) {
					Log.d("DailyPrayerTimesFragment", "Daily Prayer Times Found - PrayerTimeId: " + prayerTimeModel.Id);
					TextView sehriText = (TextView) view.findViewById(R.id.sehri);
					sehriText.setText(DateHandler.getTimeFromTimeStamp(prayerTimeModel.Sehri));
					sehriText.setTypeface(normalFont);
					TextView fajrText = (TextView) view.findViewById(R.id.fajr);
					fajrText.setText(DateHandler.getTimeFromTimeStamp(prayerTimeModel.Fajr));
					fajrText.setTypeface(normalFont);
					TextView sunriseText = (TextView) view.findViewById(R.id.sunrise);
					sunriseText.setText(DateHandler.getTimeFromTimeStamp(prayerTimeModel.Sunrise));
					sunriseText.setTypeface(normalFont);
					TextView zuhrText = (TextView) view.findViewById(R.id.zuhr);
					zuhrText.setText(DateHandler.getTimeFromTimeStamp(prayerTimeModel.Zuhr));
					zuhrText.setTypeface(normalFont);
					TextView asrText = (TextView) view.findViewById(R.id.asr);
					asrText.setText(DateHandler.getTimeFromTimeStamp(prayerTimeModel.Asr));
					asrText.setTypeface(normalFont);
					TextView maghribText = (TextView) view.findViewById(R.id.magrhib);
					maghribText.setText(DateHandler.getTimeFromTimeStamp(prayerTimeModel.Maghrib));
					maghribText.setTypeface(normalFont);
					TextView ishaText = (TextView) view.findViewById(R.id.isha);
					ishaText.setText(DateHandler.getTimeFromTimeStamp(prayerTimeModel.Isha));
					ishaText.setTypeface(normalFont);
					TextView jamaat1Text = (TextView) view.findViewById(R.id.jamaat1);
					jamaat1Text.setText(DateHandler.getTimeFromTimeStamp(prayerTimeModel.Jamaat1));
					jamaat1Text.setTypeface(normalFont);
					TextView jamaat2Text = (TextView) view.findViewById(R.id.jamaat2);
					jamaat2Text.setText(DateHandler.getTimeFromTimeStamp(prayerTimeModel.Jamaat2));
					jamaat2Text.setTypeface(normalFont);
					TextView jamaat3Text = (TextView) view.findViewById(R.id.jamaat3);
					jamaat3Text.setText(DateHandler.getTimeFromTimeStamp(prayerTimeModel.Jamaat3));
					jamaat3Text.setTypeface(normalFont);
					TextView jamaat4Text = (TextView) view.findViewById(R.id.jamaat4);
					jamaat4Text.setText(DateHandler.getTimeFromTimeStamp(prayerTimeModel.Jamaat4));
					jamaat4Text.setTypeface(normalFont);
					TextView jamaat5Text = (TextView) view.findViewById(R.id.jamaat5);
					jamaat5Text.setText(DateHandler.getTimeFromTimeStamp(prayerTimeModel.Jamaat5));
					jamaat5Text.setTypeface(normalFont);
				}
			}

		} catch (ParseException pe) {
		}
	}

	/**
	 * Replaces this fragment in R.id.container; the first two animators play on the way in and the
	 * last two when the entry is popped.
	 */
	private void slideFromRight() {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right,
				R.animator.slide_in_right, R.animator.slide_out_left);

		// The same mosque id and list are handed on, so the next fragment receives the list this
		// one holds.
		Fragment newFragment = BeginningPrayerTimesFragment.newInstance(mosqueId, prayerTimes);
		// Being on the back stack lets Back return to this fragment.
		transaction.replace(R.id.container, newFragment, null).addToBackStack(null);

		// Commit the transaction
		transaction.commit();
	}

	class SwipeListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Thresholds are raw pixels and pixels per second; they are not scaled by screen density.
		 */
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_MAX_OFF_PATH = 250;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				// A fling that drifts more than 250 px vertically is ignored in either direction.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// Example: a fling from x 400 to x 250 moves 150 px left, which is over 120;
					// with velocityX of -300, its absolute value is over 200, so the next fragment
					// slides in.
					slideFromRight();
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					//Do nothing
				}
			} catch (Exception e) {
				// nothing
			}
			// Returns false in every case, including after navigating.
			return false;
		}
	}

}
