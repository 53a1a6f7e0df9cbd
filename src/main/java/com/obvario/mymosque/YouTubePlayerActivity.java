/*
 * Plays one video: onCreate starts the player view with the API key from resources and itself as
 * listener, and the player calls back with success or failure. On success the "video" extra is
 * loaded unless the player restored its own state.
 */
package com.obvario.mymosque;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the video whose id is the "video" extra.
 */
public class YouTubePlayerActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_player);
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        playerView.initialize(getString(R.string.google_api_key), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        // When wasRestored is true the player already holds its video and position, so loading
        // again would restart it.
        if (!wasRestored) {
            player.loadVideo(getIntent().getStringExtra("video"));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        // The failure reason is shown as text in a long toast.
        Toast.makeText(this, result.toString(), Toast.LENGTH_LONG).show();
    }
}
