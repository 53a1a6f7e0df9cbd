/*
 * Shows one notification, read from the local store by the id in the fragment's arguments, and
 * marks it read as it opens. The views are filled once when created: the text, an optional link
 * opened in the in-app web view, an optional picture and an optional YouTube thumbnail whose
 * loader is released with the view. The picture is taken from stored bytes, or else downloaded and
 * then cached. The delete button removes the row locally, sends a delete request and, when that
 * ends, swaps this screen for the notification list. The share button sends the text and, for a
 * picture, a JPEG copy placed in the media store.
 */
package com.obvario.mymosque;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvario.mymosque.database.NotificationDataAccess;
import com.obvario.mymosque.models.NotificationModel;
import com.obvario.mymosque.requests.NotificationRequestTasks;
import com.obvario.mymosque.util.DateHandler;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.ortiz.touch.TouchImageView;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class NotificationFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the notification id and onCreate reads it back.
     */
    private static final String NOTIFICATION_ID = "notificationId";
    /**
     * Read from the arguments in onCreate, then used for the lookup, the read flag, deletion and
     * sharing the stored image.
     */
    private int notificationId;
    /**
     * Null until loadContent runs. It stays null if no row has the id, and then no content or
     * buttons are set up.
     */
    private NotificationModel notification;
    private NotificationDataAccess notificationDataAccess;
    /**
     * The inflated layout. setContent finds every child view through it, so it must be assigned
     * before loadContent runs.
     */
    private View view;
    /**
     * Created when delete is tapped and shown by the task's onPreExecute, so it must exist before
     * the request starts.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by ThumbnailListener once YouTube initialisation succeeds. It stays null when there is
     * no video or initialisation fails.
     */
    private YouTubeThumbnailLoader thumbnailLoader;

    /**
     * The id set here drives both the local lookup and the delete request. It travels in the
     * arguments, so it comes back when the system rebuilds the fragment.
     */
    public static NotificationFragment newInstance(int notificationId) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putInt(NOTIFICATION_ID, notificationId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The system needs a public no-argument constructor to recreate a fragment. State comes from
     * the arguments, not from here.
     */
    public NotificationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made with the bare constructor instead of newInstance has no arguments, and
        // this line then throws.
        notificationId = getArguments().getInt(NOTIFICATION_ID);
        notificationDataAccess = new NotificationDataAccess(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Must follow the inflate, since setContent looks up its views in the stored view.
        loadContent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title comes back when the user returns to this screen.
        getActivity().getActionBar().setTitle(getString(R.string.title_mosque_notifications));
    }

    @Override
    public void onDestroyView() {
        // The video thumbnail's loader is let go with the view that it fills.
        if (thumbnailLoader != null) {
            thumbnailLoader.release();
            thumbnailLoader = null;
        }
        super.onDestroyView();
    }

    private void loadContent() {
        notification = notificationDataAccess.get(notificationId);
        if (notification != null) {
            // The row is marked read only when it exists, and this happens before the views are
            // filled.
            notificationDataAccess.setRead(notificationId);
            setContent();
        }
    }

    private void setContent() {
        Typeface mediumFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-M.ttf");
        Typeface normalFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-R.ttf");

        TextView date = (TextView) view.findViewById(R.id.notification_created_date);
        date.setText(DateHandler.getFullDateFromTimeStamp(notification.Created));
        date.setTypeface(normalFont);

        TextView time = (TextView) view.findViewById(R.id.notification_created_time);
        time.setText(DateHandler.getTimeFromTimeStamp(notification.Created));
        time.setTypeface(normalFont);

        TextView message = (TextView) view.findViewById(R.id.notification_message);
        message.setText(notification.Message);
        message.setTypeface(normalFont);

        // A null Url hides the link view. Any non-null value, even an empty one, is shown
        // underlined.
        if (notification.Url == null)
        {
            view.findViewById(R.id.notification_url).setVisibility(View.GONE);
        }
        else
        {
            TextView url = (TextView) view.findViewById(R.id.notification_url);
            url.setVisibility(View.VISIBLE);
            url.setText(notification.Url);
            url.setPaintFlags(url.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            url.setTypeface(mediumFont);

            url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    String url = notification.Url.contains("://") ?
                            notification.Url : "http://" + notification.Url;
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });
        }

        TouchImageView image = (TouchImageView) view.findViewById(R.id.notification_image);
        if (notification.HasImage) {
            image.setVisibility(View.VISIBLE);
            NotificationDataAccess notificationDataAccess = new NotificationDataAccess(getActivity());
            // Stored bytes are used first. A download happens only when the store returns none.
            byte[] imageData = notificationDataAccess.getImage(notification.NotificationId);
            if (imageData != null)
            {
                image.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
            }
            else
            {
                String url = getActivity().getString(R.string.url_base);
                // The download URL depends on the source. A global notification uses its
                // GlobalNotificationId with the global image path; any other uses its
                // MosqueNotificationId with the mosque image path.
                if (notification.GlobalNotificationId != null) {
                    url += getActivity().getString(R.string.url_notifications_image_for_global)
                            + notification.GlobalNotificationId;
                } else {
                    url += getActivity().getString(R.string.url_notifications_image_for_mosque)
                            + notification.MosqueNotificationId;
                }
                Picasso.with(getActivity()).load(url).into(image);
                // Picasso shows the image now while the task fetches it again in the background
                // and stores it, so the next opening can read the bytes locally.
                loadPreviewImage(url, notification.NotificationId);
            }
        }
        else {
            image.setVisibility(View.GONE);
        }

        YouTubeThumbnailView youtube = (YouTubeThumbnailView) view.findViewById(R.id.notification_youtube_view);
        if (notification.YouTubeId == null)
        {
            youtube.setVisibility(View.GONE);
        }
        else
        {
            youtube.setVisibility(View.VISIBLE);
            // The video id rides on the view's tag because the thumbnail listener only gets the
            // view back.
            youtube.setTag(notification.YouTubeId);
            youtube.initialize(getString(R.string.google_api_key), new ThumbnailListener());
            youtube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), YouTubePlayerActivity.class);
                    intent.putExtra("video", notification.YouTubeId);
                    startActivity(intent);
                }
            });
        }

        ImageView deleteBtn = (ImageView) view.findViewById(R.id.delete_notification);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is only created here. DeleteRequestTask shows it when the request
                // starts and dismisses it afterwards.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                // The local delete is called before the request starts, so the list loaded after
                // the request reads the store after that delete.
                notificationDataAccess.delete(notificationId);
                new DeleteRequestTask(getActivity()).delete(notificationId);
            }
        });

        ImageView shareBtn = (ImageView) view.findViewById(R.id.share_notification);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_SEND);
                // A wildcard MIME type lets the chooser offer apps for plain text as well as for
                // text with an attached image.
                i.setType("*/*");
                String content = notification.Message;
                if (notification.Url != null)
                {
                    content += " " + notification.Url;
                }
                if (notification.YouTubeId != null)
                {
                    content += " " + getString(R.string.youtube_url) + notification.YouTubeId;
                }
                content += " Shared from My Mosque";
                // Example: message "Hi", Url "a.b" and no video give "Hi a.b Shared from My Mosque
                // - " followed by the deep-link base and path strings.
                content += " - " + getString(R.string.deep_link_base) + getString(R.string.deep_link);
                i.putExtra(Intent.EXTRA_TEXT, content);
                // For an image, an empty MediaStore entry is inserted and the stored bytes are
                // written into it as quality-100 JPEG. The entry is attached only once written.
                if (notification.HasImage)
                {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    Uri uri = getActivity().getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    try (OutputStream outstream = getActivity().getContentResolver().openOutputStream(uri)) {
                        // If no bytes are stored, byteArray is null and reading its length throws.
                        // Like a failed write, that is caught and printed, and the share goes out
                        // as text only.
                        byte[] byteArray = notificationDataAccess.getImage(notificationId);
                        Bitmap bitmap  = BitmapFactory.decodeByteArray(byteArray, 0,
                                byteArray.length);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                        outstream.close();
                        // The stream extra is set only after compress has run, so any failure
                        // above leaves the URI unattached.
                        i.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                    catch (Exception e) {
                        System.err.println(e.toString());
                    }
                }
                startActivity(Intent.createChooser(i, "Share using"));
            }
        });
    }

    /**
     * AsyncTask takes only URLs as parameters, so the notification id travels in a field that is
     * set before execute.
     */
    private void loadPreviewImage(String url, int id) {
        StorePreviewImageTask storePreviewImage = new StorePreviewImageTask();
        storePreviewImage.notificationId = id;
        storePreviewImage.execute(url);
    }

    /**
     * On success, keeps the loader for release, attaches itself as the load listener and loads
     * the video id from the view's tag. The other callbacks do nothing.
     */
    private final class ThumbnailListener implements YouTubeThumbnailView.OnInitializedListener,
            YouTubeThumbnailLoader.OnThumbnailLoadedListener {
        @Override
        public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
            // Kept in the fragment's field so onDestroyView can release it.
            thumbnailLoader = loader;
            loader.setOnThumbnailLoadedListener(this);
            // Reads back the video id that setContent stored as the view's tag.
            String videoId = (String) view.getTag();
            loader.setVideo(videoId);
        }

        @Override
        public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result) {
        }

        @Override
        public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
        }

        @Override
        public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {
        }
    }

    /**
     * Shows the dialog while the request runs. When it finishes, dismisses the dialog, takes this
     * screen off the back stack and shows a fresh list in its place, so Back doesn't return to the
     * deleted notification.
     */
    private class DeleteRequestTask extends NotificationRequestTasks {

        public DeleteRequestTask(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Fragment fragment = NotificationListFragment.newInstance();
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.popBackStack();
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment).commit();
        }
    }

    /**
     * Runs on a background thread, where Picasso's blocking get is allowed. Each URL's bitmap is
     * re-encoded as PNG, which is lossless, so the quality of 100 has no effect, and it is stored
     * under notificationId. An IOException stores nothing, so the next display tries the download
     * again.
     */
    private class StorePreviewImageTask extends AsyncTask<String, Void, Void> {

        int notificationId;

        @Override
        protected Void doInBackground(String... params) {
            for (String url : params) {
                try {
                    Bitmap bitmap = Picasso.with(getActivity()).load(url).get();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    NotificationDataAccess notificationDataAccess = new NotificationDataAccess(getActivity());
                    notificationDataAccess.setImage(this.notificationId, byteArray);
                } catch (IOException e) {
                    // quietly return as there is no image anyway
                }
            }
            return null;
        }
    }
}
