/*
 * Robolectric tests that drive the signed-in student's account tab and the screens behind it,
 * asserting on view text, icons, toasts, started intents and the values the app keeps through
 * SpfUtils. Image picks go through pickPicture, which writes a small png to a temp file, registers
 * the Gallery provider under the authority "gallery" and answers the screen's ACTION_GET_CONTENT
 * intent with a content URI that provider serves. Gallery.picture is the state the two share, so
 * it must be set before the result reaches the activity. Results that depend on the server are
 * awaited with idleUntil, mostly by polling stored preferences through spf.
 */
package com.calveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calveria.ui_message.MessageActivity;
import com.calveria.ui_persion.ChangePswActivity;
import com.calveria.ui_persion.PersionActivity;
import com.calveria.ui_praxis.PraxisActivity;
import com.calveria.ui_score.CompriseActivity;
import com.calveria.ui_score.DetermineActivity;
import com.calveria.ui_score.ScoreDetailActivity;
import com.calveria.ui_set.FeelBackActivity;
import com.calveria.ui_set.SetActivity;
import com.calveria.ui_set.SeviceActivity;
import com.calveria.ui_study.RecodeActivity;
import com.calveria.utils.SpfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

/** The account tab, the profile, score pages, settings and feedback. */
public class ProfileJobsTest extends AppTestBase {

    /** The gallery's part of an image pick: one picture file, by path and by content. */
    public static class Gallery extends ContentProvider {
        /**
         * Read by query and openFile and assigned only in pickPicture; until then it is null, so a
         * provider call made earlier throws a NullPointerException.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the URI, projection or selection, the cursor has one column,
            // MediaStore.Images.Media.DATA, and one row holding the temp file's path, so a caller
            // that turns the picked URI into a file path through this column gets the file
            // pickPicture wrote.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // For callers that read the URI as a stream rather than a path, the same file is
                // opened read-only; a failure becomes an AssertionError so the test stops here
                // instead of the caller getting no descriptor.
                return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only: insert gives null, and delete and update report zero rows
            // changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Clicks the picture view with storage granted and answers the pick with a png from the gallery. */
    private static void pickPicture(Activity activity, int id) throws Exception {
        // A new temp file per call, deleted when the JVM exits, so each pick starts from its own
        // file.
        Gallery.picture = File.createTempFile("pick", ".png");
        Gallery.picture.deleteOnExit();
        // Seven bytes: the first four of the PNG signature and three more, so the file starts like
        // a png without being a complete image.
        Files.write(Gallery.picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // The grant comes before the click because, as the feedback test shows, a click without
        // storage permission only gives the permission toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, id);
        Intent pick = started(activity);
        // The click must have started a pick of action ACTION_GET_CONTENT before any result is
        // delivered.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult hands RESULT_OK and the content URI to the activity as the answer to that
        // same intent; the "images/1" path is never read, since Gallery ignores the URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
    }

    /**
     * The "" default makes a missing key read as an empty string rather than null, so the
     * idleUntil conditions can call equals and matches on it directly; a stored value of another
     * type would fail the cast.
     */
    private static String spf(String key) {
        return (String) SpfUtils.get(RuntimeEnvironment.getApplication(), key, "");
    }

    private static int icon(Activity activity, int id) {
        // Gives the resource id the ImageView's drawable was created from, which the settings test
        // compares with R.mipmap.open and R.mipmap.close4.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View accountTab(MainActivity main) {
        // Clicks bottom_04 and returns the view of the fragment tagged "4"; if no fragment has
        // that tag the getView call throws.
        click(main, R.id.bottom_04);
        return main.getFragmentManager().findFragmentByTag("4").getView();
    }

    @Test
    public void accountTabShowsUserAndOpensEachEntry() {
        signInStudent();
        MainActivity main = open(MainActivity.class);
        View tab = accountTab(main);
        assertEquals("Lily Chen", ((TextView) tab.findViewById(R.id.tx_code)).getText().toString());
        assertEquals("这是您第4次登录", ((TextView) tab.findViewById(R.id.tx_loginnum)).getText().toString());
        // ids and screens are parallel arrays: clicking ids[k] must start screens[k], so an entry
        // added to one needs its partner at the same index in the other.
        int[] ids = {R.id.lay_msg, R.id.lay_recode, R.id.lay_determmine, R.id.lay_praxis, R.id.lay_set, R.id.lay_sevices, R.id.img_head};
        Class<?>[] screens = {MessageActivity.class, RecodeActivity.class, DetermineActivity.class, PraxisActivity.class,
                SetActivity.class, SeviceActivity.class, PersionActivity.class};
        for (int k = 0; k < ids.length; k++) {
            tab.findViewById(ids[k]).performClick();
            assertEquals(screens[k].getName(), started(main).getComponent().getClassName());
        }
    }

    @Test
    public void profileNickAndSexAreSavedOnServer() {
        signInStudent();
        PersionActivity persion = open(PersionActivity.class);
        assertEquals("女", text(persion, R.id.tx_sex));
        click(persion, R.id.lay_nick);
        // The request is peeked, not consumed, before next takes it, because receiveResult needs
        // that same intent to route the nickname screen's result back.
        Intent request = shadowOf(persion).peekNextStartedActivity();
        Activity name = next(persion);
        assertEquals("Lily Chen", text(name, R.id.edt_nick));
        type(name, R.id.edt_nick, "Lily C.");
        click(name, R.id.tx_save);
        // The result intent the nickname screen set on save is delivered to the profile by hand;
        // the saved nick is then awaited in preferences before the label is checked.
        shadowOf(persion).receiveResult(request, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        idleUntil(() -> spf("nick").equals("Lily C."));
        assertEquals("Lily C.", text(persion, R.id.tx_nick));
        click(persion, R.id.lay_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.man).performClick();
        // The label changes at once, but the save is only known once "sex" reads "1"; reopening
        // the profile then shows the stored value is used.
        assertEquals("男", text(persion, R.id.tx_sex));
        idleUntil(() -> spf("sex").equals("1"));
        assertEquals("男", text(open(PersionActivity.class), R.id.tx_sex));
    }

    @Test
    public void avatarUploadIsStoredAsProfilePicture() throws Exception {
        signInStudent();
        PersionActivity persion = open(PersionActivity.class);
        pickPicture(persion, R.id.img_head);
        // matches needs the whole string to fit, so "/files/upload-17.png" passes while a jpg name
        // or a path with a prefix does not.
        idleUntil(() -> spf("avatar").matches("/files/upload-\\d+\\.png"));
    }

    @Test
    public void passwordChangeChecksThenSignsInWithNewPassword() {
        signInStudent();
        ChangePswActivity psw = open(ChangePswActivity.class);
        // Validation order: an empty old password is caught first, then a mismatched repeat, each
        // answered with a toast.
        click(psw, R.id.tx_save);
        assertEquals("请输入原密码", toast());
        type(psw, R.id.edt_psw, "wrong-old");
        type(psw, R.id.edt_npsw, "fresh123");
        type(psw, R.id.edt_rpsw, "fresh124");
        click(psw, R.id.tx_save);
        assertEquals("两次密码输入不一致", toast());
        type(psw, R.id.edt_rpsw, "fresh123");
        click(psw, R.id.tx_save);
        // With matching new passwords but a wrong old one, the request goes out; settle lets it
        // finish, and the screen staying open shows it was refused.
        settle();
        assertFalse(psw.isFinishing());
        type(psw, R.id.edt_psw, STUDENT_PSW);
        click(psw, R.id.tx_save);
        idleUntil(psw::isFinishing);
        assertEquals("修改成功", toast());
        // Signing in with the new password confirms the change reached the server, not only the
        // screen.
        signIn(STUDENT, "fresh123", "学生");
    }

    @Test
    public void signOutEndsServerSession() {
        signInStudent();
        // The cookie is kept before sign-out so it can be put back afterwards.
        String cookie = spf("cookie");
        PersionActivity persion = open(PersionActivity.class);
        click(persion, R.id.bt_loginout);
        idleUntil(persion::isFinishing);
        // "login" is read with a default of true, so it must really be stored as false; the cookie
        // must be cleared to "".
        assertFalse((boolean) SpfUtils.get(persion, "login", true));
        assertEquals("", spf("cookie"));
        // Restoring the old cookie and opening the message screen checks the server side: a toast
        // containing 10012 is expected instead of a working session.
        SpfUtils.put(persion, "cookie", cookie);
        open(MessageActivity.class);
        assertTrue(awaitToast().contains("10012"));
    }

    @Test
    public void scoreAndAssessmentPagesOpen() {
        signInStudent();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tx_score);
        assertEquals(ScoreDetailActivity.class, next(main).getClass());
        click(main, R.id.tx_comprise);
        assertEquals("成绩构成", next(main).getTitle());
        accountTab(main).findViewById(R.id.lay_determmine).performClick();
        Activity determine = next(main);
        assertEquals("测评结果", determine.getTitle());
        assertEquals(4, ((ViewGroup) determine.findViewById(R.id.recycler)).getChildCount());
    }

    @Test
    public void settingsTogglesAreKeptAndCacheIsCleared() throws Exception {
        // A 1048576-byte (1024 × 1024) file in the cache dir, made with no sign-in, is what the
        // screen reports as "1.00M".
        try (RandomAccessFile f = new RandomAccessFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "blob"), "rw")) {
            f.setLength(1048576);
        }
        SetActivity set = open(SetActivity.class);
        assertEquals("1.00M", text(set, R.id.cache));
        click(set, R.id.img_video);
        click(set, R.id.img_4g);
        assertEquals(R.mipmap.open, icon(set, R.id.img_video));
        click(set, R.id.lay_clear);
        // Right after clearing, the label reads "0M", while a reopened screen formats the empty
        // cache as "0.00M".
        assertEquals("0M", text(set, R.id.cache));
        assertEquals("清除成功", toast());
        // Reopening shows both toggles kept the open state the single clicks gave them.
        set = open(SetActivity.class);
        assertEquals("0.00M", text(set, R.id.cache));
        assertEquals(R.mipmap.open, icon(set, R.id.img_4g));
        assertEquals(R.mipmap.open, icon(set, R.id.img_video));
        click(set, R.id.img_video);
        assertEquals(R.mipmap.close4, icon(set, R.id.img_video));
        // The preference checked after the video toggle is "open", read with default true so a
        // missing key would fail.
        assertFalse((boolean) SpfUtils.get(set, "open", true));
    }

    @Test
    public void feedbackWithPictureAndDialDialog() throws Exception {
        signInStudent();
        SeviceActivity service = open(SeviceActivity.class);
        click(service, R.id.lay_ansur);
        Activity feedback = next(service);
        // The save checks run in order: text first, then a picture; a picture click before storage
        // is granted only gives the permission toast.
        click(feedback, R.id.tx_save);
        assertEquals("说点啥再保存吧", toast());
        type(feedback, R.id.edt_quiz, "Please add subtitles");
        click(feedback, R.id.tx_save);
        assertEquals("发个图再保存吧", toast());
        click(feedback, R.id.img_feel);
        assertEquals("到手机设置打开存储权限", toast());
        pickPicture(feedback, R.id.img_feel);
        // settle lets the picked picture be handled before save is pressed.
        settle();
        click(feedback, R.id.tx_save);
        idleUntil(feedback::isFinishing);
        assertEquals("保存成功,谢谢反馈!", toast());
        click(service, R.id.lay_xt);
        Dialog dial = ShadowDialog.getLatestDialog();
        assertEquals("拨打电话?", findText(dial.getWindow().getDecorView(), "拨打").getText().toString());
        // The dialog's send button starts an ACTION_DIAL intent, which opens the dialer with the
        // number rather than placing a call.
        dial.findViewById(R.id.send).performClick();
        Intent intent = started(service);
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:1000000000", intent.getDataString());
    }
}
