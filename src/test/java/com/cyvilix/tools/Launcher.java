/*
 * Runs under Robolectric with native graphics, so drawing a view produces real pixels. The steps
 * must run in order. The splash is set up and its looper advanced before anything has been
 * started. The recorded Intent's component then names the next Activity class. Only after that
 * Activity's looper work is drained are its views printed and drawn into a bitmap.
 */
package com.cyvilix.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilix.tools.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part. It launches SplashActivity as Android's launcher would, lets
 * the splash delay pass, starts the screen the splash opened, prints what it shows and saves it
 * as target/screen.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Two seconds of fake clock time let the splash's delayed jump fire. A shorter idle leaves
        // next null, and reading its component then fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records the Intent. The class is therefore loaded by name and built
        // with that same Intent, so it keeps its extras.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // The main looper runs for a second, as it would on a device, while the screen loads.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View content = screen.findViewById(android.R.id.content);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(content);
        // content needs a non-zero size from setup's layout, because createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /**
     * Walks the tree depth first and prints the text of each visible, non-empty TextView. A hidden
     * ViewGroup skips its whole subtree, and TextView subclasses such as Button are printed rather
     * than searched.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
