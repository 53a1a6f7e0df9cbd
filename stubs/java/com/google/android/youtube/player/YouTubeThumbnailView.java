/*
 * Stand-in for YouTubeThumbnailView from the YouTube Android Player API, which isn't available
 * here. An ImageView whose initialize succeeds at once, handing the listener a loader. That
 * loader uses no network: setVideo shows a plain dark placeholder and reports it loaded, and
 * release lets go of its listener.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new PlaceholderLoader());
    }

    private final class PlaceholderLoader implements YouTubeThumbnailLoader {

        private OnThumbnailLoadedListener listener;

        @Override
        public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
            this.listener = listener;
        }

        @Override
        public void setVideo(String videoId) {
            setImageDrawable(new ColorDrawable(0xff202020));
            if (listener != null) {
                listener.onThumbnailLoaded(YouTubeThumbnailView.this, videoId);
            }
        }

        @Override
        public void release() {
            listener = null;
        }
    }
}
