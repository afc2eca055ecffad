/*
 * Callback that receives a single String result.
 */
package com.briralix.date.ui.weight;

public interface StringCallback {

    void onResult(String result);

}
