/*
 * Checks two rules the other jobs rely on. `post` turns an `HttpClient` callback into a future,
 * runs the main looper to deliver it, and waits up to ten seconds. A JSON body counts as a success
 * even when it reports an error code, while a non-JSON body is a failure with no error text.
 * `DateUtils` splits a time difference into whole days, hours and minutes.
 */
package com.briralix.date.utils;

import android.os.Looper;

import com.briralix.date.JobsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules that every job rests on: what HttpClient counts as a reply, and DateUtils's time difference. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest extends JobsTestBase {
    private static String post(String url) throws Exception {
        CompletableFuture<String> reply = new CompletableFuture<>();
        // Each callback completes the future with a prefix, so one string tells which path ran and
        // what it received.
        HttpClient.getInstance().doPost(url, new HashMap<>(), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                reply.complete("success " + result);
            }

            @Override
            public void onFailure(String error) {
                reply.complete("failure " + error);
            }
        });
        // Callbacks may be posted to the main looper, so it is drained before blocking on the
        // future.
        shadowOf(Looper.getMainLooper()).idle();
        return reply.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void aJsonBodyIsASuccessAndAnythingElseAFailure() throws Exception {
        // A 404 reply with a JSON body still arrives as a success with the body unchanged, leaving
        // the caller to read "code".
        assertEquals("success {\"code\":404,\"msg\":\"not found\"}", post("https://server.example/chatserver/api/no/such/path"));
        // An image body is not JSON, so it ends in `onFailure` with an empty message.
        assertEquals("failure ", post("https://server.example/img/anchor10001.png"));
    }

    @Test
    public void timeDifferenceSplitsIntoDaysHoursAndMinutes() {
        // The later time is passed first. The two times differ by 1 day, 1 hour, 1 minute and 59
        // seconds, and with the seconds dropped each of the three fields is 1.
        TimeDifference difference = DateUtils.getTimeDifference("2024-01-02 11:01:59", "2024-01-01 10:00:00");
        assertEquals(1, difference.getDays());
        assertEquals(1, difference.getHours());
        assertEquals(1, difference.getMinutes());
    }
}
