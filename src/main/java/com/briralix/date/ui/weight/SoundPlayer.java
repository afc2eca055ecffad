/*
 * A single shared MediaPlayer wrapper plays one URL at a time and reports the start, stop and
 * completion to one listener. play always stops the current sound first, so the previous listener
 * gets onStop before a new listener is stored. currentUrl records what is playing, which lets a
 * second play of the same URL act as a stop. getDuration is a separate helper that prepares a
 * temporary player only to read its length.
 */
package com.briralix.date.ui.weight;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class SoundPlayer implements MediaPlayer.OnCompletionListener {
    private static SoundPlayer s_instance = new SoundPlayer();

    private MediaPlayer mediaPlayer;
    private String currentUrl;
    private PlaybackListener listener;

    /**
     * Prepares synchronously, so it blocks the calling thread until the source is loaded. Returns
     * milliseconds, or -1 for an empty URL or a load error; the temporary player is released on
     * both paths.
     */
    public static int getDuration(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        MediaPlayer player = new MediaPlayer();
        try {
            int duration;
            player.setDataSource(url);
            player.prepare();
            duration = player.getDuration();
            player.release();
            return duration;
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
            player.release();
        }
        return -1;
    }

    public static SoundPlayer getInstance() {
        return s_instance;
    }

    public interface PlaybackListener {
        void onStart();

        void onStop();

        void onComplete();
    }

    private void startPlayback(String url) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins only after the asynchronous prepare finishes, so onStart is
                // reported before any sound is heard.
                mediaPlayer.start();
            }
        });
        try {
            // Reset on a fresh player puts it in the idle state that setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing plays, so nothing is started and the same URL can be tried again.
            releasePlayer();
            currentUrl = null;
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void stopPlayback() {
        releasePlayer();
        if (listener != null) {
            listener.onStop();
            // Cleared so a later completion or stop does not call the old listener again.
            listener = null;
        }
    }

    /**
     * Passing the URL that is currently playing acts as a toggle: the old listener gets onStop and
     * nothing restarts, so playbackListener receives no callback.
     */
    public void play(String url, PlaybackListener playbackListener) {
        stopPlayback();
        listener = playbackListener;

        if (TextUtils.equals(currentUrl, url)) {
            currentUrl = null;
        } else {
            currentUrl = url;
            startPlayback(url);
            // mediaPlayer is null here only when setDataSource threw and the player was released,
            // so onStart is skipped for a source that failed to load.
            if (mediaPlayer != null) {
                listener.onStart();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        releasePlayer();
        // Cleared so the next play of the same URL starts it again instead of acting as a stop.
        currentUrl = null;

        if (listener != null) {
            listener.onComplete();
        }
    }
}
