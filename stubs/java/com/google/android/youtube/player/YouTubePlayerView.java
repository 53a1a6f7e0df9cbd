/*
 * Stand-in for YouTubePlayerView from the YouTube Android Player API, which isn't available here.
 * A FrameLayout whose initialize succeeds at once (wasRestored false) with a player that plays
 * nothing and uses no network: loadVideo shows a "Video: <id>" text on a dark background.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, this::showPlaceholder, false);
    }

    private void showPlaceholder(String videoId) {
        removeAllViews();
        setBackgroundColor(0xff202020);
        TextView text = new TextView(getContext());
        text.setText("Video: " + videoId);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
