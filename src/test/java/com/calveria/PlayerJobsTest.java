/*
 * Tests the student player opened for a course, whose pager pages hold the catalog, the exercises,
 * the note form and the question list, plus the study records and the exercise screens reached
 * from the main screen's tabs. play builds the player and waits for its catalog, and player
 * reaches it the way a joined student does, through the course detail. The catalog test shows that
 * switching wares and closing the player save each ware's position, which a new player restores.
 * The last test opens a course the student has not joined, so the catalog stays empty and a note
 * has no ware.
 */
package com.calveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calveria.ui_study.ClassDetailActivity;
import com.calveria.ui_study.RecodeActivity;
import com.calveria.ui_video.NoteActivity;
import com.calveria.ui_video.NoteDetailActivity;
import com.calveria.ui_video.VideoActivity;
import com.calveria.ui_video.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JZVideoPlayer;

/** The student player, the student study records and exercise tutoring. */
public class PlayerJobsTest extends AppTestBase {

    /** The list on page k of a player screen (catalog, exercises, notes, messages). */
    static ViewGroup list(Activity a, int k) {
        // Pages are in pager order: 0 catalog, 1 exercises, 2 notes, 3 questions.
        return ((ViewGroup) a.findViewById(R.id.viewpaper)).getChildAt(k).findViewById(R.id.recycler);
    }

    /**
     * Child k of the navigation bar selects pager page k.
     */
    static void tab(Activity a, int k) {
        ((ViewGroup) a.findViewById(R.id.navigation)).getChildAt(k).performClick();
    }

    static String textIn(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void clickIn(View row, int id) {
        row.findViewById(id).performClick();
        // The condition holds at once, so this idles the main looper a single time.
        idleUntil(() -> true);
    }

    /** Presses 确定 in the confirm dialog just shown. */
    static void confirm() {
        // The send view of the latest dialog is its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
    }

    static JZVideoPlayer video(Activity a) {
        return a.findViewById(R.id.video);
    }

    /** The tab's fragment view after tapping a bottom entry of the main screen. */
    static View tabView(MainActivity main, int bottom) {
        click(main, bottom);
        // currentFragment is the fragment the bottom tap made current.
        return main.currentFragment.getView();
    }

    /** Opens the player as Android would from this intent and waits for its catalog. */
    static ActivityController<VideoActivity> play(Intent intent) {
        ActivityController<VideoActivity> c = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        // More than one child means the header and at least one ware have arrived.
        idleUntil(() -> list(c.get(), 0).getChildCount() > 1);
        return c;
    }

    /** The player as the course detail's 进入课程 opens it for the signed-in student. */
    private static ActivityController<VideoActivity> player(String courseId) {
        ClassDetailActivity detail = open(ClassDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("id", courseId));
        // Waits until the detail shows the student has joined, so the next tap opens the player.
        idleUntil(() -> text(detail, R.id.tx_config).equals("进入课程"));
        click(detail, R.id.lay_join);
        Intent i = started(detail);
        // Class name and id are joined so a single assert checks both.
        assertEquals(VideoActivity.class.getName() + courseId, i.getComponent().getClassName() + i.getStringExtra("id"));
        return play(i);
    }

    @Test
    public void catalogSwitchesWaresAndTheirPositionsAreSaved() {
        signInStudent();
        MainActivity main = open(MainActivity.class);
        ViewGroup courses = tabView(main, R.id.bottom_03).findViewById(R.id.recycler);
        idleUntil(() -> courses.getChildCount() > 2);
        // Row 2 of the study tab is course 101.
        courses.getChildAt(2).performClick();
        Intent intent = started(main);
        assertEquals("101", intent.getStringExtra("id"));
        ActivityController<VideoActivity> c = play(intent);
        ViewGroup catalog = list(c.get(), 0);
        JZVideoPlayer video = video(c.get());
        assertEquals("已学完 未学完", textIn(catalog.getChildAt(1), R.id.tx_type) + " " + textIn(catalog.getChildAt(2), R.id.tx_type));
        // time11 is the player's start position; the first ware opens at 600.
        assertEquals(600, video.time11);
        assertEquals("http://edu-server.example/client-api/files/ware-1011.mp4", video.url);
        clickIn(catalog.getChildAt(2), R.id.lay_catlog);
        assertTrue(video.url.endsWith("ware-1012.mp4"));
        // The second ware opens at its own saved position, 300.
        assertEquals(300, video.time11);
        video.time11 = 450;
        clickIn(catalog.getChildAt(3), R.id.lay_catlog);
        // The third ware starts at 0; setting 450 just before is what gets saved for the second.
        assertEquals(0, video.time11);
        video.time11 = 30;
        c.pause().stop().destroy();
        // Closing the player saves the current ware's position; settle lets the save reach the
        // server.
        settle();
        VideoActivity again = play(intent).get();
        clickIn(list(again, 0).getChildAt(2), R.id.lay_catlog);
        // The new player restores 450 for the second ware and 30 for the third.
        assertEquals(450, video(again).time11);
        clickIn(list(again, 0).getChildAt(3), R.id.lay_catlog);
        assertEquals(30, video(again).time11);
    }

    @Test
    public void exerciseLinkOpensItsPage() {
        signInStudent();
        VideoActivity v = player("101").get();
        tab(v, 1);
        ViewGroup works = list(v, 1);
        idleUntil(() -> works.getChildCount() == 3);
        works.getChildAt(2).performClick();
        // Row 2 opens nothing, so no screen is started.
        assertNull(shadowOf(v).getNextStartedActivity());
        works.getChildAt(1).performClick();
        Activity page = next(v);
        assertTrue(page instanceof WebActivity);
        assertEquals("Exercise 1: Variables and types", page.getTitle());
        // The page's title and loaded url come from exercise 6001.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/studentTask/6001"));
    }

    @Test
    public void noteIsCheckedSavedAndListed() {
        signInStudent();
        VideoActivity v = player("101").get();
        tab(v, 2);
        click(v, R.id.bt_save);
        // Both title and content are needed; each toast is read right after its click.
        assertEquals("请输入内容和标题", toast());
        // Resetting clears the old toast so the next check sees only the new one.
        ShadowToast.reset();
        type(v, R.id.edt_content, "Fields are static and final.");
        click(v, R.id.bt_save);
        assertEquals("请输入内容和标题", toast());
        ShadowToast.reset();
        type(v, R.id.edt_title, "Interfaces");
        click(v, R.id.bt_save);
        assertEquals("Note saved", awaitToast());
        // A saved note clears both fields.
        assertEquals("", text(v, R.id.edt_title) + text(v, R.id.edt_content));
        click(v, R.id.bt_notelist);
        NoteActivity notes = (NoteActivity) next(v);
        ViewGroup rows = notes.findViewById(R.id.recycler);
        idleUntil(() -> rows.getChildCount() == 3);
        // The new note is listed first, at row 1 after the header.
        assertEquals("Interfaces", textIn(rows.getChildAt(1), R.id.tx_title));
        clickIn(rows.getChildAt(1), R.id.lay_note);
        NoteDetailActivity detail = (NoteDetailActivity) next(notes);
        // The detail screen's title is the note's title and its content view holds the body.
        assertEquals("Interfaces Fields are static and final.", detail.getTitle() + " " + text(detail, R.id.content));
    }

    @Test
    public void questionIsAskedThenDeleted() {
        signInStudent();
        VideoActivity v = player("101").get();
        tab(v, 3);
        ViewGroup rows = list(v, 3);
        idleUntil(() -> rows.getChildCount() == 3);
        click(v, R.id.img_sendnote);
        // An empty question is refused with a toast before any dialog.
        assertEquals("请输入内容", toast());
        ShadowToast.reset();
        type(v, R.id.edt_note, "Is a String mutable?");
        click(v, R.id.img_sendnote);
        // Sending needs the dialog's confirm first.
        confirm();
        assertEquals("成功", awaitToast());
        // The new question joins the two earlier ones as row 1.
        idleUntil(() -> rows.getChildCount() == 4);
        assertEquals("Is a String mutable?", textIn(rows.getChildAt(1), R.id.tx_content));
        clickIn(rows.getChildAt(1), R.id.tx_detele);
        confirm();
        idleUntil(() -> rows.getChildCount() == 3);
        // Deleting it, after confirming, brings back the earlier question as row 1.
        assertEquals("Can an interface have fields?", textIn(rows.getChildAt(1), R.id.tx_content));
    }

    @Test
    public void studyRecordsShowEachCourseProgress() {
        signInStudent();
        MainActivity main = open(MainActivity.class);
        ViewGroup courses = tabView(main, R.id.bottom_03).findViewById(R.id.recycler);
        idleUntil(() -> courses.getChildCount() > 2);
        // findViewById searches every row, reaching the record entry in the header.
        courses.findViewById(R.id.tx_recode).performClick();
        RecodeActivity records = (RecodeActivity) next(main);
        ViewGroup rows = records.findViewById(R.id.recycler);
        // The header and the student's three courses.
        idleUntil(() -> rows.getChildCount() == 4);
        View java = rows.getChildAt(1);
        assertEquals("Java Programming 33.0% 学习:2  习题:1   笔记:1 专业课:45课时", textIn(java, R.id.tx_name) + " " + textIn(java, R.id.tx_apply)
                + " " + textIn(java, R.id.tx_remark) + " " + textIn(java, R.id.tx_time));
        // The second course is finished and the third not started.
        assertEquals("已完成 开始学习", textIn(rows.getChildAt(2), R.id.tx_apply) + " " + textIn(rows.getChildAt(3), R.id.tx_apply));
    }

    @Test
    public void finishedExerciseOpensItsPageUnfinishedSaysSo() {
        signInStudent();
        MainActivity main = open(MainActivity.class);
        tabView(main, R.id.bottom_04).findViewById(R.id.lay_praxis).performClick();
        Activity courses = next(main);
        ViewGroup rows = courses.findViewById(R.id.recycler);
        idleUntil(() -> rows.getChildCount() == 4);
        rows.getChildAt(1).performClick();
        Activity detail = next(courses);
        // The first course row opens its exercise list with id 101.
        assertEquals("101", detail.getIntent().getStringExtra("id"));
        ViewGroup works = detail.findViewById(R.id.recycler);
        idleUntil(() -> works.getChildCount() == 3);
        assertEquals("已完成 未完成", textIn(works.getChildAt(1), R.id.tx_type) + " " + textIn(works.getChildAt(2), R.id.tx_type));
        clickIn(works.getChildAt(2), R.id.lay_praxis);
        assertEquals("还未完成,不能查看", toast());
        // An unfinished exercise only shows a toast and starts no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
        clickIn(works.getChildAt(1), R.id.lay_praxis);
        Intent page = started(detail);
        // A finished exercise opens the web page with its workId, 6001.
        assertEquals(WebActivity.class.getName() + "6001", page.getComponent().getClassName() + page.getStringExtra("workId"));
    }

    @Test
    public void refusedCatalogLeavesNoWareToNoteOn() {
        signInStudent();
        VideoActivity v = open(VideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("id", "102"));
        // Course 102 is not joined, so the server refuses the catalog and its message shows as a
        // toast.
        assertEquals("Join this course first", awaitToast());
        assertEquals(0, list(v, 0).getChildCount());
        tab(v, 2);
        type(v, R.id.edt_title, "Trees");
        type(v, R.id.edt_content, "Binary trees.");
        click(v, R.id.bt_save);
        // With no ware loaded, saving a filled-in note is refused.
        assertEquals("该课程下没有课件,不能笔记", toast());
    }
}
