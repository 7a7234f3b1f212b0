/*
 * Launches the splash with the app's GameApplication as host and checks that it shows a white view
 * and starts nothing at first. After its delay passes, it must start MainActivity and finish.
 */
package com.midarel.suitang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launchShowsWhiteSplashThenStartsMainActivityAndFinishes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Nothing has started yet, so the hand-over must come from the delayed callback and not
        // from onCreate.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Five seconds is well past the splash delay, so the posted hand-over has run by the next
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
