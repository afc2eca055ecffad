/*
 * Stand-in for ExoPlayer r1.x (not served; the in-tree MultiTrackRenderer uses a renamed r1.5
 * API no published version has). Only what MultiTrackRenderer uses.
 */
package com.google.android.exoplayer;

import java.io.IOException;

public interface SampleSource {
    TrackStream register();

    interface TrackStream {
        boolean prepare(long positionUs);

        int getTrackCount();

        MediaFormat getFormat(int track);

        void enable(int track, long positionUs);

        boolean continueBuffering(int track, long positionUs);

        long readDiscontinuity(int track);

        long getBufferedPositionUs();

        void seekTo(long positionUs);

        void maybeThrowError() throws IOException;

        void disable(int track);

        void release();

        int readData(int track, long positionUs, SampleHolder sampleHolder, MediaFormatHolder formatHolder);
    }
}
