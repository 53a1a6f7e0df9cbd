/*
 * Shows a form for suggesting a mosque by name, location and optional extra details, and sends it
 * through an asynchronous request. onCreateView closes the soft keyboard, inflates the layout and
 * wires the send button to submitForm. submitForm runs validate first, which flags each empty
 * required field, and only then starts the inner request task. That task shows a blocking spinner
 * while sending, then reads a status code from the JSON reply. It clears the form and confirms on
 * success, or shows a failure message when the reply cannot be read.
 */
package com.obvario.mymosque;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvario.mymosque.parsers.JsonStatusCodes;
import com.obvario.mymosque.requests.MosqueRequestTasks;

import org.json.JSONObject;

/**
 * Use the {@link AddMosqueFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 
 */
public class AddMosqueFragment extends Fragment {

	/**
	 * Holds the inflated layout, because setupButtons runs inside onCreateView before it returns,
	 * when getView() would still give null.
	 */
	private View thisView;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @return A new instance of fragment AddMosqueFragment.
	 */
	public static AddMosqueFragment newInstance() {
		AddMosqueFragment fragment = new AddMosqueFragment();
		return fragment;
	}

	public AddMosqueFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//hide keyboard
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Closes any soft keyboard open on the activity's window before the form is shown.
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
		
		// Inflate the layout for this fragment
		thisView = inflater.inflate(R.layout.fragment_add_mosque, container,
				false);
		setupButtons();
		return thisView;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		getActivity().getActionBar().setTitle(getString(R.string.title_add_mosque));		
	}

	private void setupButtons() {
		// Both typefaces are loaded from the app's assets each time the view is built.
		Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Ubuntu-B.ttf");
		Typeface normalFont = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/Ubuntu-R.ttf");

		Button button;
		button = ((Button) thisView.findViewById(R.id.suggest_send_button));
		button.setTypeface(boldFont);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitForm(v);
			}
		});

		((TextView) thisView.findViewById(R.id.add_mosque_intro))
				.setTypeface(normalFont);
		((TextView) thisView.findViewById(R.id.add_mosque_additional_info))
				.setTypeface(normalFont);
		((TextView) thisView.findViewById(R.id.suggest_mosque_name_field))
				.setTypeface(normalFont);
		((TextView) thisView.findViewById(R.id.suggest_location_field))
				.setTypeface(normalFont);
		((TextView) thisView.findViewById(R.id.suggest_other_info_field))
				.setTypeface(normalFont);
		((TextView) thisView.findViewById(R.id.suggest_send_button))
				.setTypeface(boldFont);
	}

	private void submitForm(View view){	
		// Nothing is sent unless both required fields are non-empty; validate has already set an
		// error on each one that is empty.
		if (validate(view) == true) {
			// By now onCreateView has returned, so getView() gives the same layout that validate
			// reached through the activity's view tree.
			EditText mosqueNameField = (EditText) getView()
					.findViewById(R.id.suggest_mosque_name_field); 
			EditText mosqueLocationField = (EditText) getView()
					.findViewById(R.id.suggest_location_field); 
			EditText otherInfoField = (EditText) getView()
					.findViewById(R.id.suggest_other_info_field);  
			// Extra details are optional, so a null text becomes an empty string. Name and
			// location need no such check because validate has already read their lengths.
			String otherInfo = otherInfoField.getText() == null ? "" : otherInfoField.getText().toString();
			// A new task is built for each submission, with the activity as context; the reply is
			// handled in onPostExecute below.
			new SuggestMosqueRequest(getActivity()).suggestMosque(mosqueNameField.getText().toString(), mosqueLocationField.getText().toString(), otherInfo);
		}
		
	}
	
	/**
	 * Checks every field before returning, so all problems show at once. For example, with both
	 * fields empty both get errors, focus goes to the name and the result is false; with only the
	 * location empty, focus goes to the location.
	 */
	private boolean validate(View view) {
		EditText mosqueNameField = (EditText) getActivity()
				.findViewById(R.id.suggest_mosque_name_field);
		
		// Keeps focus on the first invalid field in form order.
		boolean requestedFocus = false;
		boolean valid = true;

		if (mosqueNameField.getText().length() < 1) {
			mosqueNameField.setError("Please enter the name of your Mosque.");
			mosqueNameField.requestFocus();
			requestedFocus = true;
			valid = false;
		}
		
		EditText mosqueLocationField = (EditText) getActivity()
				.findViewById(R.id.suggest_location_field);
		if (mosqueLocationField.getText().length() < 1) {
			mosqueLocationField.setError("Please enter the location of your mosque.");
			if (!requestedFocus)
				mosqueLocationField.requestFocus();
			valid = false;
		}
		return valid;
	}

	private class SuggestMosqueRequest extends MosqueRequestTasks {
		/**
		 * Created in onPreExecute and dismissed in onPostExecute of the same task.
		 */
		ProgressDialog progressDialog;
		public SuggestMosqueRequest(Context ctx) {
			super(ctx);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(myCtx);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Sending...");
			// Not cancelable, so the user cannot dismiss the spinner and resubmit while the
			// request is running.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The spinner is dismissed before parsing, so it closes whether the reply succeeds,
			// fails or cannot be read.
			progressDialog.dismiss();

			try {
				JSONObject o = new JSONObject(result);
				// The code value must be a JSON integer. A missing key, another type, a parse
				// failure or no reply at all throws into the catch, which says the suggestion was
				// not sent. Any code other than SUCCESS shows nothing and leaves the fields filled.
				int code = (Integer) o.get(JsonStatusCodes.CODE);

				if (code == JsonStatusCodes.SUCCESS) {
					((EditText) getView().findViewById(
							R.id.suggest_mosque_name_field)).setText("");
					((EditText) getView().findViewById(
							R.id.suggest_location_field)).setText("");
					((EditText) getView().findViewById(
							R.id.suggest_other_info_field)).setText("");
					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					alert.setMessage(R.string.sent_success_message);
					alert.show();
				}
			} catch (Exception ex) {
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				alert.setMessage("Your suggestion could not be sent. Please try again.");
				alert.show();
			}
		}

	}
}
