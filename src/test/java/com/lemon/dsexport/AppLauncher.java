/*
 * Drives the launch by hand, because Robolectric only records startActivity calls: each next
 * screen is read from the recorded intent and built here. Every wait goes through
 * TestServer.waitUntil with a condition on the dialog, the recorded intent or the clock.
 */
package com.lemon.dsexport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lemon.dsexport.UserInterface.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: the backend stand-in on 127.0.0.1, the server setting pointed at it, then
 * SplashActivity in Robolectric. It goes on past the update dialog, if one comes up, as a user
 * would (Cancel), lets the next screen load, and saves what it shows to target/screen.png. Run
 * it with mvn -B test -Dtest=AppLauncher (the name keeps it out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        System.out.println("backend stand-in at " + TestServer.start().origin());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Either the update dialog appears or the splash screen starts its next activity; the code
        // below handles both.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            TestServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class is loaded from the intent's component name; asSubclass throws if it is not an
        // Activity.
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // until is fixed before the lambda, which can only capture an effectively final value; the
        // wait lasts about three seconds.
        long until = System.currentTimeMillis() + 3000;
        TestServer.waitUntil(() -> System.currentTimeMillis() > until);
        View root = screen.getWindow().getDecorView();
        // The decor view's size comes from the w411dp-h731dp qualifier, and native graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println(screen.getClass().getSimpleName() + " shown; saved " + out.getAbsolutePath());
    }
}
