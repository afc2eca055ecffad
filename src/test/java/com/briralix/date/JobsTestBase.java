package com.briralix.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briralix.date.stub.StandInServer;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * What the job tests share: the stand-in server, and waiting while the app's requests run on their
 * own threads and post back to the main looper (the condition is asked once a round, as some take
 * what they find), and the clicks and texts the tests look at.
 */
public abstract class JobsTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean held = condition.getAsBoolean();
        for (int i = 0; i < 100 && !held; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            held = condition.getAsBoolean();
        }
        assertTrue(held);
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Once the screen is laid out, a finger drags over the view by the given distance (down is positive) and lifts. */
    static void pull(View view, float by) {
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, action == MotionEvent.ACTION_DOWN ? 400 : 400 + by, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view goes and comes back while the fragment lives on, as when a pager lets a page go. */
    static void rebuild(Fragment tab) {
        tab.getParentFragmentManager().beginTransaction().detach(tab).commitNow();
        tab.getParentFragmentManager().beginTransaction().attach(tab).commitNow();
    }

    interface Steps {
        void run() throws Exception;
    }

    /** Fails on any exception left uncaught on another thread meanwhile, which ends the app on a device. */
    static void withoutCrashes(Steps steps) throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(List.of(), crashes);
    }
}
