// Stand-in for the old JCVideoPlayer library's event class (the versions on registries lack it).
// Holds only the members this app reads.
package fm.jiecao.jcvideoplayer_lib;

public class VideoEvents {

    public static final int POINT_START_ICON = 367015;
    public static final int POINT_CLICK_PAUSE = 367003;
    public static final int POINT_CLICK_RESUME = 367014;

    public int type;

    public VideoEvents(int type) {
        this.type = type;
    }
}
