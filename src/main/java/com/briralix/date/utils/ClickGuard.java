package com.briralix.date.utils;

/**
 * All state is static, so every holder of INSTANCE shares the same count and time. Callers do
 * their own interval comparison.
 */
public final class ClickGuard {
  public static int clickCount;

  public static long lastClickTime;

  /**
   * Has no setter, so it stays at 1500 ms.
   */
  public static long intervalMillis = 1500;

  public static final ClickGuard INSTANCE = new ClickGuard();



  private ClickGuard() {
  }

  public final int getClickCount() {
    return clickCount;
  }

  public final long getLastClickTime() {
    return lastClickTime;
  }

  public final long getIntervalMillis() {
    return intervalMillis;
  }

  public final void setClickCount(int count) {
     clickCount = count;
  }

  public final void setLastClickTime( long time) {
      lastClickTime = time;
  }
}
