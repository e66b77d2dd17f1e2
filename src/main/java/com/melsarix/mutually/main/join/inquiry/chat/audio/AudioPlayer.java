/*
 * Process-wide singleton that plays voice messages by URL. play releases any earlier player,
 * prepares a new one asynchronously and starts it once it is prepared. Completion and error both
 * release the player and notify the one registered listener, and a later
 * setOnPlaybackCompleteListener replaces that listener.
 */
package com.melsarix.mutually.main.join.inquiry.chat.audio;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice message at a time; a new play stops the one before. The listener hears when a
 * message has played to its end (or failed to play).
 */
public class AudioPlayer {

    public interface PlaybackCompleteListener {
        void onComplete();
    }

    private static AudioPlayer instance;

    private MediaPlayer player;
    private PlaybackCompleteListener listener;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void setOnPlaybackCompleteListener(PlaybackCompleteListener listener) {
        this.listener = listener;
    }

    public void play(String url) throws IOException {
        if (player != null) {
            // The replaced player is released without calling the listener, so a message that is
            // cut off never reports completion.
            player.release();
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releasePlayer(mp);
                complete();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releasePlayer(mp);
                complete();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and notify twice.
                return true;
            }
        });
        // If setDataSource throws, the unprepared player stays in the field until the next play
        // releases it.
        player.setDataSource(url);
        player.prepareAsync();
    }

    private void releasePlayer(MediaPlayer mp) {
        mp.release();
        // The field is cleared only if it still points to this player, so a newer player started
        // by play is kept.
        if (player == mp) {
            player = null;
        }
    }

    private void complete() {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
