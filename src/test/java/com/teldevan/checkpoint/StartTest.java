/*
 * Checks the launch path: the package's launcher intent must point at SplashActivity, which then
 * opens LoginActivity when no login is stored, or BannerActivity two seconds later when userId and
 * token are. No server is started in either test.
 */
package com.teldevan.checkpoint;

import android.content.Intent;

import com.teldevan.checkpoint.activitys.BannerActivity;
import com.teldevan.checkpoint.activitys.LoginActivity;
import com.teldevan.checkpoint.activitys.SplashActivity;
import com.teldevan.checkpoint.application.LocalApplication;
import com.teldevan.checkpoint.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SplashActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.teldevan.checkpoint");
        // The launcher intent must name SplashActivity, and the splash is built from that same
        // intent.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void withoutLoginSplashOpensLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LocalApplication);
        SplashActivity splash = launch();
        assertEquals("v 1.0", ((android.widget.TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        // Without a stored login, LoginActivity is started during setup, before any time passes.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedLoginOpensBannerAfterTwoSeconds() throws Exception {
        // A stored userId and token are enough for the splash to skip login.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userId", "1");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "token", "t");
        SplashActivity splash = launch();
        TestServer.idleFor(Duration.ofMillis(1900));
        // Nothing is started at 1900 ms, but BannerActivity is started by 2100 ms, so the switch
        // happens around the 2 s mark and the splash finishes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestServer.idleFor(Duration.ofMillis(200));
        assertEquals(BannerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
