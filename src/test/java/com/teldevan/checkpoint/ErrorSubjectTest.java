/*
 * Robolectric tests of the error-review screen against the server from TestServer.start(), which
 * each test starts and stops. The first test answers three home-tab questions wrongly, opens the
 * review, answers its four questions and checks the upload log, the 75 result and the drop to one
 * remaining question; the second checks the toast shown when the review request finds nothing.
 */
package com.teldevan.checkpoint;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.teldevan.checkpoint.activitys.MainActivity;
import com.teldevan.checkpoint.fragments.ErrorSubjectFragment;
import com.teldevan.checkpoint.utils.AlertDialogIcon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.stream.Collectors;

import server.CheckpointServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ErrorSubjectTest {

    private CheckpointServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks the view has a height so it is laid out, clicks it, then idles idleMillis so timed
     * follow-ups run before the next step, e.g. 2000 ms after the wrong answer to 1012.
     */
    private static void click(View root, int id, long idleMillis) throws InterruptedException {
        TestServer.idleFor(Duration.ofMillis(20));
        assertTrue(root.findViewById(id).getHeight() > 0);   // laid out where it can be tapped
        root.findViewById(id).performClick();
        TestServer.idleFor(Duration.ofMillis(idleMillis));
    }

    /** Taps the letters of the type-5 answer grid in this order. */
    private static void tapLetters(View root, int... order) throws InterruptedException {
        // Item positions equal child indexes, so the grid's children must already be present;
        // position and id are both passed as i.
        GridView grid = (GridView) root.findViewById(R.id.gv_test_answer_type5);
        TestServer.idleFor(Duration.ofMillis(20));
        assertTrue(grid.getHeight() > 0);
        for (int i : order) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            TestServer.idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Keeps upload lines and reduces each to wordid/unitid/flag, e.g. wordid=1011, then
     * unitid=101, then flag=0 becomes "1011/101/0"; the fields must come in that order with a
     * one-digit flag, else the whole line stays.
     */
    private String uploads() {
        return server.log().stream().filter(line -> line.startsWith("/api/study/upload"))
                .map(line -> line.replaceAll(".* wordid=(\\d+) .* unitid=(\\d+) .* flag=(\\d).*", "$1/$2/$3"))
                .collect(Collectors.joining(" "));
    }

    @Test
    public void wrongAnswersAreReviewed() throws Exception {
        TestServer.login(server, "student", "英语三年级上册");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        TestServer.waitForRequest(server, "/api/tb/unit");
        View home = a.findViewById(R.id.fragment_container);
        // Wrong answers on the home tab: 1011 (type 1) in unit 1; 1021 (type 4, already wrong) and 1022 (type 5) in unit 2.
        click(home, R.id.btn_start, 20);
        click(home, R.id.iv1_test_questions_types1, 20);
        ((ViewGroup) home.findViewById(R.id.hScrollView_ll)).getChildAt(1).performClick();
        click(home, R.id.btn_start, 20);
        click(home, R.id.btn_one_types_4, 2000);
        tapLetters(home, 0, 1, 2, 3);                     // "ulbe"
        // An empty log still splits into one element, so this waits until three uploads exist.
        TestServer.waitFor(() -> uploads().split(" ").length == 3);
        // All three home answers upload with flag 0, in answer order.
        assertEquals("1011/101/0 1021/102/0 1022/102/0", uploads());

        a.findViewById(R.id.button1).performClick();
        TestServer.waitForRequest(server, "/api/tb/unit/test/err");
        View v = null;
        // Takes the last ErrorSubjectFragment found; with none, v stays null and the next
        // assertion throws.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ErrorSubjectFragment) v = f.getView();
        }
        assertEquals("英语三年级上册", ((TextView) v.findViewById(R.id.tv_title)).getText().toString());
        // Four review questions: 1011, 1012, 1021 and 1022, answered below in that order.
        assertEquals("4", ((TextView) v.findViewById(R.id.tv_test_questions_count)).getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.view_test_question_type1).getVisibility());   // 1011 shown

        click(v, R.id.btn_start, 20);
        TestServer.idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, v.findViewById(R.id.rl_start).getVisibility());
        assertEquals("29", ((TextView) v.findViewById(R.id.tv_countdown)).getText().toString());   // the countdown runs
        click(v, R.id.iv2_test_questions_types1, 1000);  // 1011: apple, right
        click(v, R.id.iv2_test_questions_types1, 2000);  // 1012: dog, wrong
        click(v, R.id.btn_four_types_4, 20);             // 1021: red, right
        tapLetters(v, 2, 1, 0, 3);                        // 1022: "blue", right
        tapLetters(v, 0);                                 // a placed letter again: answered once only
        // Reading the chosen-letter grid back shows the repeated tap added no letter.
        GridView select = (GridView) v.findViewById(R.id.gv_test_select_answer_type5);
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < select.getChildCount(); i++) {
            word.append(((TextView) select.getChildAt(i)).getText());
        }
        assertEquals("blue", word.toString());
        TestServer.idleFor(Duration.ofMillis(500));
        // Picks the first shown AlertDialogIcon; get() throws if none was shown.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialogIcon).findFirst().get();
        assertTrue(dialog.isShowing());
        // Three of four right gives 3 / 4 × 100 = 75.
        assertEquals("75", ((TextView) dialog.findViewById(R.id.tv_correct_rate)).getText().toString());
        // Waits for a second error-list request after the review ends before reading the refreshed
        // count.
        TestServer.waitFor(() -> server.log().stream().filter(line -> line.startsWith("/api/tb/unit/test/err")).count() == 2);
        TestServer.waitForRequest(server, "/api/tb/unit/test/err");
        assertEquals("1", ((TextView) v.findViewById(R.id.tv_test_questions_count)).getText().toString());   // 1012 is left
        // The four review uploads follow the three home ones in answer order with flags 1, 0, 1,
        // 1; the repeated tap adds none, so there are exactly seven.
        assertEquals("1011/101/0 1021/102/0 1022/102/0 1011/101/1 1012/101/0 1021/102/1 1022/102/1", uploads());

        // Tearing down mid-countdown and then idling 2 s lets the countdown's time pass within the
        // test.
        controller.pause().stop().destroy();             // 1012's countdown runs: it ends with the screen
        TestServer.idleFor(Duration.ofMillis(2000));
    }

    @Test
    public void noErrorsToastsServerMsg() throws Exception {
        // A different seeded account and book, for which the error-list request yields the toast
        // instead of a review screen.
        TestServer.login(server, "lily", "英语三年级下册");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.button1).performClick();
        TestServer.waitForRequest(server, "/api/tb/unit/test/err");
        assertEquals("暂无错题", ShadowToast.getTextOfLatestToast());
    }
}
