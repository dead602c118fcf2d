/*
 * Robolectric tests of the teacher side: course() signs a teacher in, opens a course from the
 * teacher tab and waits for the catalog page of TVideoActivity, and the tests then walk its
 * exercise, note and question pages. Pages, rows and the video are reached through
 * PlayerJobsTest's helpers, and per-student lists are ExpandableListViews whose rows are built
 * with row. One test answers a question as teacher, then signs in as the student to find the
 * answer in the player; others cover the teacher catalog from course detail, the records screen
 * and the answer button's toggle.
 */
package com.calveria;

import static com.calveria.PlayerJobsTest.clickIn;
import static com.calveria.PlayerJobsTest.confirm;
import static com.calveria.PlayerJobsTest.list;
import static com.calveria.PlayerJobsTest.tab;
import static com.calveria.PlayerJobsTest.tabView;
import static com.calveria.PlayerJobsTest.textIn;
import static com.calveria.PlayerJobsTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.calveria.ui_study.ClassDetailActivity;
import com.calveria.ui_teacher.TRecodeActivity;
import com.calveria.ui_teacher.TVideoActivity;
import com.calveria.ui_teacher.TVideoActivity1;
import com.calveria.ui_video.NoteDetailActivity;
import com.calveria.ui_video.VideoActivity;
import com.calveria.ui_video.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The teacher course screen, the teacher catalog from course detail and the teacher records. */
public class TeacherJobsTest extends AppTestBase {

    /** The per-student list on page k, once its reply is there. */
    private static ExpandableListView perStudent(Activity a, int k) {
        ExpandableListView l = (ExpandableListView) list(a, k);
        // The adapter appears only with the reply, so after this wait group and child rows can be
        // built.
        idleUntil(() -> l.getExpandableListAdapter() != null);
        return l;
    }

    /** The row the list shows for a student (child -1) or one of their entries. */
    private static View row(ExpandableListView l, int group, int child) {
        ExpandableListAdapter a = l.getExpandableListAdapter();
        // Rows are built fresh from the adapter with no view to reuse rather than taken from the
        // screen, so clicks on them reach only the listeners the adapter sets; a child of -1 gives
        // the student's header row.
        return child < 0 ? a.getGroupView(group, true, null, l) : a.getChildView(group, child, false, null, l);
    }

    /** The teacher's course screen as the teacher tab opens it for the first course. */
    private static TVideoActivity course() {
        signInTeacher();
        MainActivity main = open(MainActivity.class);
        ViewGroup courses = tabView(main, R.id.bottom_03).findViewById(R.id.recycler);
        idleUntil(() -> courses.getChildCount() > 2);
        courses.getChildAt(2).performClick();
        Intent i = started(main);
        // Class name and "id" extra are checked in one string, e.g.
        // "com.calveria.ui_teacher.TVideoActivity101".
        assertEquals(TVideoActivity.class.getName() + "101", i.getComponent().getClassName() + i.getStringExtra("id"));
        TVideoActivity t = open(TVideoActivity.class, i);
        // Four children on page 0 means the catalog reply is in.
        idleUntil(() -> list(t, 0).getChildCount() == 4);
        return t;
    }

    @Test
    public void exercisesAndNotesPerStudentAndAnAnswerReachesTheAsker() {
        TVideoActivity t = course();
        tab(t, 1);
        ExpandableListView works = perStudent(t, 1);
        assertEquals("Lily Chen", textIn(row(works, 0, -1), R.id.tx_name));
        clickIn(row(works, 0, 1), R.id.tx_look);
        // The first student's second entry opens nothing, unlike the first, which starts
        // WebActivity with workId 6001.
        assertNull(shadowOf(t).getNextStartedActivity());
        View done = row(works, 0, 0);
        assertEquals("Exercise 1: Variables and types", textIn(done, R.id.tx_title));
        clickIn(done, R.id.tx_look);
        Intent page = started(t);
        assertEquals(WebActivity.class.getName() + "6001", page.getComponent().getClassName() + page.getStringExtra("workId"));
        tab(t, 2);
        View note = row(perStudent(t, 2), 0, 0);
        assertEquals("笔记1:Classes", textIn(note, R.id.tx_title));
        clickIn(note, R.id.tx_look);
        assertEquals("Classes", next(t).getTitle());
        tab(t, 3);
        ViewGroup rows = list(t, 3);
        idleUntil(() -> rows.getChildCount() == 4);
        // tx_detele on a question row is the answer button; it opens the send bar where the reply
        // is typed, sent and confirmed.
        clickIn(rows.getChildAt(1), R.id.tx_detele);
        type(t, R.id.edt_note, "Only constants.");
        click(t, R.id.img_sendnote);
        confirm();
        // The answer shows once the row's lay_answer turns visible, prefixed with the teacher's
        // name.
        idleUntil(() -> rows.getChildAt(1).findViewById(R.id.lay_answer).getVisibility() == View.VISIBLE);
        assertEquals("Wang Hua:Only constants.", textIn(rows.getChildAt(1), R.id.tx_acontent));
        signInStudent();
        // Signing in as the student and opening course 101 in the player checks that the asker's
        // own list shows the question with the same answer.
        VideoActivity v = PlayerJobsTest.play(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("id", "101")).get();
        tab(v, 3);
        ViewGroup mine = list(v, 3);
        idleUntil(() -> mine.getChildCount() == 3);
        assertEquals("Can an interface have fields? Wang Hua:Only constants.", textIn(mine.getChildAt(1), R.id.tx_content) + " " + textIn(mine.getChildAt(1), R.id.tx_acontent));
    }

    @Test
    public void courseDetailOpensTheTeacherCatalog() {
        signInTeacher();
        ClassDetailActivity detail = open(ClassDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("id", "102"));
        idleUntil(() -> text(detail, R.id.tx_config).equals("进入课程"));
        click(detail, R.id.lay_join);
        Intent i = started(detail);
        assertEquals(TVideoActivity1.class.getName() + "102", i.getComponent().getClassName() + i.getStringExtra("id"));
        Activity t = open(TVideoActivity1.class, i);
        ViewGroup catalog = list(t, 0);
        idleUntil(() -> catalog.getChildCount() == 3);
        // TVideoActivity1 has one navigation tab while its catalog has three rows; the video
        // starts on ware-1021 and a click on row 2 switches it to ware-1022.
        assertEquals(1, ((ViewGroup) t.findViewById(R.id.navigation)).getChildCount());
        assertTrue(video(t).url.endsWith("ware-1021.mp4"));
        clickIn(catalog.getChildAt(2), R.id.lay_catlog);
        assertTrue(video(t).url.endsWith("ware-1022.mp4"));
    }

    @Test
    public void recordsShowEachStudentAgainstTheTotals() {
        signInTeacher();
        MainActivity main = open(MainActivity.class);
        tabView(main, R.id.bottom_04).findViewById(R.id.lay_recode).performClick();
        TRecodeActivity records = (TRecodeActivity) next(main);
        ExpandableListView l = records.findViewById(R.id.recycler);
        idleUntil(() -> l.getExpandableListAdapter() != null);
        assertEquals("Lily Chen", textIn(row(l, 0, -1), R.id.tx_name));
        View java = row(l, 0, 0);
        // Title and progress are joined, so one assertion covers the course name and the study,
        // exercise and note counts against their totals.
        assertEquals("Java Programming 学习:2/6  习题:1/4  笔记:1/2", textIn(java, R.id.tx_title) + " " + textIn(java, R.id.tx_look));
    }

    @Test
    public void onlyOpenQuestionsOfferAnAnswerAndAnEmptyOneIsRefused() {
        TVideoActivity t = course();
        tab(t, 3);
        ViewGroup rows = list(t, 3);
        idleUntil(() -> rows.getChildCount() == 4);
        // Row 3 offers no answer button, and the send bar stays hidden until one is pressed.
        assertEquals(View.GONE, rows.getChildAt(3).findViewById(R.id.tx_detele).getVisibility());
        View send = t.findViewById(R.id.lay_send);
        assertEquals(View.GONE, send.getVisibility());
        clickIn(rows.getChildAt(2), R.id.tx_detele);
        // Pressing answer turns the button to "取消" and shows the bar; sending with nothing typed
        // gives "请输入内容", and pressing again restores "答疑" and hides the bar.
        assertEquals("取消 " + View.VISIBLE, textIn(rows.getChildAt(2), R.id.tx_detele) + " " + send.getVisibility());
        click(t, R.id.img_sendnote);
        assertEquals("请输入内容", toast());
        clickIn(rows.getChildAt(2), R.id.tx_detele);
        assertEquals("答疑 " + View.GONE, textIn(rows.getChildAt(2), R.id.tx_detele) + " " + send.getVisibility());
    }
}
