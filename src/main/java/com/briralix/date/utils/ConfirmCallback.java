/*
 * One-method callback; implementers put the action to run on confirmation in onConfirm.
 */
package com.briralix.date.utils;

public interface ConfirmCallback {
    void onConfirm();
}
