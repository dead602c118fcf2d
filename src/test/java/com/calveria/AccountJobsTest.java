/*
 * Drives the sign-in, register and password-reset screens against a test backend. Each test checks
 * the toast a button brings and the preferences written on success. The answer, refused and code
 * helpers wrap three steps: a click followed by a wait for its toast, a failed sign-in, and a code
 * request that returns the code the backend recorded. The tests cover each flow's success and then
 * its refusals: empty fields, a wrong password, a wrong role, a malformed or taken phone number,
 * and a short or wrong code.
 */
package com.calveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calveria.network.RetrofitClient;
import com.calveria.server.Backend;
import com.calveria.ui_login.ChooseActivty;
import com.calveria.ui_login.ForgetPswActivity;
import com.calveria.ui_login.LoginActivity;
import com.calveria.ui_login.RegisterActivity;
import com.calveria.utils.SpfUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Sign in, register and reset the password, then the branches they rest on. */
public class AccountJobsTest extends AppTestBase {
    /**
     * NEW is a valid phone number with no account until registration. WRONG is the server's
     * refusal for a bad pair of phone and password.
     */
    private static final String NEW = "13700137000", WRONG = "Wrong phone number or password";

    /** Clicks, then waits for the toast the click brings, from the screen or the server's reply. */
    private static String answer(Activity activity, int id) {
        // Earlier toasts are cleared so that the toast awaited is the one this click brings.
        ShadowToast.reset();
        click(activity, id);
        return awaitToast();
    }

    /** Signs in on a new sign-in screen and gives the toast of the refusal. */
    private static String refused(String phone, String password, String role) {
        LoginActivity login = open(LoginActivity.class);
        ((TextView) login.findViewById(R.id.tx_type)).setText(role);
        type(login, R.id.edt_account, phone);
        type(login, R.id.det_psw, password);
        String toast = answer(login, R.id.bt_login);
        // A refusal must leave the screen open and the "login" flag unset.
        assertFalse(login.isFinishing() || (boolean) SpfUtils.get(login, "login", false));
        return toast;
    }

    /** Asks for a code on a register or reset screen; the code the server sent. */
    private static String code(Activity activity, String phone) {
        type(activity, R.id.edt_phone, phone);
        assertEquals("发送成功", answer(activity, R.id.tx_code));
        // Reading the code the backend sent lets a test type the real one.
        return Backend.lastCode(phone);
    }

    @Test
    public void signInWithRoleChoiceAndChecks() {
        LoginActivity login = open(LoginActivity.class);
        // Empty fields are checked in order: the account first, then the password.
        assertEquals("请输入账号", answer(login, R.id.bt_login));
        type(login, R.id.edt_account, TEACHER);
        assertEquals("请输入密码", answer(login, R.id.bt_login));
        // The role chooser receives the current role in "type". The test then replays the
        // chooser's result to the sign-in screen.
        click(login, R.id.tx_type);
        Intent choose = started(login);
        assertEquals("学生", choose.getStringExtra("type"));
        Activity chooser = open(ChooseActivty.class, choose);
        click(chooser, R.id.lay_teacher);
        assertTrue(chooser.isFinishing());
        shadowOf(login).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("教师", text(login, R.id.tx_type));
        type(login, R.id.det_psw, "teacher12");
        assertEquals(WRONG, answer(login, R.id.bt_login));
        assertFalse(login.isFinishing());
        type(login, R.id.det_psw, TEACHER_PSW);
        // another screen asks for the network client before the sign-in request has gone out
        ExecutorService io = Executors.newSingleThreadExecutor();
        CountDownLatch held = new CountDownLatch(1);
        io.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.from(io));
        try {
            click(login, R.id.bt_login);
            RetrofitClient.getInstance(login);
            // Releasing the latch lets the queued sign-in run.
            held.countDown();
            idleUntil(login::isFinishing);
        } finally {
            // Resetting the hooks gives later tests the normal io scheduler.
            RxJavaHooks.reset();
        }
        assertTrue("the session cookie was not kept", ((String) SpfUtils.get(login, "cookie", "")).contains("SESSION="));
        assertTrue((boolean) SpfUtils.get(login, "login", false));
        assertEquals("Wang Hua", SpfUtils.get(login, "nick", ""));
    }

    @Test
    public void registerThenSignIn() {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.edt_phone, "1370013700");
        assertEquals("请输入正确手机号", answer(register, R.id.tx_code));
        String code = code(register, NEW);
        assertFalse("the phone number went over plain http", Backend.cleartext("common/account/sign/verify"));
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown shows whole seconds, 60 right after sending and 59 one second later, and
        // keeps the button disabled.
        assertEquals("60秒", text(register, R.id.tx_code));
        assertFalse(register.findViewById(R.id.tx_code).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", text(register, R.id.tx_code));
        // Dropping the first digit leaves five digits, which trips the length check.
        type(register, R.id.edt_code, code.substring(1));
        assertEquals("请输入6位验证码", answer(register, R.id.bt_rigister));
        type(register, R.id.edt_code, code);
        assertEquals("请输入密码", answer(register, R.id.bt_rigister));
        type(register, R.id.edt_psw, "newpass1");
        assertEquals("注册成功,请登录", answer(register, R.id.bt_rigister));
        assertTrue(register.isFinishing());
        signIn(NEW, "newpass1", "学生");
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneSignsIn() {
        ForgetPswActivity reset = open(ForgetPswActivity.class);
        type(reset, R.id.edt_code, code(reset, STUDENT));
        type(reset, R.id.edt_psw, "fresh456");
        assertEquals("修改成功,请登录", answer(reset, R.id.bt_rigister));
        assertTrue(reset.isFinishing());
        // Once reset, the old password is refused.
        assertEquals(WRONG, refused(STUDENT, STUDENT_PSW, "学生"));
        signIn(STUDENT, "fresh456", "学生");
    }

    @Test
    public void signInRoleBranches() {
        // A role mismatch is refused in both directions with the server's own message.
        assertEquals("This is a teacher account", refused(TEACHER, TEACHER_PSW, "学生"));
        assertEquals("This is a student account", refused(STUDENT, STUDENT_PSW, "教师"));
        signInStudent();
        Activity any = open(LoginActivity.class);
        assertEquals(1, SpfUtils.get(any, "clientRoleType", 0));
        assertEquals(1, SpfUtils.get(any, "id", 0));
        assertEquals("学生", SpfUtils.get(any, "type", ""));
        assertTrue(((String) SpfUtils.get(any, "userInfo", "")).contains("Lily Chen"));
    }

    @Test
    public void registerAndResetChecks() {
        RegisterActivity register = open(RegisterActivity.class);
        // The first number has a second digit of 2, and the second has 12 digits. Both are refused
        // for their format.
        for (String phone : new String[]{"12800138000", "138001380001"}) {
            type(register, R.id.edt_phone, phone);
            assertEquals(phone, "请输入正确手机号", answer(register, R.id.tx_code));
        }
        type(register, R.id.edt_phone, STUDENT);
        assertEquals("This phone number is already registered", answer(register, R.id.tx_code));
        String code = code(register, NEW);
        // This picks a six-digit code sure to differ from the one sent.
        type(register, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.edt_psw, "newpass1");
        assertEquals("Wrong verification code", answer(register, R.id.bt_rigister));
        assertFalse(register.isFinishing());
        // A failed register leaves no account, so signing in with NEW is refused.
        assertEquals(WRONG, refused(NEW, "newpass1", "学生"));

        ForgetPswActivity reset = open(ForgetPswActivity.class);
        // A well-formed number that has no account.
        type(reset, R.id.edt_phone, "13600136000");
        assertEquals("No account uses this phone number", answer(reset, R.id.tx_code));
        code = code(reset, STUDENT);
        type(reset, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        type(reset, R.id.edt_psw, "fresh456");
        assertEquals("Wrong verification code", answer(reset, R.id.bt_rigister));
        assertFalse(reset.isFinishing());
        // A failed reset leaves the student's sign-in working.
        signInStudent();
    }
}
