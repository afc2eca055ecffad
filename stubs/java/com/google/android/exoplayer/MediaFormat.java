/*
 * Stand-in for ExoPlayer r1.x (not served; the in-tree MultiTrackRenderer uses a renamed r1.5
 * API no published version has). Only what MultiTrackRenderer uses.
 */
package com.google.android.exoplayer;

public class MediaFormat {
    public long durationUs;
}
