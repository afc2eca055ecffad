package com.google.android.exoplayer;

import java.io.IOException;
import java.util.Arrays;

/**
 * Exposes the supported tracks of multiple {@link SampleSource} instances as the tracks of a
 * single renderer.
 */
public abstract class MultiTrackRenderer extends TrackRenderer {

  /**
   * Track index within currentSource's own tracks, not the renderer-wide index passed to
   * enableTrack.
   */
  private int trackIndex;

  private SampleSource.TrackStream currentSource;
  /**
   * Parallel arrays. For renderer track k, sourceIndices[k] selects the source and trackIndices[k]
   * the track within it. Only supported formats appear.
   */
  private int[] trackIndices;
  private int[] sourceIndices;
  private long durationUs;
  private final SampleSource.TrackStream[] sources;

  public MultiTrackRenderer(SampleSource... sources) {
    // Each source is registered once here and released in doRelease.
    this.sources = new SampleSource.TrackStream[sources.length];
    for (int i = 0; i < sources.length; i++) {
      this.sources[i] = sources[i].register();
    }
  }

  /**
   * Called with the playback position before rendering, enabling a track and seeking.
   * <p>
   * The default implementation returns the position unchanged.
   *
   * @param positionUs The playback position in microseconds.
   * @return The position.
   */
  protected long adjustPositionUs(long positionUs) {
    return positionUs;
  }

  /**
   * Returns whether a track of the given format can be handled by this renderer.
   *
   * @param format The format of the media.
   * @return Whether the track is supported.
   * @throws MediaCodecUtil.DecoderQueryException If there's an error determining whether the
   *     format can be played.
   */
  protected abstract boolean isFormatSupported(MediaFormat format)
      throws MediaCodecUtil.DecoderQueryException;

  /**
   * Invoked when a track is enabled and when the enabled source reports a discontinuity.
   *
   * @param positionUs The playback position in microseconds.
   */
  protected abstract void onDiscontinuity(long positionUs);

  /**
   * Renders the enabled track for an iteration of the rendering loop.
   *
   * @param positionUs The current media time in microseconds.
   * @param elapsedRealtimeUs The elapsed realtime in microseconds.
   * @param sourceIsReady Whether the enabled source reported that it can continue buffering.
   * @throws ExoPlaybackException If an error occurs handling the current playback position.
   */
  protected abstract void renderTrack(long positionUs, long elapsedRealtimeUs, boolean
      sourceIsReady) throws ExoPlaybackException;

  @Override
  protected final MediaFormat getFormat(int index) {
    return sources[sourceIndices[index]].getFormat(trackIndices[index]);
  }

  @Override
  protected final boolean doPrepare(long positionUs) throws ExoPlaybackException {
    // &= does not short-circuit, so every source is asked to prepare even after one returns false.
    // A false result means preparation is not finished yet.
    boolean haveSamples = true;
    for (int i = 0; i < sources.length; i++) {
      haveSamples &= sources[i].prepare(positionUs);
    }
    if (!haveSamples) {
      return false;
    }

    // Counts all tracks as an upper bound. The arrays are trimmed once unsupported formats are
    // dropped.
    int trackCount = 0;
    for (int i = 0; i < sources.length; i++) {
      trackCount += sources[i].getTrackCount();
    }

    long durationUs = 0;
    int[] trackIndices = new int[trackCount];
    int[] sourceIndices = new int[trackCount];

    int trackIndex = 0;
    for (int i = 0; i < sources.length; i++) {
      SampleSource.TrackStream source = sources[i];
      int tracks = source.getTrackCount();
      for (int j = 0; j < tracks; j++) {
        MediaFormat format = source.getFormat(j);
        boolean formatSupported;
        try {
          formatSupported = isFormatSupported(format);
        } catch (MediaCodecUtil.DecoderQueryException e) {
          throw new ExoPlaybackException(e);
        }
        if (formatSupported) {
          trackIndices[trackIndex] = j;
          sourceIndices[trackIndex] = i;
          trackIndex++;

          // -1 marks an unknown duration, -2 a duration that is not taken into account
          if (durationUs != -1) {
            if (format.durationUs == -1) {
              durationUs = -1;
            } else if (format.durationUs != -2) {
              durationUs = Math.max(durationUs, format.durationUs);
            }
          }
        }
      }
    }
    this.durationUs = durationUs;
    // Trims to the number of supported tracks. With 3 tracks and 2 supported, the length becomes
    // 2.
    this.sourceIndices = Arrays.copyOf(sourceIndices, trackIndex);
    this.trackIndices = Arrays.copyOf(trackIndices, trackIndex);
    return true;
  }

  @Override
  protected final void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
    positionUs = adjustPositionUs(positionUs);
    // Source calls take the source-local trackIndex, not the renderer-wide index.
    boolean sourceIsReady = currentSource.continueBuffering(trackIndex, positionUs);
    // A pending discontinuity replaces the position handed to renderTrack.
    long nextPositionUs = readDiscontinuity(positionUs);
    renderTrack(nextPositionUs, elapsedRealtimeUs, sourceIsReady);
  }

  @Override
  protected long getBufferedPositionUs() {
    return currentSource.getBufferedPositionUs();
  }

  @Override
  protected long getDurationUs() {
    return durationUs;
  }

  @Override
  protected final int getTrackCount() {
    return trackIndices.length;
  }

  @Override
  protected void maybeThrowError() throws ExoPlaybackException {
    // With no track enabled, errors from every source are checked.
    if (currentSource != null) {
      maybeThrowSourceError(currentSource);
    } else {
      for (int i = 0, length = sources.length; i < length; i++) {
        maybeThrowSourceError(sources[i]);
      }
    }
  }

  @Override
  protected void disable() {
    int track = trackIndex;
    currentSource.disable(track);
    currentSource = null;
  }

  @Override
  protected void doRelease() {
    for (int i = 0, length = sources.length; i < length; i++) {
      sources[i].release();
    }
  }

  @Override
  protected void enableTrack(int index, long positionUs, boolean joining) {
    positionUs = adjustPositionUs(positionUs);
    currentSource = sources[sourceIndices[index]];
    // Translates the renderer-wide index into a source and that source's local track.
    trackIndex = trackIndices[index];
    currentSource.enable(trackIndex, positionUs);
    // Subclasses reset their state to the enable position.
    onDiscontinuity(positionUs);
  }

  @Override
  protected final void seekTo(long positionUs) {
    positionUs = adjustPositionUs(positionUs);
    currentSource.seekTo(positionUs);
    // Any pending discontinuity is consumed here and passed to onDiscontinuity.
    readDiscontinuity(positionUs);
  }

  /**
   * Reads from the enabled track of the current source.
   *
   * @param playbackPositionUs The current playback position in microseconds.
   * @param sampleHolder The holder to populate with a sample.
   * @param formatHolder The holder to populate with a format.
   * @return The result reported by the source.
   */
  protected final int readSource(long playbackPositionUs, SampleHolder sampleHolder,
      MediaFormatHolder formatHolder) {
    return currentSource.readData(trackIndex, playbackPositionUs, sampleHolder, formatHolder);
  }

  private long readDiscontinuity(long positionUs) {
    long discontinuityUs = currentSource.readDiscontinuity(trackIndex);
    // Long.MIN_VALUE means no discontinuity is pending.
    if (discontinuityUs != Long.MIN_VALUE) {
      onDiscontinuity(discontinuityUs);
      return discontinuityUs;
    } else {
      return positionUs;
    }
  }

  /**
   * Throws an {@link ExoPlaybackException} wrapping the provided exception if the given
   * source has failed.
   *
   * @param source The source to check.
   * @throws ExoPlaybackException If the {@code source} has failed.
   */
  private void maybeThrowSourceError(SampleSource.TrackStream source)
      throws ExoPlaybackException {
    try {
      source.maybeThrowError();
    } catch (IOException e) {
      throw new ExoPlaybackException(e);
    }
  }
}
