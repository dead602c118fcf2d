/*
 * Drives the home screen, the major list, course search, course detail and the student's study tab
 * through Robolectric, checking what each list shows and which screen and id each tap opens. The
 * private helpers sit on the base class steps: rows waits for a list to fill, openedId taps a row
 * and reads the started intent's "id" extra, and detail and search open their screens and load or
 * submit. Row indexes count the header rows the lists put before their items, so the home list's
 * first course is at index 2, not 0. Several tests sign in partway, so earlier checks see the
 * signed-out app and later ones the student.
 */
package com.calveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calveria.ui_login.LoginActivity;
import com.calveria.ui_login.ShooseOrganizationActivity;
import com.calveria.ui_message.MessageDetailActivity;
import com.calveria.ui_persion.PersionActivity;
import com.calveria.ui_score.CompriseActivity;
import com.calveria.ui_score.ScoreDetailActivity;
import com.calveria.ui_study.ClassDetailActivity;
import com.calveria.ui_study.ClassSearchActivity;
import com.calveria.ui_study.ListActivity;
import com.calveria.ui_study.RecodeActivity;
import com.calveria.ui_video.VideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Home page, course list, search, detail and the student's course list. */
public class CourseJobsTest extends AppTestBase {

    private static PopupWindow popup() {
        // The latest popup Robolectric recorded for the application, so callers must first tap the
        // entry that opens the menu they mean to use.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits until the list shows at least n rows (headers included). */
    private static ViewGroup rows(ViewGroup list, int n) {
        // Counts child views, headers included, and fails the test through idleUntil's timeout if
        // the list never reaches n.
        idleUntil(() -> list.getChildCount() >= n);
        return list;
    }

    private static String rowName(ViewGroup list, int index) {
        // The index must name an item row, one carrying a tx_name view.
        return ((TextView) row(list, index).findViewById(R.id.tx_name)).getText().toString();
    }

    /** Clicks the row and gives the id the next screen was opened with. */
    private static String openedId(Activity from, ViewGroup list, int index, Class<?> screen) {
        // The row view itself takes the click; the adapter's listener is what starts the next
        // screen.
        row(list, index).performClick();
        Intent i = started(from);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // Null if the screen was opened without an "id" extra.
        return i.getStringExtra("id");
    }

    private static void assertOpens(Activity from, View entry, Class<?> screen) {
        entry.performClick();
        // started waits for the intent, so the entry may start its screen after a server reply.
        assertEquals(screen.getName(), started(from).getComponent().getClassName());
    }

    /** The signed-in main screen on its study tab, and that tab's view. */
    private static View studyTab(Activity main) {
        // The fragment for this tab carries the tag "3", which the lookup below relies on.
        click(main, R.id.bottom_03);
        return main.getFragmentManager().findFragmentByTag("3").getView();
    }

    private static ClassDetailActivity detail(String id, String name) {
        ClassDetailActivity d = open(ClassDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("id", id));
        // Waiting for the course name means the detail reply has arrived, so the join state read
        // next is the server's.
        idleUntil(() -> text(d, R.id.tx_name).equals(name));
        return d;
    }

    private static ClassSearchActivity search(String keyword) {
        ClassSearchActivity s = open(ClassSearchActivity.class);
        type(s, R.id.edt_search, keyword);
        // click idles the looper once, so results may still be on their way; callers wait for
        // rows.
        click(s, R.id.img_search);
        return s;
    }

    private static String history(ClassSearchActivity s) {
        ViewGroup flex = s.findViewById(R.id.flexbox);
        StringBuilder b = new StringBuilder();
        // Each chip's text followed by '|', in shown order; two keywords give "pro|data|".
        for (int k = 0; k < flex.getChildCount(); k++) b.append(((TextView) flex.getChildAt(k)).getText()).append('|');
        return b.toString();
    }

    @Test
    public void homeEntriesOpenTheirScreensAndTheUnreadCountFollowsReads() {
        // A controller is kept so the same main screen can be paused and resumed after sign-in.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewGroup courses = rows(main.findViewById(R.id.recycler), 8);
        assertEquals("Java Programming", rowName(courses, 2));
        // Signed out, the unread badge is gone.
        assertEquals(View.GONE, main.findViewById(R.id.tx_msgnum).getVisibility());
        ViewGroup majors = main.findViewById(R.id.lay_major);
        assertEquals(3, majors.getChildCount());
        majors.getChildAt(1).performClick();
        Intent major = started(main);
        // The second major chip carries the id "2", which the list screen then opens with.
        assertEquals("2", major.getStringExtra("id"));
        ListActivity list = open(ListActivity.class, major);
        ViewGroup listRows = rows(list.findViewById(R.id.recycler), 3);
        // Two rows of courses: the header then the first course at index 1, as this list has one
        // header fewer than the home list.
        assertEquals("为你显示出2门课", text(list, R.id.tx_num));
        assertEquals("Linear Algebra", rowName(listRows, 1));
        click(list, R.id.lay_all);
        // Choosing tx_status3 must set the filter label and close the popup.
        popup().getContentView().findViewById(R.id.tx_status3).performClick();
        assertEquals("公共课", text(list, R.id.tx_all));
        assertFalse(popup().isShowing());

        // Row 2 is the first course, Java Programming, whose detail is then built and loaded.
        row(courses, 2).performClick();
        Activity detail = next(main);
        idleUntil(() -> text(detail, R.id.tx_name).equals("Java Programming"));
        assertOpens(main, main.findViewById(R.id.lay_search), ClassSearchActivity.class);
        assertOpens(main, main.findViewById(R.id.tx_score), ScoreDetailActivity.class);
        assertOpens(main, main.findViewById(R.id.tx_comprise), CompriseActivity.class);
        assertOpens(main, main.findViewById(R.id.tx_organization), ShooseOrganizationActivity.class);

        signInStudent();
        // Pausing and resuming makes the screen run its resume steps again, after which the badge
        // shows the student's two unread messages.
        controller.pause().resume();
        idleUntil(() -> text(main, R.id.tx_msgnum).equals("2") && main.findViewById(R.id.tx_msgnum).isShown());
        // Reading message 9002 marks it read; settle gives that reply time before the badge is
        // checked.
        open(MessageDetailActivity.class, new Intent(main, MessageDetailActivity.class).putExtra("id", "9002"));
        settle();
        controller.pause().resume();
        // One read leaves one unread, so the badge goes from 2 to 1.
        idleUntil(() -> text(main, R.id.tx_msgnum).equals("1") && main.findViewById(R.id.tx_msgnum).isShown());
    }

    @Test
    public void searchShowsMatchesAndItsHistorySearchesAgain() {
        ClassSearchActivity s = search("java");
        ViewGroup found = rows(s.findViewById(R.id.recycler), 2);
        // Two children are the header and the only match for "java".
        assertEquals(2, found.getChildCount());
        assertEquals("Java Programming", rowName(found, 1));
        s = open(ClassSearchActivity.class);
        // Reopening the screen shows the history the first search saved.
        assertEquals("java|", history(s));
        assertTrue(s.findViewById(R.id.flexbox).isShown());
        ((ViewGroup) s.findViewById(R.id.flexbox)).getChildAt(0).performClick();
        found = rows(s.findViewById(R.id.recycler), 2);
        assertEquals("Java Programming", rowName(found, 1));
        assertFalse(s.findViewById(R.id.flexbox).isShown());
    }

    @Test
    public void courseDetailJoinsEntersAndLeaves() {
        ClassDetailActivity d = detail("102", "Data Structures");
        click(d, R.id.lay_join);
        // Joining while signed out sends the user to sign in.
        assertEquals(LoginActivity.class.getName(), started(d).getComponent().getClassName());
        signInStudent();
        // A new detail screen after sign-in, so it loads the student's join state.
        ClassDetailActivity joining = detail("102", "Data Structures");
        assertEquals("加入课程", text(joining, R.id.tx_config));
        click(joining, R.id.lay_join);
        idleUntil(() -> text(joining, R.id.tx_config).equals("进入课程"));
        // Once joined, the same entry opens the player for this course id.
        click(joining, R.id.lay_join);
        Intent video = started(joining);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("102", video.getStringExtra("id"));
        View study = studyTab(open(MainActivity.class));
        // The joined course now appears in the student's study list.
        idleUntil(() -> findText(study.findViewById(R.id.recycler), "Data Structures") != null);

        ClassDetailActivity leaving = detail("102", "Data Structures");
        assertEquals("取消加入", text(leaving, R.id.tx_cancel));
        click(leaving, R.id.tx_cancel);
        // Leaving flips the cancel label back to the join text.
        idleUntil(() -> text(leaving, R.id.tx_cancel).equals("加入课程"));
        // A new detail screen confirms the leave reached the server.
        assertEquals("加入课程", text(detail("102", "Data Structures"), R.id.tx_config));
    }

    @Test
    public void studyListFiltersByStatusShowsProgressAndOpensHeaderEntries() {
        signInStudent();
        MainActivity main = open(MainActivity.class);
        View tab = studyTab(main);
        // Five children: refresh header, list header, then three courses.
        ViewGroup list = rows(tab.findViewById(R.id.recycler), 5);
        assertEquals("Java Programming", rowName(list, 2));
        // Row 2 shows the course's progress until the header tabs change what that label shows.
        assertEquals("33.0%", ((TextView) row(list, 2).findViewById(R.id.tx_apply)).getText().toString());
        View head = row(list, 1);
        head.findViewById(R.id.tx_apply).performClick();
        assertEquals("申请测评", ((TextView) row(list, 2).findViewById(R.id.tx_apply)).getText().toString());
        head.findViewById(R.id.tx_myclass).performClick();
        assertEquals("已完成", ((TextView) row(list, 3).findViewById(R.id.tx_apply)).getText().toString());
        String[] names = {"Android Development", "Java Programming", "Linear Algebra"};
        int[] choices = {R.id.tx_status2, R.id.tx_status3, R.id.tx_status4};
        for (int k = 0; k < 3; k++) {
            head.findViewById(R.id.tx_all).performClick();
            popup().getContentView().findViewById(choices[k]).performClick();
            // Copied into a local so the lambda captures a fixed value rather than the changing
            // loop index.
            String name = names[k];
            // Each status keeps one course: refresh header, list header and that course make three
            // children.
            idleUntil(() -> list.getChildCount() == 3 && rowName(list, 2).equals(name));
        }
        // The header label keeps the last choice.
        assertEquals("已完成", ((TextView) head.findViewById(R.id.tx_all)).getText().toString());
        head.findViewById(R.id.tx_all).performClick();
        popup().getContentView().findViewById(R.id.tx_status1).performClick();
        // tx_status1 brings back all three courses.
        idleUntil(() -> list.getChildCount() == 5);
        assertOpens(main, head.findViewById(R.id.rel_persion), PersionActivity.class);
        assertOpens(main, head.findViewById(R.id.tx_recode), RecodeActivity.class);
        head.findViewById(R.id.tx_myclass1).performClick();
        // tx_myclass1 opens a dialog whose text includes the given phrase.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每月的25,26,27号"));
    }

    @Test
    public void clickedRowsAfterListHeadersOpenTheirOwnCourse() {
        signInStudent();
        MainActivity main = open(MainActivity.class);
        // Row 3 of the home list is the second course, id 102.
        assertEquals("102", openedId(main, rows(main.findViewById(R.id.recycler), 8), 3, ClassDetailActivity.class));
        // Row 3 of the study list opens the player for course 201.
        assertEquals("201", openedId(main, rows(studyTab(main).findViewById(R.id.recycler), 5), 3, VideoActivity.class));
        ListActivity list = open(ListActivity.class, new Intent(main, ListActivity.class).putExtra("id", "1"));
        // This list has one header fewer, so row 2 is its first course.
        assertEquals("102", openedId(list, rows(list.findViewById(R.id.recycler), 4), 2, ClassDetailActivity.class));
        ClassSearchActivity s = search("pro");
        // "pro" matches at least two courses; row 2, the second match, is course 202.
        assertEquals("202", openedId(s, rows(s.findViewById(R.id.recycler), 3), 2, ClassDetailActivity.class));
    }

    @Test
    public void searchHistoryKeepsEachKeywordOnceAndSkipsEmptySearches() {
        search("pro");
        ClassSearchActivity s = search("pro");
        type(s, R.id.edt_search, "data");
        click(s, R.id.img_search);
        s = search("pro");
        // The repeated "pro" keeps its first place and is stored once, giving "pro|data|".
        assertEquals("pro|data|", history(s));
        type(s, R.id.edt_search, "");
        click(s, R.id.img_search);
        assertEquals("请输入搜索内容", toast());
        // The empty search shows a toast and adds no history entry.
        assertEquals("pro|data|", history(open(ClassSearchActivity.class)));
    }
}
