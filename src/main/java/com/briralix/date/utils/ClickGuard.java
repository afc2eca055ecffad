package com.briralix.date.utils;

/**
 * All state is static, so every holder of INSTANCE shares the same view and time. Callers do
 * their own interval comparison.
 */
public final class ClickGuard {
  public static int lastClickedViewHash;

  public static long lastClickTime;

  /**
   * Has no setter, so it stays at 1500 ms.
   */
  public static long intervalMillis = 1500;

  public static final ClickGuard INSTANCE = new ClickGuard();



  private ClickGuard() {
  }

  public final int getLastClickedViewHash() {
    return lastClickedViewHash;
  }

  public final long getLastClickTime() {
    return lastClickTime;
  }

  public final long getIntervalMillis() {
    return intervalMillis;
  }

  public final void setLastClickedViewHash(int viewHash) {
     lastClickedViewHash = viewHash;
  }

  public final void setLastClickTime( long time) {
      lastClickTime = time;
  }
}
