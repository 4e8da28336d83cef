/*
 * Drives the login screen and the banner screen under Robolectric against a local CheckpointServer
 * that each test starts in setUp and stops in tearDown. Tests fill the form through login(), then
 * wait on the server's request log or on view state before reading stored preferences, toasts and
 * the next started activity. The banner tests check the delayed switch to MainActivity by letting
 * set spans of time pass. One test restarts the server from an edited seed file to turn the banner
 * off.
 */
package com.teldevan.checkpoint;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.teldevan.checkpoint.activitys.BannerActivity;
import com.teldevan.checkpoint.activitys.LoginActivity;
import com.teldevan.checkpoint.activitys.MainActivity;
import com.teldevan.checkpoint.utils.CustomProgressDialog;
import com.teldevan.checkpoint.utils.DES3Utils;
import com.teldevan.checkpoint.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import server.CheckpointServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private CheckpointServer server;

    @Before
    public void setUp() throws Exception {
        // Started anew for every test; bannerHiddenOrFailedOpensMainAtOnce swaps in a second
        // server, and tearDown stops whichever one this field holds by then.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String pref(String key) {
        // Reads the value PreferencesUtils keeps under key in the application context; the tests
        // treat null as nothing stored, as after a failed login.
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    private static int background(View view) {
        // Gives the drawable resource id the view's current background was created from, so tests
        // can compare it with R.drawable values.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void assertOpened(Activity from, Class<?> to) {
        // Compares the target class of the next intent the activity started; if nothing was
        // started, getComponent() is called on null and the test fails with a
        // NullPointerException.
        assertEquals(to.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private void login(LoginActivity activity, String name, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // Lets 20 ms pass between typing and clicking, the same short pause the other screen tests
        // put around their clicks.
        TestServer.idleFor(Duration.ofMillis(20));
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPairStoresLoginAndOpensBanner() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, "student", "123456");
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must already be showing before the reply arrives, and it must be
        // dismissed once /api/login has been answered.
        assertTrue(progress instanceof CustomProgressDialog && progress.isShowing());
        TestServer.waitForRequest(server, "/api/login");
        assertFalse(progress.isShowing());
        assertEquals("1", pref("userId"));
        // The stored token must equal the one the server holds for this user.
        assertEquals(server.user("student").get("token"), pref("token"));
        // The name and password joined with a slash, then DES3-encoded; for student and 123456
        // that is the encoding of "student/123456".
        assertEquals(DES3Utils.encode("student/123456"), pref("NamePwdEncode"));
        assertEquals(DES3Utils.encode("teststudent123456123456"), pref("NamePwd"));   // no password kept in plain text
        assertOpened(activity, BannerActivity.class);
        // After a good login the screen opens BannerActivity and finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginRulesAndFocus() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty name is checked before the password, so with both fields empty only the name
        // toast appears.
        login(activity, "", "");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        TestServer.idleFor(Duration.ofMillis(20));
        login(activity, "student", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        TestServer.idleFor(Duration.ofMillis(20));
        login(activity, "student", "bad");
        // A wrong password does reach the server; the refusal leaves userId unset and starts no
        // activity.
        TestServer.waitForRequest(server, "/api/login");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(pref("userId"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        View name = activity.findViewById(R.id.ll_user_name);
        View password = activity.findViewById(R.id.ll_password);
        activity.findViewById(R.id.et_user_name).requestFocus();
        // The focused field's container shows login_input_n and the other shows login_input_h, so
        // moving focus to the password swaps the two backgrounds.
        assertEquals(R.drawable.login_input_n, background(name));
        activity.findViewById(R.id.et_password).requestFocus();
        assertEquals(R.drawable.login_input_h, background(name));
        assertEquals(R.drawable.login_input_n, background(password));
    }

    @Test
    public void bannerShownLoadsPictureThenOpensMainAfterThreeSeconds() throws Exception {
        BannerActivity activity = Robolectric.buildActivity(BannerActivity.class).setup().get();
        ImageView banner = activity.findViewById(R.id.iv_banner);
        TestServer.waitFor(() -> banner.getScaleType() == ImageView.ScaleType.FIT_XY); // the reply came
        TestServer.waitFor(() -> banner.getDrawable() != null, Duration.ofMillis(1));   // the picture arrives while the clock barely runs
        // The picture is fetched from the upload path named in the banner reply.
        assertTrue(server.log().contains("/upload/banner/banner1.jpg"));
        // Nothing is started at 2900 ms, and Main is started by 3100 ms, so the switch fires in
        // the 200 ms after the 3 s mark.
        TestServer.idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestServer.idleFor(Duration.ofMillis(200));
        assertOpened(activity, MainActivity.class);
        assertTrue(activity.isFinishing());

        // Leaving the banner with back during the 3 s opens nothing afterwards.
        ActivityController<BannerActivity> left = Robolectric.buildActivity(BannerActivity.class).setup();
        ImageView leftBanner = left.get().findViewById(R.id.iv_banner);
        TestServer.waitFor(() -> leftBanner.getScaleType() == ImageView.ScaleType.FIT_XY);
        // Back is pressed and the activity is fully destroyed before the 3 s run out; a further
        // 3100 ms must still start nothing.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        TestServer.idleFor(Duration.ofMillis(3100));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void bannerHiddenOrFailedOpensMainAtOnce() throws Exception {
        Path seed = Files.createTempFile("seed", ".json");
        // String.replace changes every "show": 1 in the seed copy to 0, so the banner reply says
        // not to show it.
        Files.writeString(seed, Files.readString(Paths.get("stubs/server/seed.json"))
                .replace("\"show\": 1", "\"show\": 0"));
        server.stop();
        // The property is set only around start and cleared in finally, even if start throws, so
        // later server starts in this JVM use the default seed.
        System.setProperty("checkpoint.seed", seed.toString());
        try {
            server = TestServer.start();
        } finally {
            System.clearProperty("checkpoint.seed");
        }
        BannerActivity hidden = Robolectric.buildActivity(BannerActivity.class).setup().get();
        TestServer.waitForRequest(server, "/api/banner");
        // With the banner off, Main opens right after /api/banner answers, without the 3 s wait
        // and without fetching the picture.
        assertOpened(hidden, MainActivity.class);
        assertFalse(server.log().contains("/upload/banner/banner1.jpg"));

        // With the server down, the banner request fails, yet the screen still finishes into Main
        // and toasts the ServiceFaile string.
        server.stop();
        BannerActivity failed = Robolectric.buildActivity(BannerActivity.class).setup().get();
        TestServer.waitFor(failed::isFinishing);
        assertOpened(failed, MainActivity.class);
        assertEquals(failed.getString(R.string.ServiceFaile), ShadowToast.getTextOfLatestToast());
    }
}
