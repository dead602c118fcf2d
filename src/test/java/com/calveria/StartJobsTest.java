/*
 * Robolectric tests of the main screen's start: the splash leading to MainActivity with home data
 * and an update prompt, the bottom tabs for guests, students and teachers, the update download and
 * the back key. Fragments are found by tag in the framework FragmentManager, and server replies
 * are awaited with idleUntil. The update test runs UpdateService itself with the intent
 * MainActivity started, then polls the downloaded file through read.
 */
package com.calveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.calveria.server.Backend;
import com.calveria.ui_home.StudyFragment;
import com.calveria.ui_home.TeacherFragment;
import com.calveria.ui_login.LoginActivity;
import com.calveria.ui_login.WelcomeActivity;
import com.calveria.utils.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The splash, the bottom tabs, the update and the back key of the main screen. */
public class StartJobsTest extends AppTestBase {

    private static Dialog updatePrompt() {
        // Waits for any dialog and takes the latest, so it is the update prompt only while no
        // other dialog has opened; once one exists a second call returns at once.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static View tab(Activity main, String tag) {
        return main.getFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String read(File file) {
        try {
            // A missing or unreadable file reads as "", so idleUntil can poll the download without
            // exceptions until the content arrives.
            return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void splashOpensMainWithHomeDataAndUpdatePrompt() {
        Activity main = next(open(WelcomeActivity.class));
        assertTrue(main instanceof MainActivity);
        View home = tab(main, "0");
        idleUntil(() -> findText(home, "Java Programming") != null);
        assertNotNull(findText(home, "Computer Science"));
        assertTrue(updatePrompt().isShowing());
        assertNotNull(findText(updatePrompt().getWindow().getDecorView(), "发现新版本"));
        // Fails when Backend.cleartext is true for the version-check path.
        assertFalse("the version check, which names the package to install, went over plain http",
                Backend.cleartext("common/system/appVersion"));
    }

    @Test
    public void bottomTabsByRole() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.bottom_01);
        View live = tab(main, "1");
        idleUntil(() -> findText(live, "Java in sixty minutes") != null);
        // Without a sign-in, the study and account tabs both start LoginActivity instead of
        // showing a fragment.
        for (int id : new int[]{R.id.bottom_03, R.id.bottom_04}) {
            click(main, id);
            assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        }
        signInStudent();
        click(main, R.id.bottom_03);
        // A student gets StudyFragment under tag "3" and nothing under "5"; after a teacher signs
        // in, the same tab adds a TeacherFragment under "5".
        assertTrue(main.getFragmentManager().findFragmentByTag("3") instanceof StudyFragment);
        assertNull(main.getFragmentManager().findFragmentByTag("5"));
        signInTeacher();
        click(main, R.id.bottom_03);
        assertTrue(main.getFragmentManager().findFragmentByTag("5") instanceof TeacherFragment);
    }

    @Test
    public void updateDownloadsTheNewVersion() {
        MainActivity main = open(MainActivity.class);
        updatePrompt().findViewById(R.id.updata).performClick();
        assertFalse(updatePrompt().isShowing());
        // The started service is only recorded, so the test builds UpdateService from that intent
        // and runs create and startCommand (flags 0, start id 1) itself.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://api.school.example/client-api/download/calveria-2.0.apk", service.getStringExtra("url"));
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        File file = new File(main.getFilesDir(), "kefang.apk");
        // The download lands as kefang.apk in the files dir; polling ends once it holds the whole
        // body.
        idleUntil(() -> read(file).equals("Calveria 2.0 package\n"));
    }

    @Test
    public void firstBackPressOnlyWarns() {
        MainActivity main = open(MainActivity.class);
        // A single back key press gives the onemore toast and leaves the screen open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.onemore), toast());
        assertFalse(main.isFinishing());
    }
}
