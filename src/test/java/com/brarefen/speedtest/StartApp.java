/*
 * Boots the app the way the launcher would under Robolectric and runs the main looper until the
 * first screen leaves a trace: a dialog, a started activity or a permission request. It then draws
 * that launcher window into a bitmap, puts any dialog dimmed and centred on top, and writes the
 * result as a PNG.
 */
package com.brarefen.speedtest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** Starts the app from its launcher intent, prints the screen reached and saves target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Starts the launcher and runs the main looper until the splash moves on. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class is read from the launch intent, so the test follows whichever
        // activity the manifest marks as launcher, and setup() takes it through create, start and
        // resume.
        Activity launcher = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Polls at most 200 times, 50 ms apart (about 10 s). On timeout it returns the launcher
        // anyway.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null && shadowOf(launcher).peekNextStartedActivity() == null
                && shadowOf(launcher).getLastRequestedPermission() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return launcher;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(' ').append(((TextView) activity.findViewById(id)).getText());
        }
        // substring(1) drops the leading space; with no ids the builder is empty and this throws.
        return text.substring(1);
    }

    static String next(Activity activity) {
        // The shadow removes the intent it returns, so each call yields the next one; with none
        // queued the null intent fails here.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void start() throws Exception {
        Activity launcher = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = launcher.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("Screen: " + launcher.getClass().getSimpleName());
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Alpha 0x99 lays roughly 60% black over the screen behind the dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 900 px wide dialog on a 1080 px screen moves (1080 - 900) / 2
            // = 90 px right.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            System.out.println("Dialog: " + dialog.getClass().getSimpleName());
        }
        // The path is relative to the working directory, and a missing target folder makes
        // FileOutputStream throw.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
