/*
 * Exercises the setting popup opened from each tab's setting button, the level dialog, logout and
 * the share dialog. An Events subscriber is registered on the default EventBus in setUp and
 * unregistered in tearDown, so each test can compare the EventUtil types posted during it, in
 * order. A local CheckpointServer is started and logged into as student before each test and
 * stopped afterwards.
 */
package com.teldevan.checkpoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.teldevan.checkpoint.activitys.BooksActivity;
import com.teldevan.checkpoint.activitys.LoginActivity;
import com.teldevan.checkpoint.activitys.MainActivity;
import com.teldevan.checkpoint.activitys.wxapi.WXEntryActivity;
import com.teldevan.checkpoint.model.EventUtil;
import com.teldevan.checkpoint.utils.AlertDialogIcon;
import com.teldevan.checkpoint.utils.AlertDialogShare;
import com.teldevan.checkpoint.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import server.CheckpointServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopupAndDialogsTest {

    /** Records the EventUtil types posted on the bus. */
    public static class Events {
        /**
         * Types in the order they were posted; JUnit makes a new test instance for every test, so
         * each test starts with an empty list.
         */
        public final List<Integer> types = new ArrayList<>();

        /**
         * greenrobot EventBus finds this handler by its onEventMainThread name and calls it on the
         * main thread for every posted EventUtil.
         */
        public void onEventMainThread(EventUtil event) {
            types.add(event.getType());
        }
    }

    private CheckpointServer server;
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(server, "student", "英语三年级上册");
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // The default bus is shared across tests, so the subscriber must be removed or it would
        // keep collecting later tests' events.
        EventBus.getDefault().unregister(events);
        server.stop();
    }

    private static PopupWindow openSetting(View button) throws InterruptedException {
        TestServer.idleFor(Duration.ofMillis(20));
        button.performClick();
        // Takes the latest popup known to the application, which must be showing after the click.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static void click(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
    }

    private static void assertOpened(Activity from, Class<?> to) {
        assertEquals(to.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingPopupReplacesBookSetsLevelAndExits() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils.putInt(context, "level", 0);   // as after a login: the home tab fetches the level
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitForRequest(server, "/api/tb/unit");
        View homeSetting = activity.findViewById(R.id.btn_setting);
        PopupWindow popup = openSetting(homeSetting);
        click(popup, R.id.tv_replace_book);
        assertOpened(activity, BooksActivity.class);

        // The same popup is still usable after the replace-book click; choosing the level item
        // closes it.
        click(popup, R.id.tv_level);
        assertFalse(popup.isShowing());
        Dialog level = ShadowDialog.getLatestDialog();
        assertTrue(level instanceof AlertDialogIcon && level.isShowing());
        // radioButton1 stands for the server's level 3 and radioButton2 for mode 4, as the logged
        // request confirms.
        assertTrue(((RadioButton) level.findViewById(R.id.radioButton1)).isChecked());   // the user's level 3 from the server
        level.findViewById(R.id.radioButton2).performClick();
        level.findViewById(R.id.btn_save_level).performClick();
        TestServer.waitForRequest(server, "/api/user/level/update");
        // The exact request line: the login's userid and token plus the new mode=4.
        assertTrue(server.log().contains("/api/user/level/update userid=1 token=seed-token-student mode=4"));
        assertEquals(4, PreferencesUtils.getInt(context, "mode"));
        // Saving the level posts one event of type 13, and nothing earlier in the test posted any.
        assertEquals(Arrays.asList(13), events.types);

        // The other two tabs with the button open the same popup.
        for (int tab : new int[]{R.id.button1, R.id.button2}) {
            activity.findViewById(tab).performClick();
            TestServer.idleFor(Duration.ofMillis(20));
            Fragment shown = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Keeps the last fragment in list order that is not hidden.
                shown = f.isHidden() ? shown : f;
            }
            // Each tab's setting button opens a PopupWindow of its own, not the home tab's
            // instance.
            assertTrue(openSetting(shown.getView().findViewById(R.id.btn_setting)) != popup);
        }

        // Exit clears userId and token, starts LoginActivity and finishes MainActivity.
        click(openSetting(homeSetting), R.id.tv_exit);
        assertNull(PreferencesUtils.getString(context, "userId"));
        assertNull(PreferencesUtils.getString(context, "token"));
        assertOpened(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareChoicesPostEventsAndWeChatEntryEnds() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The share dialog is built directly on a login screen, needing no logged-in state.
        AlertDialogShare share = new AlertDialogShare(activity, R.layout.alert_dialog_share);
        share.show();
        for (int id : new int[]{R.id.v_local, R.id.v_friend, R.id.v_wei_xin}) {
            share.findViewById(id).performClick();
        }
        // The local, friend and WeChat choices post types 7, 8 and 9 in the order clicked.
        assertEquals(Arrays.asList(7, 8, 9), events.types);

        // The WeChat entry activity finishes already during setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
