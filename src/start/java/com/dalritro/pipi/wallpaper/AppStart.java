/*
 * start works screen by screen. It builds and sets up the activity from the current intent, and
 * settle runs the looper until that activity starts another. It then prints what the screen shows
 * and repeats with the new intent. The run ends when no new activity starts within settle's
 * window, after MAX_SCREENS screens, or at the first throwable, which is printed instead of the
 * screen.
 */
package com.dalritro.pipi.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the host's part for the README's start command (`mvn -B -Pstart test`); not a test, and the test command
 * doesn't run it. Robolectric creates the Application from the manifest; this class launches the MAIN/LAUNCHER
 * activity as the launcher icon would, lets it run, follows each activity it starts, prints every screen's activity
 * with its visible views and texts (or the exception that stopped it), and saves the last screen to
 * target/start/last-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Caps the chain so that activities which keep starting each other cannot run forever.
     */
    private static final int MAX_SCREENS = 12;

    @Test
    public void start() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            System.out.println("!! the manifest declares no MAIN/LAUNCHER activity");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity last = null;
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            String name = intent.getComponent().getClassName();
            System.out.println("\n== Screen " + screen + ": " + name);
            Activity activity;
            try {
                // setup runs create, start and resume and makes the window visible; anything these
                // throw, such as a crash in onCreate, lands in the catch below.
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
                // Returns the next intent, or null when this screen started nothing; null ends the
                // loop after this screen is printed.
                intent = settle(app);
            } catch (Throwable t) {
                System.out.println("!! stopped by " + t);
                t.printStackTrace(System.out);
                break;
            }
            printViews(activity.getWindow().getDecorView(), "   ");
            // The latest dialog may come from an earlier screen, so it is printed only while it is
            // still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog " + dialog.getClass().getName() + ":");
                printViews(dialog.getWindow().getDecorView(), "     ");
            }
            // A finished activity still becomes the last screen for the screenshot.
            System.out.println(activity.isFinishing() ? "   (finished)" : "   (showing)");
            last = activity;
        }
        if (last != null) {
            // The last screen printed is drawn, finished or not; a screen that threw never becomes
            // the last one.
            screenshot(last.getWindow().getDecorView().getRootView(), new File("target/start/last-screen.png"));
        }
    }

    /** Runs the main looper, with time passing, until the screen starts another activity or ~20 s have gone by. */
    private static Intent settle(Application app) throws InterruptedException {
        // 80 rounds of 250 ms of looper time give the 20 s named above.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(10); // lets background threads (requests, executors) post their results
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // Drains what is already due, so the current screen's remaining posts run before
                // the next screen is built.
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
        }
        return null;
    }

    private static void printViews(View view, String indent) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Prints the id's entry name, such as #tvTitle, for ids defined in resources.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void screenshot(View root, File file) throws Exception {
        // A root that was never laid out has zero size, so the bitmap falls back to 1080 by 1920.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/start, relative to the working directory, when it does not exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("\n== Last screen saved to " + file.getPath());
    }
}
