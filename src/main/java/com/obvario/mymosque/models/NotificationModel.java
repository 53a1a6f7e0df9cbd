/*
 * Record for one notification, filled by NotificationParser. The boxed Integer ids stay null when
 * the JSON has no value, and toString yields Message.
 */
package com.obvario.mymosque.models;

public class NotificationModel {


    public Integer GlobalNotificationId;
    public Integer MosqueNotificationId;
    public int NotificationId;
    public Integer MosqueId;
    public String Url;
    public String YouTubeId;
    public String Message;
    public boolean HasImage;
    public long Created;
    public boolean Read;

    @Override
    public String toString() {
        return this.Message;
    }
}
