/*
 * Drives the app from its launcher intent to the main screen inside Robolectric, and provides the
 * helpers the other tests build on. launch registers the two raw sounds, opens the splash, touches
 * it and then opens whatever it asked for next. next polls the application's queue of started
 * intents. start turns such an intent into a set-up activity. settle waits for the app's own
 * threads and then drains the main looper. The start test prints each main-screen row and saves
 * PNG pictures under target/, optionally after pointing Constants.ENDPOINT_PROPERTY at a server
 * started by simpledb.SimpleDbStandIn.
 */
package com.quatatra.minimath2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quatatra.minimath2.asr.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's start in its host: the launcher intent opens SplashActivity, a touch hands over to
 * MainMathActivity, and the main screen's rows are printed and pictured in target/.
 * mvn test -Dtest=AppStart [-Dopen=CatalogActivity] [-Dstandin=true]
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Starts the app from its launcher and returns the main screen. */
    static ActivityController<MainMathActivity> launch() throws Exception {
        // The host's media player plays nothing unless it is told about the two raw sounds.
        for (int sound : new int[] {R.raw.click, R.raw.ok}) {
            // Each sound is keyed by an android.resource URI built from the package name and the
            // numeric resource id. The MediaInfo gives it a duration of 100 ms and no preparation
            // delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        // The launcher intent names SplashActivity's component, so start can build it directly.
        Activity splash = start(launcher()).get();
        // A single ACTION_DOWN at (0, 0) is the touch that makes the splash request the next
        // screen.
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Polls for up to four seconds rather than expecting the splash's request to be queued the
        // moment the touch returns.
        return start(next(4000));
    }

    /** The intent the device's launcher sends to open the app. */
    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The next activity the app asked for, waiting up to the given real time for it. */
    static Intent next(long millis) {
        // With millis 0 the deadline is already reached, so the loop below takes exactly one look
        // and returns null if nothing is queued.
        long end = System.nanoTime() + millis * 1000000;
        Intent intent;
        // getNextStartedActivity removes the intent it returns. That is why tests call next(0) to
        // drop an intent they don't need, and why each intent is seen only once.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.nanoTime() < end) {
            sleep(20);
        }
        return intent;
    }

    /**
     * Resolves the activity class by reflection from the intent's explicit component and runs it
     * through Robolectric's full setup (create, start, resume, visible). An intent without a
     * component fails here with a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Lets the app's worker threads finish, then runs what they posted to the main thread. */
    static void settle() {
        // The loop is capped at 20 seconds of SystemClock time, so a thread that never goes quiet
        // cannot hang the test.
        long end = SystemClock.uptimeMillis() + 20000;
        // A thread just started may not show the app's frames yet: wait for three quiet looks in a row.
        for (int quiet = 0; quiet < 3 && SystemClock.uptimeMillis() < end; ) {
            sleep(30);
            // A thread counts as busy when any frame on its stack belongs to a class in this
            // package. The current thread is left out, because it is always running test code.
            boolean busy = Thread.getAllStackTraces().entrySet().stream()
                    .anyMatch(t -> t.getKey() != Thread.currentThread() && Arrays.stream(t.getValue())
                            .anyMatch(frame -> frame.getClassName().startsWith(AppStart.class.getPackage().getName())));
            // A busy look resets the count. For example, the looks quiet, busy, quiet, quiet,
            // quiet end the loop after five looks.
            quiet = busy ? 0 : quiet + 1;
        }
        // Only after the workers are quiet does this run what they posted, so their results land
        // on the main thread in one pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers can still see it. The sleep simply ends
            // early.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean is true only when the system property "standin" is set to "true".
        if (Boolean.getBoolean("standin")) {
            // Set before launch, so the endpoint is in place when the app starts.
            System.setProperty(Constants.ENDPOINT_PROPERTY, simpledb.SimpleDbStandIn.start(0).url());
        }
        MainMathActivity main = launch().get();
        // Reports without waiting any screen that the main activity requested on top of itself at
        // start.
        Intent onTop = next(0);
        System.out.println("Main screen" + (onTop == null ? "" : " (" + onTop.getComponent().getShortClassName() + " on top)"));
        ListAdapter rows = main.getListAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row view each time.
            View row = rows.getView(i, null, main.getListView());
            System.out.printf("  %-26s to do %3s  done %3s%n", text(row, R.id.text1), text(row, R.id.text2), text(row, R.id.text3));
        }
        picture(main, "main-screen");
        String open = System.getProperty("open");
        if (open != null && !open.isEmpty()) {
            // The property is a simple class name resolved in the test's package. For example,
            // -Dopen=CatalogActivity starts com.quatatra.minimath2.CatalogActivity.
            Activity screen = start(new Intent(main, Class.forName(getClass().getPackage().getName() + "." + open))).get();
            settle();
            picture(screen, open);
        }
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void picture(Activity activity, String name) throws Exception {
        // Runs pending main-thread work first, so that the layout and any posted updates are
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws if the decor view has a zero width or height, so the activity
        // must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must exist or
        // FileOutputStream throws.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getPath());
    }
}
