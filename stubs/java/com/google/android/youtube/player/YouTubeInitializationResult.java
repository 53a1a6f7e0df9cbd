/*
 * Stand-in for YouTubeInitializationResult from the YouTube Android Player API, which isn't
 * available here. The outcome of initializing a YouTube view; the stand-ins only ever succeed.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
