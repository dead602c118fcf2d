package com.calveria;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calveria.server.Backend;
import com.calveria.ui_login.LoginActivity;
import com.calveria.utils.SpfUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * What the app tests share: a freshly seeded backend stand-in and a new RetrofitClient for each
 * test, and the steps a user takes (open, click, type, wait for the server's reply).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The numbers are used both as accounts and as passwords. The role text that goes with each is
     * passed separately in signIn.
     */
    protected static final String STUDENT = "13800138000", STUDENT_PSW = "student123";
    protected static final String TEACHER = "13900139000", TEACHER_PSW = "teacher123";

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        Backend.resetClient();
    }

    /** Runs the main looper, giving the network threads time, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) {
        // 400 rounds with a 25 ms sleep give about 10 seconds before the test fails. The looper is
        // idled before each check, so callbacks the network threads posted have run by then.
        for (int n = 0; n < 400; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // The sleep lets background network threads deliver replies. Those replies only
                // reach the main looper on a later idle.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for the app");
    }

    /** Lets replies that may or may not come arrive, for checks that nothing happened. */
    protected static void settle() {
        // 1.5 s is well under idleUntil's budget of about 10 s, so settle never times out.
        long end = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the next screen this activity started, waiting for it if need be. */
    protected static Intent started(Activity from) {
        // peek leaves the intent queued, and get on the next line consumes it. A later call
        // therefore sees the screen started after this one.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Builds the next screen this activity started, as Android would. */
    protected static Activity next(Activity from) {
        Intent intent = started(from);
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        // Only what the click posted to the main looper has run. Network replies still need
        // idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        // Gives the latest toast of the test without waiting. Tests reset ShadowToast when an
        // older toast could match.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast is shown and gives its text. */
    protected static String awaitToast() {
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list's rows: the refresh header, then header views, then the items. */
    protected static View row(ViewGroup list, int index) {
        return list.getChildAt(index);
    }

    /** Signs in through the sign-in screen, as the user does; the role is 学生 or 教师. */
    protected static void signIn(String phone, String password, String role) {
        LoginActivity login = open(LoginActivity.class);
        ((TextView) login.findViewById(R.id.tx_type)).setText(role);
        type(login, R.id.edt_account, phone);
        type(login, R.id.det_psw, password);
        click(login, R.id.bt_login);
        // The screen closing does not decide the outcome. The "login" flag in preferences does,
        // and it is checked next.
        idleUntil(login::isFinishing);
        if (!(boolean) SpfUtils.get(login, "login", false)) fail("sign-in failed");
    }

    protected static void signInStudent() {
        signIn(STUDENT, STUDENT_PSW, "学生");
    }

    protected static void signInTeacher() {
        signIn(TEACHER, TEACHER_PSW, "教师");
    }

    /** Finds the first shown TextView under the view whose text contains the given text. */
    protected static TextView findText(View view, String text) {
        // Searched depth first, the view itself before its children. "First" means first in that
        // order.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                TextView found = findText(((ViewGroup) view).getChildAt(k), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
