/*
 * Stand-in for ExoPlayer r1.x (not served; the in-tree MultiTrackRenderer uses a renamed r1.5
 * API no published version has). Only what MultiTrackRenderer uses.
 */
package com.google.android.exoplayer;

public abstract class TrackRenderer {
    protected abstract boolean doPrepare(long positionUs) throws ExoPlaybackException;

    protected abstract MediaFormat getFormat(int track);

    protected abstract void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException;

    protected abstract long getBufferedPositionUs();

    protected abstract long getDurationUs();

    protected abstract int getTrackCount();

    protected abstract void maybeThrowError() throws ExoPlaybackException;

    protected abstract void disable() throws ExoPlaybackException;

    protected abstract void doRelease() throws ExoPlaybackException;

    protected abstract void enableTrack(int track, long positionUs, boolean joining) throws ExoPlaybackException;

    protected abstract void seekTo(long positionUs) throws ExoPlaybackException;
}
