/*
 * Builds one row per notification: the message in bold, the creation time and date, an optional
 * picture and a background that marks unread rows. A picture comes from bytes in the local store
 * when present. Otherwise Picasso downloads it for display, and it is fetched again in the
 * background to be stored, so later rows can use the stored copy. Row ids are notification ids,
 * which the list uses to open the detail screen.
 */
package com.obvario.mymosque;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvario.mymosque.database.NotificationDataAccess;
import com.obvario.mymosque.models.NotificationModel;
import com.obvario.mymosque.util.DateHandler;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class NotificationListItemAdapter extends ArrayAdapter<NotificationModel> {

    /**
     * The activity supplies the layout inflater, the fonts and the strings, and is the context for
     * database access and Picasso.
     */
    Activity context;

    @Override
    public long getItemId(int position) {
        NotificationModel notification = getItem(position);
        // Returning the NotificationId makes it the id passed to onListItemClick.
        return notification.NotificationId;
    }

    public NotificationListItemAdapter(ArrayList<NotificationModel> notifications, Activity context) {
        super(context, R.layout.notification_row_layout, notifications);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old contents, so each view below, including its visibility and
        // background, is set on every call.
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(R.layout.notification_row_layout, parent, false);
        }

        Typeface boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-B.ttf");
        Typeface normalFont = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-R.ttf");
        NotificationModel notification = getItem(position);

        TextView message = (TextView) convertView.findViewById(R.id.notification_message);
        message.setText(notification.Message);
        message.setTypeface(boldFont);

        TextView createdTime = (TextView) convertView.findViewById(R.id.notification_created_time);
        createdTime.setText(DateHandler.getTimeFromTimeStamp(notification.Created));
        createdTime.setTypeface(normalFont);

        TextView createdDate = (TextView) convertView.findViewById(R.id.notification_created_date);
        createdDate.setText(DateHandler.getDateFromTimeStamp(notification.Created));
        createdDate.setTypeface(normalFont);

        ImageView image = (ImageView) convertView.findViewById(R.id.notification_image);
        if (notification.HasImage) {
            image.setVisibility(View.VISIBLE);
            NotificationDataAccess notificationDataAccess = new NotificationDataAccess(context);
            byte[] imageData = notificationDataAccess.getImage(notification.NotificationId);
            if (imageData != null) {
                image.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
            }
            else {
                String url = context.getString(R.string.url_base);
                // A global notification uses its GlobalNotificationId with the global image path;
                // any other uses its MosqueNotificationId with the mosque image path.
                if (notification.GlobalNotificationId != null) {
                    url += context.getString(R.string.url_notifications_image_for_global)
                            + notification.GlobalNotificationId;
                } else {
                    url += context.getString(R.string.url_notifications_image_for_mosque)
                            + notification.MosqueNotificationId;
                }

                Picasso.with(context).load(url).into(image);
                loadPreviewImage(url, notification.NotificationId);
            }
        }
        else {
            image.setVisibility(View.GONE);
        }

        // Both branches set a color, because a recycled row would otherwise keep the previous
        // row's background. Unread rows get a fixed ARGB color and read rows get white.
        if (!notification.Read)
        {
            convertView.findViewById(R.id.notification_row).setBackgroundColor(0xffc0e0e9);
        }
        else
        {
            convertView.findViewById(R.id.notification_row).setBackgroundColor(Color.WHITE);
        }


        return convertView;
    }

    private void loadPreviewImage(String url, int id) {
        StorePreviewImageTask storePreviewImage = new StorePreviewImageTask();
        storePreviewImage.notificationId = id;
        storePreviewImage.execute(url);
    }

    /**
     * Runs on a background thread, where Picasso's blocking get is allowed, and stores the bitmap
     * as PNG bytes under notificationId. An IOException stores nothing, so the row tries the
     * download again the next time it is drawn.
     */
    private class StorePreviewImageTask extends AsyncTask<String, Void, Void> {

        int notificationId;

        @Override
        protected Void doInBackground(String... params) {
            for (String url : params) {
                try {
                    // The outer adapter's activity is named explicitly because the task itself is
                    // not a context.
                    Bitmap bitmap = Picasso.with(NotificationListItemAdapter.this.context).load(url).get();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    NotificationDataAccess notificationDataAccess = new NotificationDataAccess(NotificationListItemAdapter.this.context);
                    notificationDataAccess.setImage(this.notificationId, byteArray);

                } catch (IOException e) {
                    // quietly return as there is no image anyway
                }
            }
            return null;
        }
    }
}
