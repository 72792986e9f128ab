/*
 * Starts StartActivity against the backend server that JobTestBase runs, then follows the screens
 * the app opens on its own and prints each one's class name and visible texts. Each loop turn
 * advances the main looper by one second and takes the next started intent. An intent with no
 * component is treated as a permission request and answered with every permission granted; any
 * other intent is built as the next screen. A new screen restarts the count, so the walk ends
 * after about ten seconds in which nothing new opens.
 */
package com.platform.zhongbao;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.platform.zhongbao.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the backend stand-in on a free local port, then StartActivity under
 * Robolectric, following the screens that the app opens by itself and printing each one's
 * activity name and visible texts. Not one of the tests: run it by name.
 */
public class AppStart extends JobTestBase {

    @Test
    public void run() {
        System.out.println("backend stand-in at " + server.baseUrl() + ", push socket on port " + server.pushPort());
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        show(screen);
        // When a new screen opens, second is set to 0 and then incremented by the loop, so the
        // walk waits 9 more quiet seconds after it, not 10.
        for (int second = 0; second < 10; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                continue;
            }
            if (intent.getComponent() == null) {
                // the system's permission question: the user allows
                String[] permissions = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                System.out.println("asks for permissions: " + String.join(", ", permissions) + " (allowed)");
                // grants has one PERMISSION_GRANTED per requested name. It goes to the current
                // screen under request code 0, whatever code the screen asked with.
                int[] grants = new int[permissions.length];
                java.util.Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
                screen.onRequestPermissionsResult(0, permissions, grants);
                continue;
            }
            try {
                // The screen is built from the started intent itself, so its extras reach the new
                // activity. Any class name that does not load stops the walk.
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            show(screen);
            second = 0;
        }
    }

    private static void show(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getClass().getName());
        System.out.println("   " + visibleTexts(screen.getWindow().getDecorView()));
    }
}
