// Stand-in for the old JCVideoPlayer library's player view (the versions on registries have
// another API). Holds only the members this app calls. There is no real player: it keeps the
// play state and posts the VideoEvents the app listens to on EventBus.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import de.greenrobot.event.EventBus;

/**
 * Keeps only a play state and posts VideoEvents on EventBus; unlike the library's player, nothing
 * is decoded or shown, so setUp keeps the thumbnail and title without displaying them.
 */
public class JCVideoPlayer extends FrameLayout {

    private static final int STOPPED = 0;
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;

    private static JCVideoPlayer current;
    private static float volumeLeft = 1f;
    private static float volumeRight = 1f;

    private String url;
    private String thumb;
    private String title;
    private int state = STOPPED;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == PLAYING) {
                    state = PAUSED;
                    EventBus.getDefault().post(new VideoEvents(VideoEvents.POINT_CLICK_PAUSE));
                } else if (state == PAUSED) {
                    state = PLAYING;
                    EventBus.getDefault().post(new VideoEvents(VideoEvents.POINT_CLICK_RESUME));
                } else if (url != null) {
                    playVideo();
                }
            }
        });
    }

    public void setUp(String url, String thumb, String title) {
        this.url = url;
        this.thumb = thumb;
        this.title = title;
    }

    public void playVideo() {
        if (current != null && current != this) {
            current.state = STOPPED;
        }
        current = this;
        state = PLAYING;
        EventBus.getDefault().post(new VideoEvents(VideoEvents.POINT_START_ICON));
    }

    public static void setMpVolume(float left, float right) {
        volumeLeft = left;
        volumeRight = right;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.state = STOPPED;
            current = null;
        }
    }
}
