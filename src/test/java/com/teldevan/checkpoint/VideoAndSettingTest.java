/*
 * Drives MainActivity's video and settings tabs against a fresh in-process server for each test,
 * logged in as the seeded student. Each test clicks through the UI and waits on the main looper
 * for the HTTP replies. It then checks the views, the server's request log and, for video, the
 * shadowed MediaPlayer. The Choreographer is paused in TestServer.start, so time moves only
 * through TestServer.idleFor, and the delayed refresh can be timed to the millisecond.
 */
package com.teldevan.checkpoint;

import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teldevan.checkpoint.activitys.MainActivity;
import com.teldevan.checkpoint.fragments.VideoFragment;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.CheckpointServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoAndSettingTest {

    /**
     * The dubbing URL built from this host has to equal the data source the fragment sets, or the
     * media info registered for it would not apply.
     */
    private static final String HOST = "http://www.app-host.example";

    private CheckpointServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Saving the login before the activity is built lets MainActivity start already signed in,
        // with the seeded user's book and level.
        TestServer.login(server, "student", "英语三年级上册");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Counting only lines that start with the path plus a space keeps "/api/user/top/dubbing" from
     * matching "/api/top/dubbing". A request sent with no fields logs the bare path and is not
     * counted.
     */
    private long requests(String path) {
        return server.log().stream().filter(line -> line.startsWith(path + " ")).count();
    }

    @Test
    public void videoTabListsPlaysPraisesAndRefreshes() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Each player is collected as it is created, so the test can reach the one the fragment
        // starts without access to its fields.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        DataSource dubbing = DataSource.toDataSource(HOST + "/upload/dubbing/2.mp3");
        // ShadowMediaPlayer needs media info for a data source before it can be prepared; here
        // that is a 10000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(dubbing, new ShadowMediaPlayer.MediaInfo(10000, 0));
        main.findViewById(R.id.button2).performClick();
        TestServer.idleFor(Duration.ofMillis(20));
        VideoFragment video = null;
        // The last VideoFragment found among the added fragments is used; the click has to be
        // idled first so the transaction has run.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) video = (VideoFragment) f;
        }
        View root = video.getView();
        ListView mine = root.findViewById(R.id.lv_my_dub);
        ListView top = root.findViewById(R.id.lv_sort);
        // A child count above zero means the list has laid out its rows, so getChildAt(0) below is
        // not null.
        TestServer.waitFor(() -> mine.getCount() == 1 && top.getCount() == 3 && top.getChildCount() > 0);
        View row = top.getChildAt(0);
        assertEquals("8", text(row, R.id.tv_num));

        // The server records the praise and raises the count from 8 to 9; the log line shows
        // exactly which fields the app sent.
        row.findViewById(R.id.rl_praise).performClick();
        TestServer.waitFor(() -> text(row, R.id.tv_num).equals("9"));
        assertTrue(server.log().contains("/api/user/praise userid=1 token=seed-token-student videoid=1011 audid=2"));
        // A second praise by the same user is refused with the server's "already praised" message,
        // so the count stays 9.
        row.findViewById(R.id.rl_praise).performClick();
        TestServer.waitFor(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9", text(row, R.id.tv_num));

        // These checks run straight after the click without idling, so opening the overlay and
        // starting the player must happen synchronously.
        row.findViewById(R.id.btn_play).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.view_video).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.swipe_refresh_layout).getVisibility());
        assertEquals("apple", text(root, R.id.tv_video_title));
        assertTrue(players.get(0).isPlaying());
        assertEquals(dubbing, shadowOf(players.get(0)).getDataSource());
        ViewGroup readers = root.findViewById(R.id.user_top_dubbing_parent);
        // The readers panel is filled from /api/user/top/dubbing for the played video, one child
        // per dubbing user, in descending praise order.
        TestServer.waitFor(() -> readers.getChildCount() == 2);
        assertEquals("李莉", text(readers.getChildAt(0), R.id.tv_user_name));
        assertTrue(server.log().contains("/api/user/top/dubbing tbid=1 level=3 videoid=1011 token=seed-token-student"));

        TestServer.idleFor(Duration.ofMillis(20));
        root.findViewById(R.id.btn_back).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.view_video).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.swipe_refresh_layout).getVisibility());
        assertFalse(players.get(0).isPlaying());

        // The refresh reloads only after a delay: at 4900 ms just the initial top-list request is
        // logged, and once 100 ms more have passed (5000 in all) both lists are requested again.
        video.onRefresh();
        TestServer.idleFor(Duration.ofMillis(4900));
        assertEquals(1, requests("/api/top/dubbing"));
        TestServer.idleFor(Duration.ofMillis(100));
        TestServer.waitFor(() -> requests("/api/top/dubbing") == 2 && requests("/api/user/dubbing") == 2);
    }

    @Test
    public void settingTabShowsUserAndReport() throws Exception {
        main.findViewById(R.id.button3).performClick();
        TestServer.idleFor(Duration.ofMillis(20));
        View info = main.findViewById(R.id.view_user_info);
        TestServer.waitFor(() -> text(info, R.id.tv_user_name).equals("张小明"));
        // The header shows the login name after "Hi , ", while the info panel shows the display
        // name from /api/getuser.
        assertEquals("Hi , student", text(main.findViewById(R.id.fragment_container), R.id.tv_user_head_name));
        // Joining the fields into one string makes a single failure show every mismatched value at
        // once.
        assertEquals("S0101 实验小学 13800000001 男 2008-05-01", text(info, R.id.tv_school_code) + " "
                + text(info, R.id.tv_school_name) + " " + text(info, R.id.tv_phone) + " "
                + text(info, R.id.tv_sex) + " " + text(info, R.id.tv_birth));

        // The right-hand radio button swaps the info panel for the learning report, which is
        // loaded from /api/user/report for the saved book.
        main.findViewById(R.id.radio_btn_right).performClick();
        View report = main.findViewById(R.id.view_user_learning_report);
        TestServer.waitFor(() -> text(report, R.id.tv_book_name).equals("英语三年级上册"));
        assertEquals(View.VISIBLE, report.getVisibility());
        assertEquals(View.GONE, info.getVisibility());
        assertEquals("50% 90 5 40% 12 1", text(report, R.id.tv_progress) + " " + text(report, R.id.tv_learn_time)
                + " " + text(report, R.id.tv_practice_count) + " " + text(report, R.id.tv_right) + " "
                + text(report, R.id.tv_dub_time) + " " + text(report, R.id.tv_dub_count));

        // Opening the video and home tabs creates their fragments too, so the unregistration check
        // below also covers them.
        main.findViewById(R.id.button2).performClick();
        main.findViewById(R.id.button1).performClick();
        controller.pause().stop().destroy();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertFalse(f.getClass().getSimpleName(), EventBus.getDefault().isRegistered(f));   // no later event reaches a gone screen
        }
    }
}
