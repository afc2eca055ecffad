/*
 * One-method callback; the caller runs onFinish when the work it waits on ends.
 */
package com.briralix.date.utils;

public interface FinishCallback {
    void onFinish();
}
