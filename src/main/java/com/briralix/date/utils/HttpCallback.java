package com.briralix.date.utils;

/**
 * HttpClient reports through onSuccess and onFailure; callers written against onError receive the
 * failure there.
 */
public interface HttpCallback {

    void onSuccess(String result);

    default void onFailure(String error) {
        onError(error);
    }

    default void onError(String error) {
    }
}
