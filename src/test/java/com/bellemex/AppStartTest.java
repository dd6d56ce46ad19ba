/*
 * Checks the app's start under Robolectric. The package's launch intent must name WelcomeActivity.
 * Once the main looper has idled two seconds, that screen must be finishing and must have started
 * FirstDeviceActivity. That next screen is built from the recorded intent, its visible non-empty
 * texts are gathered by a recursive walk of the view tree and printed, and its decor view is drawn
 * into a 480×800 bitmap saved as PNG.
 */
package com.bellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.FirstDeviceActivity;
import com.bellemex.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric creates MyApplication and launches the manifest's launcher, which moves
 * on to its next screen. The screen shown is printed with its visible texts and saved as
 * target/start.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensItsNextScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.bellemex");
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<WelcomeActivity> welcome =
                Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        // Moves the main looper's clock forward two seconds, so work the welcome screen posted
        // with a delay inside that window runs before the finishing check below.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(welcome.get().isFinishing());

        // getNextStartedActivity takes the intent off the shadow's queue, so it is read once here
        // and the same intent is used to build the next screen.
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FirstDeviceActivity.class.getName(), next.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(FirstDeviceActivity.class, next).setup().get();
        // Runs what the new screen's setup posted to the main looper, so the texts read below are
        // the ones shown after that first posted work.
        shadowOf(Looper.getMainLooper()).idle();

        View root = shown.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Shown: " + shown.getClass().getName() + texts);
        assertTrue(texts.length() > 0);
        save(root, new File("target/start.png"));
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so texts inside a
        // hidden container are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // Measuring and laying out at an exact 480×800 makes the drawn area match the bitmap's
        // size, whatever size the emulated display has.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
