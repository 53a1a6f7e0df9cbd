/*
 * Shows one mosque's profile, with its details, image, sponsor image and action buttons, and keeps
 * the device's stored copy of that mosque in step with server replies. loadContent first draws any
 * stored copy and then starts a mosque request and a sponsor request. Their onPostExecute
 * callbacks replace the shared mosque and mosqueSponsorModel fields and redraw the screen.
 * setContent fills in the details and ends by calling setupButtons. The favourite and own-mosque
 * callbacks call setupButtons again after changing flags on the mosque field and rewriting its
 * stored row. All of these read the view field, so they depend on onCreateView having inflated it
 * first.
 */
package com.obvario.mymosque;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvario.mymosque.database.MosqueDataAccess;
import com.obvario.mymosque.database.PrayerTimeDataAccess;
import com.obvario.mymosque.database.QuestionDataAccess;
import com.obvario.mymosque.models.MosqueModel;
import com.obvario.mymosque.models.MosqueSponsorModel;
import com.obvario.mymosque.parsers.JsonStatusCodes;
import com.obvario.mymosque.parsers.MosqueParser;
import com.obvario.mymosque.parsers.MosqueSponsorParser;
import com.obvario.mymosque.requests.MosqueRequestTasks;
import com.obvario.mymosque.requests.MosqueSponsorRequestTasks;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * Mosque fragment
 */
public class MosqueFragment extends Fragment {
    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String MOSQUE_ID ="mosqueId";
    private View view;
    private ProgressDialog progressDialog;
    /**
     * Id taken from the arguments. It is used for the requests, the first local lookup and the
     * child screens, while most callbacks store rows under mosque.MosqueId.
     */
    private int mosqueId;
    /**
     * Shared current model. It is set from the local store, then replaced by each successful
     * server reply. Button handlers read its flags when clicked, not when their listeners were
     * attached.
     */
    private MosqueModel mosque;
    /**
     * Created only when arguments exist, and loadContent and the callbacks use it without a null
     * check, so the fragment has to be built through newInstance.
     */
    private MosqueDataAccess mosqueDataAccess;
    /**
     * Null until the sponsor request returns, and it stays null when parsing gives nothing.
     */
    private MosqueSponsorModel mosqueSponsorModel;

    /**
     * Initialise new instance of mosque fragment
     * @param mosqueId
     *      Mosque id
     * @return
     *      Mosque fragment object
     */
    public static MosqueFragment newInstance(int mosqueId) {
        // Arguments survive the system rebuilding the fragment through the empty constructor,
        // which constructor parameters would not.
        MosqueFragment fragment = new MosqueFragment();
        Bundle args = new Bundle();
        args.putInt(MOSQUE_ID, mosqueId);
        fragment.setArguments(args);
        return fragment;
    }

    public MosqueFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mosqueId = getArguments().getInt(MOSQUE_ID);
            mosqueDataAccess = new MosqueDataAccess(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the decor view's window token, so it works whichever view
        // held focus on the previous screen.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

        view = inflater.inflate(R.layout.fragment_mosque, container, false);

        // One non-cancelable spinner is shared by the four action requests. Each request shows it
        // in onPreExecute and it stays up until that request's onPostExecute dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // Must come after inflation and dialog setup, because loadContent may call setContent
        // straight away and the request callbacks use both.
        loadContent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back when Back returns from the prayer-times or
        // question screens.
        getActivity().getActionBar().setTitle(getString(R.string.title_mosque_profile));
    }

    private void loadContent() {
        // The stored copy is drawn first, so a saved favourite or own mosque shows at once. When
        // nothing is stored the result is null and the layout stays unfilled until the server
        // reply arrives.
        mosque = mosqueDataAccess.get(mosqueId);
        if (mosque != null) setContent();
        // Both requests are sent even when a stored copy was found, and the mosque reply then
        // redraws over it.
        new MosqueRequest(getActivity()).get(mosqueId);
        new MosqueSponsorRequest(getActivity()).getSponsorForMosque(mosqueId);
    }

    private void setContent() {
        Typeface nameFont = null;
        Typeface fontMe = null;
        try {
            // Both typefaces load the same asset. If loading throws, they stay null and each text
            // view keeps its default typeface.
            nameFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-M.ttf");
            fontMe = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-M.ttf");
        }
        catch (Exception ex) {
            Log.d("Font error", ex.getMessage());
        }

        // Name
        TextView mosqueName = (TextView) view.findViewById(R.id.mosque_name);
        mosqueName.setText(mosque.Name);
        if (nameFont != null) mosqueName.setTypeface(nameFont);

        // Address 1
        TextView address1 = (TextView) view.findViewById(R.id.address_1);
        address1.setText(mosque.AddressLine1);
        if (fontMe != null) address1.setTypeface(fontMe);

        // Address 2
        TextView address2 = (TextView) view.findViewById(R.id.address_2);
        address2.setText(mosque.AddressLine2);
        if (fontMe != null) address2.setTypeface(fontMe);

        // Address 3
        TextView address3 = (TextView) view.findViewById(R.id.address_3);
        address3.setText(mosque.AddressLine3);
        if (fontMe != null) address3.setTypeface(fontMe);

        // Address 4
        TextView address4 = (TextView) view.findViewById(R.id.address_4);
        // The fourth address line shows the postcode.
        address4.setText(mosque.Postcode);
        if (fontMe != null) address4.setTypeface(fontMe);

        // Mosque image
        ImageView mosqueImage = (ImageView) view.findViewById(R.id.mosque_image);
        // The image URL is the base URL, the image path and the mosque id joined with no
        // separator. For id 42 it ends in the image path followed by 42.
        String mosqueImageUrl = getActivity().getString(R.string.url_base)
                + getActivity().getString(R.string.url_mosque_image)
                + mosque.MosqueId;
        Picasso.with(getActivity()).load(mosqueImageUrl)
                .placeholder(R.drawable.no_mosque_image)
                .into(mosqueImage);

        // Phone number
        TextView mosquePhoneNumber = (TextView) view.findViewById(R.id.mosque_phone);
        if (fontMe != null) mosquePhoneNumber.setTypeface(fontMe);
        // Only null hides the phone row, so an empty string still shows an empty, clickable row.
        if (mosque.Phone == null) {
            mosquePhoneNumber.setVisibility(View.GONE);
        } else {
            mosquePhoneNumber.setVisibility(View.VISIBLE);
            mosquePhoneNumber.setText(mosque.Phone);
            mosquePhoneNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // A "+" is put in front of the stored number, so 441234 becomes tel:+441234.
                    // ACTION_CALL places the call directly instead of opening the dialler.
                    callIntent.setData(Uri.parse("tel:+" + mosque.Phone));
                    startActivity(callIntent);
                }
            });
        }

        // Website
        TextView mosqueWebsite = (TextView) view.findViewById(R.id.mosque_website);
        if (fontMe != null) mosqueWebsite.setTypeface(fontMe);
        // Only null hides the website row, the same rule as the phone row.
        if (mosque.Website == null) {
            mosqueWebsite.setVisibility(View.GONE);
        } else {
            mosqueWebsite.setVisibility(View.VISIBLE);
            mosqueWebsite.setText(mosque.Website);
            // The underline flag is OR-ed into the existing paint flags, so other flags already on
            // the view are kept.
            mosqueWebsite.setPaintFlags(mosqueWebsite.getPaintFlags() |
                    Paint.UNDERLINE_TEXT_FLAG);
            mosqueWebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", mosque.Website.contains("://") ?
                            mosque.Website
                            : "http://" + mosque.Website);
                    startActivity(intent);
                }
            });
        }

        // Buttons are set up again on every redraw, and each new listener replaces the earlier
        // one.
        setupButtons();
    }

    private void setSponsorContent() {
        // A null sponsor leaves the sponsor image view untouched.
        if (mosqueSponsorModel != null) {
            ImageView mosqueSponsorImage = (ImageView) view.findViewById(
                    R.id.mosque_sponsor_image);

            // The sponsor image URL is keyed by the sponsor model's MosqueId field.
            String sponsorImageUrl = getActivity().getString(R.string.url_base)
                    + getActivity().getString(R.string.url_sponsor_image)
                    + mosqueSponsorModel.MosqueId;

            Picasso.with(getActivity()).load(sponsorImageUrl).into(mosqueSponsorImage);

            // Without a sponsor link the image still loads but has no click action.
            if (mosqueSponsorModel.SponsorUrl != null) {
                mosqueSponsorImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent;
                        intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", mosqueSponsorModel.SponsorUrl.contains("://") ?
                                mosqueSponsorModel.SponsorUrl
                                : "http://" + mosqueSponsorModel.SponsorUrl);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    private void setupButtons() {
        Typeface fontMe = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-M.ttf");

        // View on map button
        Button viewOnMap = (Button) view.findViewById(R.id.button_mosque_map);
        viewOnMap.setTypeface(fontMe);
        viewOnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coordinates become the maps query, so Lat 51.5 and Lon -0.1 give
                // q=51.5,-0.1. The system chooses which app handles the URL.
                Intent intent=new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?q="
                                + mosque.Lat + "," + mosque.Lon));
                startActivity(intent);
            }
        });

        // Set as mosque button
        Button setAsMosqueButton = (Button) view.findViewById(R.id.button_mosque_set_as_mosque);
        setAsMosqueButton.setTypeface(fontMe);
        // On the user's own mosque this button unsets it.
        if (mosque.MyMosque) {
            setAsMosqueButton.setText(getString(R.string.button_unset_as_mosque));
        } else {
            setAsMosqueButton.setText(getString(R.string.button_set_as_mosque));
        }
        setAsMosqueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the flag is read at click time, the same listener sends the opposite
                // request once a callback has flipped MyMosque and redrawn the label.
                if (!mosque.MyMosque) {
                    new SetAsMosqueRequest(getActivity()).setAsMosque(mosqueId);
                } else {
                    new UnsetAsMosqueRequest(getActivity()).unsetAsMosque(mosqueId);
                }
            }
        });

        // Favourite button
        Button addToFavouritesButton = (Button) view.findViewById(R.id.button_mosque_favourite);
        addToFavouritesButton.setTypeface(fontMe);
        // The favourite button is hidden on the own mosque. Otherwise its label follows the
        // Favourite flag.
        if (mosque.MyMosque) {
            addToFavouritesButton.setVisibility(View.GONE);
        } else {
            if (mosque.Favourite) {
                addToFavouritesButton.setVisibility(View.VISIBLE);
                addToFavouritesButton.setText(getString(R.string.button_remove_from_favourites));
            } else {
                addToFavouritesButton.setVisibility(View.VISIBLE);
                addToFavouritesButton.setText(getString(R.string.button_add_to_favourites));
            }
        }
        addToFavouritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads Favourite at click time, so the listener stays correct after a callback
                // changes the flag.
                if (!mosque.Favourite) {
                    new AddToFavouritesRequest(getActivity()).addToFavourites(mosqueId);
                } else {
                    new RemoveFromFavouritesRequest(getActivity()).removeFromFavourites(mosqueId);
                }
            }
        });

        // Prayer times button
        Button prayerTimesButton = (Button) view.findViewById(R.id.button_mosque_prayer_times);
        prayerTimesButton.setTypeface(fontMe);
        prayerTimesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment dailyPrayerTimes = DailyPrayerTimesFragment.newInstance(mosqueId);
                FragmentManager fragmentManager = getFragmentManager();
                // Replaces this screen in the container and records the change on the back stack,
                // so Back returns to this profile.
                fragmentManager.beginTransaction()
                        .replace(R.id.container, dailyPrayerTimes)
                        .addToBackStack("prayer_times")
                        .commit();
            }
        });

        // Ask the Imam button
        Button askImamButton = (Button) view.findViewById(R.id.button_mosque_ask_imam);
        askImamButton.setTypeface(fontMe);
        // Ask the Imam is shown only when the mosque is the user's own and it has an owner.
        if (mosque.MyMosque && mosque.HasMosqueOwner) {
            askImamButton.setVisibility(View.VISIBLE);
            askImamButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Question list fragment
                    Fragment questionListFragment = QuestionListFragment.newInstance(mosqueId);
                    FragmentManager questionListFragmentManager = getFragmentManager();
                    questionListFragmentManager.beginTransaction()
                            .replace(R.id.container, questionListFragment, "ask_imam")
                            .addToBackStack("ask_imam")
                            .commit();
                }
            });
        } else {
            askImamButton.setVisibility(View.GONE);
        }
        QuestionDataAccess questionDataAccess = new QuestionDataAccess(getActivity());
        // The unread-answer count is read from the local database on each setupButtons call, so
        // the badge refreshes on every redraw. A count of zero hides the badge.
        int numUnreadAnswers = questionDataAccess.getNumUnreadByMosqueId(mosqueId);
        TextView imamNotificationCount = (TextView) view.findViewById(R.id.imam_notification_count);
        if (numUnreadAnswers > 0) {
            imamNotificationCount.setVisibility(View.VISIBLE);
            imamNotificationCount.setText(Integer.toString(numUnreadAnswers));
        } else {
            imamNotificationCount.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the mosque from the server, parses it, redraws the screen and refreshes the stored row
     * for a favourite or own mosque. A reply that does not parse leaves the current model and
     * screen as they are.
     */
    private class MosqueRequest extends MosqueRequestTasks {
        public MosqueRequest(Context ctx) {super(ctx);}

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MosqueModel result_mosque = MosqueParser.parseModel(result);
            if (result_mosque != null) {
                // Replacing the shared model means the server's Favourite and MyMosque values win
                // over any flags set locally before this reply.
                mosque = result_mosque;
                // A screen the user has already left is not drawn; the stored row is still kept.
                if (getActivity() != null) setContent();
                // Only favourites and the own mosque are stored locally. The refreshed row keeps
                // the stored AdhanNotificationsOn value instead of the server's; without a stored
                // row (as after a reinstall) adhan notifications start off.
                if (mosque.Favourite || mosque.MyMosque) {
                    MosqueModel storedMosque = mosqueDataAccess.get(mosque.MosqueId);
                    boolean mosqueNotificationsOn = storedMosque != null
                            && storedMosque.AdhanNotificationsOn;
                    // The row is replaced by a delete followed by an add, the same pattern every
                    // callback here uses.
                    mosqueDataAccess.delete(mosque.MosqueId);
                    mosque.AdhanNotificationsOn = mosqueNotificationsOn;
                    mosqueDataAccess.add(mosque);
                }
            }
        }
    }

    /**
     * Sends the add-favourite request. On a SUCCESS code it marks the model, stores it so it shows
     * in the favourites list, and redraws the buttons.
     */
    private class AddToFavouritesRequest extends MosqueRequestTasks {
        public AddToFavouritesRequest(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onPreExecute() {
            // Shows the shared dialog before the request runs. onPostExecute dismisses it whatever
            // the reply is.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null) progressDialog.dismiss();
            try {
                // A parse error, a missing code or a code that is not an Integer is caught and
                // ignored, so the screen stays as it was and no message is shown.
                JSONObject jsonObject = new JSONObject(result);
                int code = (Integer) jsonObject.get(JsonStatusCodes.CODE);
                if (code == JsonStatusCodes.SUCCESS) {
                    mosque.Favourite = true;
                    mosqueDataAccess.delete(mosque.MosqueId);
                    mosqueDataAccess.add(mosque);
                    setupButtons();
                }
            } catch (Exception ignored) {
            }
        }
    }

    private class RemoveFromFavouritesRequest extends MosqueRequestTasks {
        public RemoveFromFavouritesRequest(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null) progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = (Integer) jsonObject.get(JsonStatusCodes.CODE);
                if (code == JsonStatusCodes.SUCCESS) {
                    // Only the stored row is removed. The in-memory model stays on screen, and the
                    // redraw switches the label back to add.
                    mosque.Favourite = false;
                    mosqueDataAccess.delete(mosque.MosqueId);
                    setupButtons();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Fetches the mosque's sponsor and draws its image once the reply arrives.
     */
    private class MosqueSponsorRequest extends MosqueSponsorRequestTasks {
        public MosqueSponsorRequest(Context ctx) {super(ctx);}

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null model is stored as is; setSponsorContent then does nothing. Nor is it run
            // once the user has left the screen.
            mosqueSponsorModel = MosqueSponsorParser.parseModel(result);
            if (getActivity() != null) setSponsorContent();
        }
    }

    private class SetAsMosqueRequest extends MosqueRequestTasks {
        public SetAsMosqueRequest(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null) progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = (Integer) jsonObject.get(JsonStatusCodes.CODE);
                if (code == JsonStatusCodes.SUCCESS) {
                    // The flag is set first so that the row saved below carries it.
                    mosque.MyMosque = true;
                    // Delete the previous own mosque and all prayer times on device
                    mosqueDataAccess.deleteMyMosque();
                    new PrayerTimeDataAccess(myCtx).deleteAll();
                    // Save mosque to device
                    mosqueDataAccess.delete(mosque.MosqueId);
                    mosqueDataAccess.add(mosque);
                    setupButtons();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sends the unset request. On a SUCCESS code the mosque stays stored, but as a favourite
     * instead of the own mosque.
     */
    private class UnsetAsMosqueRequest extends MosqueRequestTasks {
        public UnsetAsMosqueRequest(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null) progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = (Integer) jsonObject.get(JsonStatusCodes.CODE);
                if (code == JsonStatusCodes.SUCCESS) {
                    mosque.MyMosque = false;
                    // After unsetting, the mosque is kept as a favourite, so the redraw shows the
                    // favourite button with its remove label.
                    mosque.Favourite = true;
                    mosqueDataAccess.delete(mosqueId);
                    mosqueDataAccess.add(mosque);
                    setupButtons();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
