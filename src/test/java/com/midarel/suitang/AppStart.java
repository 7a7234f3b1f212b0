/*
 * Runs the whole app in Robolectric and prints what it sees instead of asserting anything. It
 * starts the manifest's launcher activity and lets the splash delay pass. It then builds
 * MainActivity from the intent the splash started and grants the permissions it asked for. Last,
 * it plays the page's start message through the engine's script bridge.
 */
package com.midarel.suitang;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

// Starts the app on Robolectric as its host (README: Start).
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // GL ES 2.0 must be reported before any activity is built, because MainActivityTest
        // expects no engine below that version.
        MainActivityTest.reportGlEs(0x20000);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("shown: " + launcher.getSimpleName());
        // Lets the splash's posted delay run out so that it starts the next activity, which
        // getNextStartedActivity then returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Two results are given because MainActivityTest expects exactly two permissions to be
        // requested; granting them on the application shadow first keeps later permission checks
        // in line with this answer.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        EgretNativeAndroid engine = MainActivityTest.engine(main);
        System.out.println("\nshown: MainActivity, game address: " + engine.getGameUrl());

        // Init has already succeeded at this point, so the start message is expected to come back
        // at once as a login line carrying the guest uid.
        engine.callFromScript("sendToNative", "start");
        System.out.println("\nthe page received: " + engine.getSentToScript());
    }
}
