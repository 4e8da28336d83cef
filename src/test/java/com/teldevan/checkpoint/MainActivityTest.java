/*
 * Checks MainActivity's four tabs, its back key handling, session expiry and the no-network path
 * against a local CheckpointServer. setUp starts the server and logs in as student with a book
 * named in the call, and tearDown stops it. shown() reads the support fragment manager to find the
 * single visible fragment, tab() clicks a tab and lets 20 ms pass, and assertSessionExpires plants
 * a stale token to follow the logout that a refused request causes.
 */
package com.teldevan.checkpoint;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.teldevan.checkpoint.activitys.BooksActivity;
import com.teldevan.checkpoint.activitys.LoginActivity;
import com.teldevan.checkpoint.activitys.MainActivity;
import com.teldevan.checkpoint.fragments.ErrorSubjectFragment;
import com.teldevan.checkpoint.fragments.HomeFragment;
import com.teldevan.checkpoint.fragments.SettingFragment;
import com.teldevan.checkpoint.fragments.VideoFragment;
import com.teldevan.checkpoint.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.CheckpointServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private CheckpointServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Leaves a stored login behind; the expiry tests rely on the userId "1" it stores.
        TestServer.login(server, "student", "英语三年级上册");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The one fragment shown; all that were ever opened stay added. */
    private static Fragment shown(MainActivity activity, int added) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The count follows how many tabs have been opened: 1, 2, 3, 4 as new tabs appear, then
        // still 4 on returning to home.
        assertEquals(added, fragments.size());
        Fragment shown = null;
        for (Fragment f : fragments) {
            if (!f.isHidden()) {
                // A second visible fragment fails the test; if none is visible the method returns
                // null.
                assertNull("two fragments shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    private static int background(Activity activity) {
        // Resource id of the root view's background, which changes with the selected tab.
        return shadowOf(activity.findViewById(R.id.view_root).getBackground()).getCreatedFromResId();
    }

    private static void tab(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        // Lets 20 ms pass after the click before the fragment list is read.
        TestServer.idleFor(Duration.ofMillis(20));
    }

    @Test
    public void tabsShowTheirFragmentsAndSurviveRecreation() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Fragment home = shown(activity, 1);
        assertTrue(home instanceof HomeFragment);
        tab(activity, R.id.button1);
        assertTrue(shown(activity, 2) instanceof ErrorSubjectFragment);
        tab(activity, R.id.button2);
        assertTrue(shown(activity, 3) instanceof VideoFragment);
        // The video tab uses video_bj, while the setting tab uses home_bj.
        assertEquals(R.drawable.video_bj, background(activity));
        tab(activity, R.id.button3);
        assertTrue(shown(activity, 4) instanceof SettingFragment);
        assertEquals(R.drawable.home_bj, background(activity));
        tab(activity, R.id.button0);
        // Returning to the home tab shows the same HomeFragment instance, not a new one.
        assertEquals(home, shown(activity, 4));

        tab(activity, R.id.button2);
        // Recreation by hand: ActivityController.recreate() waits for a frame that the paused clock never draws.
        Bundle saved = new Bundle();
        // State is saved with the video tab selected; the rebuilt activity restores button2 as
        // checked, shows VideoFragment with its background, and has only two fragments added.
        controller.saveInstanceState(saved);
        activity = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        TestServer.idleFor(Duration.ofMillis(20));
        assertTrue(((RadioButton) activity.findViewById(R.id.button2)).isChecked());
        assertTrue(shown(activity, 2) instanceof VideoFragment);
        assertEquals(R.drawable.video_bj, background(activity));
    }

    @Test
    public void firstBackPressToastsAndIsConsumed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The key-down is consumed and shows the press-again toast.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The matching key-up is also consumed, shows no toast and leaves the activity running.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** A stale token: the server answers 用户认证失败 to the request the screen sends at start. */
    private void assertSessionExpires(Class<? extends Activity> screen, String path) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Replaces the token left by setUp while userId stays "1", so the next request is refused.
        PreferencesUtils.putString(context, "token", "stale");
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        TestServer.waitForRequest(server, path);
        assertEquals("用户认证失败", ShadowToast.getTextOfLatestToast());
        TestServer.idleFor(Duration.ofMillis(2000));
        // userId is still stored 2000 ms after the toast and gone by 3000 ms, so the logout runs
        // between 2 s and 3 s later, clearing userId and token and starting LoginActivity.
        assertEquals("1", PreferencesUtils.getString(context, "userId"));
        TestServer.idleFor(Duration.ofMillis(1000));
        assertNull(PreferencesUtils.getString(context, "userId"));
        assertNull(PreferencesUtils.getString(context, "token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionExpiryInActivityOpensLogin() throws Exception {
        // BooksActivity's first request at start is /api/user/tb.
        assertSessionExpires(BooksActivity.class, "/api/user/tb");
    }

    @Test
    public void sessionExpiryInFragmentOpensLogin() throws Exception {
        // Here the refused request is /api/tb/unit, sent from a fragment inside MainActivity
        // rather than by the activity itself.
        assertSessionExpires(MainActivity.class, "/api/tb/unit");
    }

    @Test
    public void noNetworkToastsAndSendsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clears the active network, as if the device were offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String message = context.getString(R.string.check_network);
        Robolectric.buildActivity(BooksActivity.class).setup();
        TestServer.idleFor(Duration.ofMillis(100));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.idleFor(Duration.ofMillis(100));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Both screens showed the check_network toast and neither sent a single request.
        assertTrue(server.log().isEmpty());
    }
}
