/*
 * Walks flows that move between screens: registration from the login screen, adding and picking a
 * book from the setting popup, and editing the user from the setting tab. next() follows the
 * intent a screen started and builds the target activity from that same intent, so its extras
 * carry over. Each test waits on toasts, list contents or the server's request log, then checks
 * what the server stored and what the earlier screen shows afterwards. The server is started fresh
 * in setUp and stopped in tearDown.
 */
package com.teldevan.checkpoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teldevan.checkpoint.activitys.BooksActivity;
import com.teldevan.checkpoint.activitys.LoginActivity;
import com.teldevan.checkpoint.activitys.MainActivity;
import com.teldevan.checkpoint.activitys.RegisteredActivity;
import com.teldevan.checkpoint.activitys.UserEditActivity;
import com.teldevan.checkpoint.utils.PreferencesUtils;
import com.teldevan.checkpoint.view.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.CheckpointServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private CheckpointServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the activity the given activity asked for, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails with a NullPointerException if the activity started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the very intent that was started, so any extras reach the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        // Lets 20 ms pass before each click, as the other screen tests do.
        TestServer.idleFor(Duration.ofMillis(20));
        activity.findViewById(id).performClick();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void registerFromLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_registered).performClick();
        RegisteredActivity reg = next(login, RegisteredActivity.class);
        EditText name = reg.findViewById(R.id.et_user_name);
        EditText password = reg.findViewById(R.id.et_password);

        click(reg, R.id.btn_register);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        name.setText("tom");
        click(reg, R.id.btn_register);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Both empty-field checks stop before any request, so the server log is still empty.
        assertTrue(server.log().isEmpty());

        name.setText("student");
        password.setText("pw");
        click(reg, R.id.btn_register);
        // An existing name is refused by the server and the registration screen stays open.
        TestServer.waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());

        name.setText("tom");
        click(reg, R.id.btn_register);
        TestServer.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.log().contains("/api/register loginname=tom password=pw"));
        // The server keeps the password exactly as sent, here "pw".
        assertEquals("pw", server.user("tom").get("password"));
        // A successful registration finishes the screen, returning to login.
        assertTrue(reg.isFinishing());

        login.findViewById(R.id.btn_registered).performClick();
        RegisteredActivity again = next(login, RegisteredActivity.class);
        click(again, R.id.btn_back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void addAndChooseBookFromSettingPopup() throws Exception {
        // The login stores a current book; the book list then shows that one book.
        TestServer.login(server, "student", "英语三年级上册");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_setting);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_replace_book).performClick();
        BooksActivity books = next(main, BooksActivity.class);
        ListView list = books.findViewById(R.id.lv_books);
        // Waits for the list to load, since the books come back asynchronously.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);

        click(books, R.id.btn_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_add_book).performClick();
        // An empty serial is refused at once with a toast.
        assertEquals("请输入书籍序列号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_book_name)).setText("NOPE");
        dialog.findViewById(R.id.btn_add_book).performClick();
        // An unknown serial is refused only after an asynchronous reply, so the test waits for
        // that toast.
        TestServer.waitFor(() -> "序列号无效".equals(ShadowToast.getTextOfLatestToast()));

        click(books, R.id.btn_add);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_book_name)).setText("EN3B-0002");
        dialog.findViewById(R.id.btn_add_book).performClick();
        // A valid serial adds the new book as the second row, position 1.
        TestServer.waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("英语三年级下册", text(row, R.id.tv_book_name));

        // Picking position 1 sends tbid=2, stores tbId 2 and its name, finishes the list, and
        // MainActivity's title shows the new book.
        list.performItemClick(row, 1, 1);
        TestServer.waitFor(books::isFinishing);
        assertTrue(server.log().contains("/api/user/tb/change userid=1 token=seed-token-student tbid=2"));
        assertEquals(2, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "tbId"));
        assertEquals("英语三年级下册", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "tbName"));
        assertEquals("英语三年级下册", text(main.findViewById(R.id.fragment_container), R.id.tv_title));
    }

    @Test
    public void editUserFromSettingTab() throws Exception {
        TestServer.login(server, "student", "英语三年级上册");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.button3);
        // The setting tab fetches the user first; the edit screen is opened only after that reply.
        TestServer.waitForRequest(server, "/api/getuser");
        click(main, R.id.btn_edit_user);
        UserEditActivity edit = next(main, UserEditActivity.class);
        EditText name = edit.findViewById(R.id.et_user_name);
        TestServer.waitFor(() -> name.getText().toString().equals("张小明"));
        assertEquals("13800000001", ((EditText) edit.findViewById(R.id.et_phone)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_male)).isChecked());
        // Year items count from 1950, so 2008 is item 58; month and day items start at 0, so month
        // 4 is May and day 0 is the 1st, matching the birth 2008-05-20 logged after day item 19 is
        // picked.
        assertEquals(2008 - 1950, ((WheelView) edit.findViewById(R.id.wv_year)).getCurrentItem());
        assertEquals(4, ((WheelView) edit.findViewById(R.id.wv_month)).getCurrentItem());
        assertEquals(0, ((WheelView) edit.findViewById(R.id.wv_day)).getCurrentItem());

        // A name of only a space is refused like an empty one and the screen stays open.
        name.setText(" ");
        click(edit, R.id.btn_save);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        name.setText("张明");
        ((RadioButton) edit.findViewById(R.id.rb_female)).setChecked(true);
        ((WheelView) edit.findViewById(R.id.wv_day)).setCurrentItem(19);
        click(edit, R.id.btn_save);
        TestServer.waitFor(edit::isFinishing);
        // Female is sent as sex=0, and day item 19 becomes day 20 in the birth date.
        assertTrue(server.log().contains("/api/user/update userid=1 token=seed-token-student username=张明"
                + " phone=13800000001 sex=0 birth=2008-05-20"));
        // After the edit screen finishes, MainActivity's user info shows the new name and sex.
        TestServer.waitFor(() -> text(main.findViewById(R.id.view_user_info), R.id.tv_user_name).equals("张明"));
        assertEquals("女", text(main.findViewById(R.id.view_user_info), R.id.tv_sex));
    }
}
