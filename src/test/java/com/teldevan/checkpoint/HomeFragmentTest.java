/*
 * Robolectric tests of the main screen's home tab against the server from TestServer.start(). The
 * first runs unit 1's three-question test, checks the upload and score requests in the server log,
 * the result dialog, the move to unit 2 with unitId 102 saved, and the audio tab. The second
 * checks that no book opens BooksActivity and that, with a book id stored, a level dialog appears
 * and no unit list is requested.
 */
package com.teldevan.checkpoint;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldevan.checkpoint.activitys.BooksActivity;
import com.teldevan.checkpoint.activitys.MainActivity;
import com.teldevan.checkpoint.utils.PreferencesUtils;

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
public class HomeFragmentTest {

    private CheckpointServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same as ErrorSubjectTest's click but always idles 20 ms after; longer waits are written out
     * in the test.
     */
    private static void click(MainActivity a, int id) throws InterruptedException {
        TestServer.idleFor(Duration.ofMillis(20));
        assertTrue(a.findViewById(id).getHeight() > 0);   // laid out where it can be tapped
        a.findViewById(id).performClick();
        TestServer.idleFor(Duration.ofMillis(20));
    }

    @Test
    public void unitTestIsAnsweredAndScored() throws Exception {
        TestServer.login(server, "student", "英语三年级上册");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitForRequest(server, "/api/tb/unit");
        assertEquals("英语三年级上册", text(a, R.id.tv_title));
        ViewGroup units = (ViewGroup) a.findViewById(R.id.hScrollView_ll);
        // Two units in the horizontal row; child 1 is unit 2, and btn_cg names the current unit.
        assertEquals(2, units.getChildCount());
        assertEquals("Unit 2 Colours", ((TextView) units.getChildAt(1)).getText().toString());
        assertEquals("Unit 1 Hello", text(a, R.id.btn_cg));
        assertEquals("3", text(a, R.id.tv_test_questions_count));

        click(a, R.id.btn_start);
        assertEquals(View.GONE, a.findViewById(R.id.rl_start).getVisibility());
        TestServer.idleFor(Duration.ofMillis(1000));
        assertEquals("29", text(a, R.id.tv_countdown));     // the 30 s countdown runs
        click(a, R.id.iv2_test_questions_types1);          // 1011: apple, right
        TestServer.idleFor(Duration.ofMillis(1000));
        click(a, R.id.iv2_test_questions_types1);          // 1012: dog, wrong
        TestServer.idleFor(Duration.ofMillis(2000));
        // After two answers the current-question label reads "3/".
        assertEquals("3/", text(a, R.id.tv_test_questions_current));
        click(a, R.id.btn_three_types_4);                   // 1013: dog, right; the last answer
        TestServer.waitForRequest(server, "/api/tb/unit/test");
        String log = String.join("\n", server.log());
        // Matched as an exact substring, so the parameter order userid, token, wordid, tbid,
        // level, unitid must hold.
        assertTrue(log, log.contains("/api/study/upload userid=1 token=seed-token-student wordid=1011 tbid=1 level=3 unitid=101"));
        // (?s) lets .* cross newlines; the log must show 1011, 1012, 1013 in order with flags 1,
        // 0, 1 and isfinish=1 only on the last.
        assertTrue(log, log.matches("(?s).*wordid=1011 .* flag=1 res=0 isfinish=0\n.*wordid=1012 .* flag=0 .*wordid=1013 .* flag=1 res=0 isfinish=1\n.*"));
        // Two of three right is 66.7 %, sent as score=67.
        assertTrue(log, log.contains("/api/tb/unit/test userid=1 token=seed-token-student tbid=1 level=3 unitid=101 score=67"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("67", ((TextView) dialog.findViewById(R.id.tv_correct_rate)).getText().toString());
        // Next moves to unit 2 and stores its id 102 under the preference key unitId.
        dialog.findViewById(R.id.btn_next).performClick();
        TestServer.idleFor(Duration.ofMillis(20));
        assertEquals("Unit 2 Colours", text(a, R.id.btn_cg));
        assertEquals(102, PreferencesUtils.getInt(a, "unitId"));

        // Switching to the audio tab swaps the visibility of the two panels; vp_points then holds
        // three children.
        click(a, R.id.rb_home_audio);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_home_audio).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_home_checkpoint).getVisibility());
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.vp_points)).getChildCount());
    }

    @Test
    public void noBookOpensBooksAndLevelZeroAsksForLevel() throws Exception {
        TestServer.login(server, "newbie", "");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With an empty book title the activity starts BooksActivity right after setup, before any
        // wait on the server.
        assertEquals(BooksActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Storing tbId 1 directly and building a fresh activity skips the book screen and reaches
        // the level request.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "tbId", 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitForRequest(server, "/api/user/level");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The close button is GONE in this state.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_close_level).getVisibility());
        dialog.findViewById(R.id.btn_save_level).performClick();
        // Saving before choosing a level shows this toast.
        assertEquals("请设置挑战难度", ShadowToast.getTextOfLatestToast());
        // No unit-list request was logged, so units are not fetched while the level dialog is
        // open.
        assertFalse(server.log().stream().anyMatch(line -> line.startsWith("/api/tb/unit")));
    }
}
