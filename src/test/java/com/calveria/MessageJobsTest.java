/*
 * Covers the messages of the signed-in user: the overview screen's latest system message and
 * reply, the system message detail that marks a message read and lowers the unread badge, and the
 * reply list. The second test walks the edit mode of the system message list, where select-all,
 * single toggles and delete change the rows and the server's copy. marks turns the row check
 * images into a string so each step's selection is asserted in one line, and unread reads the
 * badge from a new main screen.
 */
package com.calveria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calveria.ui_message.MessageActivity;
import com.calveria.ui_message.SysMsgActivity;

import org.junit.Test;

/** The messages, and the delete branches of the system message list. */
public class MessageJobsTest extends AppTestBase {
    /**
     * The body of the system message that is read and shown on the overview.
     */
    private static final String MAINTENANCE = "The service pauses from 02:00 to 04:00 on Sunday.";

    /**
     * Row 0 is the header, so message rows start at 1.
     */
    private static String rowText(ViewGroup list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    private static String unread() {
        MainActivity main = open(MainActivity.class);
        // Waits for the badge to become visible, so it is only used while some message is unread.
        idleUntil(() -> main.findViewById(R.id.tx_msgnum).getVisibility() == View.VISIBLE);
        return text(main, R.id.tx_msgnum);
    }

    /** The selection mark of each message row: ok3 when checked, ok2 when not, 0 when hidden. */
    private static String marks(ViewGroup list) {
        StringBuilder marks = new StringBuilder();
        for (int k = 1; k < list.getChildCount(); k++) {
            ImageView mark = row(list, k).findViewById(R.id.img_selecet);
            // One character per message row: "x" for the ok3 image, "o" for any other shown image,
            // "0" when hidden, so two checked rows give "xx".
            marks.append(mark.getVisibility() != View.VISIBLE ? "0" : shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.ok3 ? "x" : "o");
        }
        return marks.toString();
    }

    @Test
    public void overviewDetailMarksReadAndRepliesShow() {
        signInStudent();
        assertEquals("2", unread());
        MessageActivity messages = open(MessageActivity.class);
        // Waits for the overview reply before reading its text.
        idleUntil(() -> !text(messages, R.id.tx_xtmsg).isEmpty());
        assertEquals(MAINTENANCE, text(messages, R.id.tx_xtmsg));
        assertEquals("Wang Hua: Check that the counter changes inside the loop.", text(messages, R.id.tx_ansuer));
        click(messages, R.id.lay_xt);
        Activity sys = next(messages);
        ViewGroup list = sys.findViewById(R.id.recycler);
        // The header and the student's two system messages.
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals("Welcome to Calveria", rowText(list, 2, R.id.tx_name));
        // Row 1, the newest message, opens through its lay_msg view.
        row(list, 1).findViewById(R.id.lay_msg).performClick();
        Activity detail = next(sys);
        assertEquals("Maintenance on Sunday", text(detail, R.id.tx_name));
        assertEquals(MAINTENANCE, text(detail, R.id.tx_content));
        // Opening the detail marks the message read; settle lets that reply land first.
        settle();
        // Two unread before, one after.
        assertEquals("1", unread());
        click(messages, R.id.lay_ansur);
        ViewGroup replies = next(messages).findViewById(R.id.recycler);
        idleUntil(() -> replies.getChildCount() == 2);
        assertEquals("Wang Hua: Check that the counter changes inside the loop.", rowText(replies, 1, R.id.tx_content));
        // The reply row shows the reply text and the asker's name.
        assertEquals("Lily Chen", rowText(replies, 1, R.id.tx_name));
    }

    @Test
    public void deleteBranchesSelectAllNoneOneAndDelete() {
        // Signed out, the list stays empty; the edit and select-all taps below only need to pass
        // without failing.
        SysMsgActivity out = open(SysMsgActivity.class);
        settle();
        click(out, R.id.tx_save);
        click(out, R.id.imag_all);
        signInStudent();
        SysMsgActivity sys = open(SysMsgActivity.class);
        ViewGroup list = sys.findViewById(R.id.recycler);
        idleUntil(() -> list.getChildCount() == 3);
        // Out of edit mode both marks are hidden.
        assertEquals("00", marks(list));
        click(sys, R.id.tx_save);
        assertEquals("取消", text(sys, R.id.tx_save));
        assertEquals(View.VISIBLE, sys.findViewById(R.id.lay_all).getVisibility());
        // Edit mode shows an unchecked mark on each row and the select-all bar.
        assertEquals("oo", marks(list));
        click(sys, R.id.tx_detele);
        // Delete with nothing checked only shows a toast.
        assertEquals("请选择一条消息", toast());
        click(sys, R.id.imag_all);
        assertEquals("xx", marks(list));
        row(list, 2).findViewById(R.id.img_selecet).performClick();
        // Unchecking row 1 leaves only row 2 checked, giving "ox".
        assertEquals("ox", marks(list));
        click(sys, R.id.tx_detele);
        idleUntil(() -> list.getChildCount() == 2);
        // Only the checked Welcome message is gone, leaving Maintenance as row 1.
        assertEquals("Maintenance on Sunday", rowText(list, 1, R.id.tx_name));
        click(sys, R.id.tx_save);
        assertEquals("删除", text(sys, R.id.tx_save));
        // Leaving edit mode hides the select-all bar again.
        assertEquals(View.GONE, sys.findViewById(R.id.lay_all).getVisibility());
        ViewGroup again = open(SysMsgActivity.class).findViewById(R.id.recycler);
        idleUntil(() -> again.getChildCount() == 2);
        // A new screen shows the deletion was made on the server.
        assertEquals("Maintenance on Sunday", rowText(again, 1, R.id.tx_name));

        signInTeacher();
        SysMsgActivity teacher = open(SysMsgActivity.class);
        ViewGroup both = teacher.findViewById(R.id.recycler);
        idleUntil(() -> both.getChildCount() == 3);
        click(teacher, R.id.tx_save);
        click(teacher, R.id.imag_all);
        click(teacher, R.id.tx_detele);
        // The teacher sees two messages; selecting all and deleting leaves only the header.
        idleUntil(() -> both.getChildCount() == 1);
    }
}
