package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for JiaoZi's standard player view (see JZVideoPlayer). */
public class JZVideoPlayerStandard extends JZVideoPlayer {

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
