package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for JiaoZi's video player: it plays nothing. setUp keeps the url, shows the title and
 * moves the position (time11) to the requested resume point (seekToInAdvance), as a player would.
 */
public abstract class JZVideoPlayer extends FrameLayout {
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static int FULLSCREEN_ORIENTATION;
    /** Resume point for the next setUp, in milliseconds; setUp consumes it. */
    public long seekToInAdvance;
    /** Current play position, in seconds. */
    public long time11;
    public String url;
    private final TextView title;

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        addView(title);
    }

    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        time11 = seekToInAdvance / 1000;
        seekToInAdvance = 0;
        title.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
    }

    public static void releaseAllVideos() {
    }

    /** Returns whether the player took the back press (it never is in full screen here). */
    public static boolean backPress() {
        return false;
    }

    /**
     * Does nothing here; JiaoZi's player clears the position it saved for this url.
     */
    public static void clearSavedProgress(Context context, String url) {
    }
}
