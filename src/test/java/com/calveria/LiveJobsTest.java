/*
 * Checks the live tab of the main screen: the status, type, major and course filters narrow the
 * live list, and a row's replay entry opens the replay screen with its player. liveTab waits for
 * the unfiltered list, pick waits for a popup that offers the wanted choice, and show reads the
 * titles of every row after the first until they match. Filters stack, so each pick narrows the
 * list already left by earlier ones, and an empty title string means the empty-state view must
 * show in place of the list.
 */
package com.calveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calveria.ui_live.LiveBackActivity;
import com.calveria.ui_study.ClassDetailActivity;

import cn.jzvd.JZVideoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The live list's filters and the replay screen. */
public class LiveJobsTest extends AppTestBase {

    /** The live tab of a new main screen, once the whole live list has arrived. */
    private static View liveTab(MainActivity main) {
        // The live fragment is tagged "1" after tapping bottom_01.
        click(main, R.id.bottom_01);
        View tab = main.getFragmentManager().findFragmentByTag("1").getView();
        ViewGroup list = tab.findViewById(R.id.recycler);
        // Eight children is the whole unfiltered live list, headers included.
        idleUntil(() -> list.getChildCount() == 8);
        return tab;
    }

    /** Waits until the latest popup offers the choice, then taps it. */
    private static void pick(String choice) {
        idleUntil(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Checks the choice is in the popup too, since an older popup may still be the latest
            // one recorded.
            return p != null && p.isShowing() && findText(p.getContentView(), choice) != null;
        });
        findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), choice).performClick();
    }

    private static void filter(View tab, int entry, String choice, String titles) {
        tab.findViewById(entry).performClick();
        // The entry opens the popup that pick then searches.
        show(tab, choice, titles);
    }

    /** Picks the choice and waits until the list shows these titles, or the empty state for none. */
    private static void show(View tab, String choice, String titles) {
        pick(choice);
        ViewGroup list = tab.findViewById(R.id.recycler);
        idleUntil(() -> {
            // No titles means the tx_none view is shown and the list hidden.
            if (titles.isEmpty()) return tab.findViewById(R.id.tx_none).isShown() && !list.isShown();
            StringBuilder b = new StringBuilder();
            // Starts at child 1 to skip the header; two rows give "Collections review|Midterm
            // review|".
            for (int k = 1; k < list.getChildCount(); k++) b.append(((TextView) list.getChildAt(k).findViewById(R.id.tx_title)).getText()).append('|');
            return list.isShown() && !tab.findViewById(R.id.tx_none).isShown() && b.toString().equals(titles);
        });
    }

    @Test
    public void filtersNarrowTheLiveListStartingWithStatusAndShowTheEmptyState() {
        View tab = liveTab(open(MainActivity.class));
        filter(tab, R.id.lay_status, "已结束", "Java in sixty minutes|Collections review|Midterm review|");
        assertEquals("已结束", ((TextView) tab.findViewById(R.id.tx_status)).getText().toString());
        // The type filter keeps the status filter, leaving the two ended reviews.
        filter(tab, R.id.lay_type, "Review", "Collections review|Midterm review|");
        tab.findViewById(R.id.lay_major).performClick();
        // Picking a major opens a second popup of its courses, which show then picks from.
        pick("Mathematics");
        show(tab, "Linear Algebra", "Midterm review|");
        assertEquals("Linear Algebra", ((TextView) tab.findViewById(R.id.tx_corse)).getText().toString());
        // Not yet started, combined with Review and Linear Algebra, leaves nothing, so the empty
        // state shows.
        filter(tab, R.id.lay_status, "未开始", "");
        // Changing the type to Q&A with the other filters kept brings back one live.
        filter(tab, R.id.lay_type, "Q&A", "Eigenvalues Q&A|");
    }

    @Test
    public void replayScreenListsTheCourseReplaysAndSwitchesThePlayer() {
        MainActivity main = open(MainActivity.class);
        ViewGroup lives = liveTab(main).findViewById(R.id.recycler);
        // Row 1 is the first live; its replay entry opens the replay screen.
        lives.getChildAt(1).findViewById(R.id.lay_liveback).performClick();
        Activity back = next(main);
        assertEquals(LiveBackActivity.class, back.getClass());
        assertEquals("Java Programming", text(back, R.id.tx_name));
        assertEquals("讲师:Wang Hua", text(back, R.id.tx_teacher));
        ViewGroup replays = back.findViewById(R.id.recycler);
        // The header and this course's single other replay.
        idleUntil(() -> replays.getChildCount() == 2);
        JZVideoPlayer video = back.findViewById(R.id.video);
        assertEquals("Collections review", ((TextView) replays.getChildAt(1).findViewById(R.id.tx_name)).getText().toString());
        // The player first carries the title of the live that was tapped.
        assertNotNull(findText(video, "Java in sixty minutes"));
        replays.getChildAt(1).performClick();
        assertNotNull(findText(video, "Collections review"));
        // Tapping a replay changes both the player title and its video url.
        assertEquals("http://edu-server.example/client-api/files/replay-4003.mp4", video.url);
        click(back, R.id.tx_detail);
        assertEquals(ClassDetailActivity.class.getName(), started(back).getComponent().getClassName());
    }
}
