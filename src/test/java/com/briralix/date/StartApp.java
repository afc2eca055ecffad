/*
 * Runs the app outside a test suite. `main` starts `StandInServer`, runs `Session` through
 * JUnitCore so the Robolectric runner hosts it, prints any failure traces and exits with 0 or 1.
 * `Session` can seed a user id and consent flag from the `app.userid` property, then launches the
 * launcher activity and builds each activity the app starts, checking for one per step over about
 * ten seconds. Finally it prints the visible texts of the last screen and writes `screen.png`
 * under the `build.dir` property, or under "target" if the property is not set.
 */
package com.briralix.date;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briralix.date.stub.StandInServer;
import com.briralix.date.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app under Robolectric (its host here) from the launcher, with the stand-in server; `mvn exec:exec@run-app [-Dapp.userid=ID]`. */
public class StartApp {

    public static void main(String[] args) {
        StandInServer.start();
        // Android classes only work inside the Robolectric runner, so the session runs as a JUnit
        // test rather than directly from `main`.
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes the later `draw` call render real pixels into the bitmap.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // An empty default leaves preferences untouched, so the app starts as on a first run.
            String userid = System.getProperty("app.userid", "");
            if (!userid.isEmpty()) {
                // A user who logged in and gave consent on an earlier run.
                SharedPrefsUtil.putString(app, "userid", userid);
                SharedPrefsUtil.putBoolean(app, "isChangeFirsStart", true);
            }
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = start(launch);
            // Each of 100 rounds advances the main looper by 100 ms and then sleeps 100 ms so
            // background work can answer. Each round builds at most one newly started activity,
            // and the last one built is the screen that gets reported.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    activity = start(next);
                }
                Thread.sleep(100);
            }
            System.out.println("Screen: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // `createBitmap` rejects zero sizes, so each dimension is at least 1 even if the
            // window was never laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("build.dir", "target"), "screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
        }

        private Activity start(Intent intent) throws ClassNotFoundException {
            // Loads the activity class named in the intent's component; the loop only calls this
            // for intents that have one.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        }

        private void printTexts(View view) {
            // Skips views that are not visible or have no on-screen area, together with all of
            // their children.
            if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
