/*
 * Drives the sign-in, registration, forgotten-password and change-password screens end to end
 * under Robolectric and checks each outcome against the server through Api. Each test builds a
 * screen, fills its fields with type, presses buttons with click, and follows the intent the
 * screen started with next, which both checks that intent's target class and builds the started
 * activity. Asynchronous outcomes are awaited through TestSupport.waitFor or waitToast before
 * asserting. Server state is then read back with loginRefusal or signIn, so a test proves that the
 * account really changed, not just that the screen reacted.
 */
package cn.fennoto.lanci.features.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.TestSupport;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.features.authentication.change.ChangePwdActivity;
import cn.fennoto.lanci.features.authentication.forget.ForgetPwdActivity;
import cn.fennoto.lanci.features.authentication.login.LoginActivity;
import cn.fennoto.lanci.features.authentication.register.RegisterActivity;
import cn.fennoto.lanci.features.home.MainActivity;
import cn.fennoto.lanci.features.user.SetupActivity;
import cn.fennoto.lanci.network.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.fennoto.lanci.TestSupport.freshPhone;
import static cn.fennoto.lanci.TestSupport.newMember;
import static cn.fennoto.lanci.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    @Before
    public void setUp() {
        // Called before every test, so each case starts from whatever TestSupport.server() sets
        // up.
        TestSupport.server();
    }

    /** The server's refusal of this pair, or null when it logs in. */
    static String loginRefusal(String phone, String pwd) {
        // The blocking first() turns the login observable into a plain call, so a refusal surfaces
        // here as an exception.
        try {
            Api.get().login(phone, pwd).toBlocking().first();
            return null;
        } catch (RuntimeException e) {
            // The server's refusal is carried as the cause of the RuntimeException, and its
            // message is the value returned, as in the "user does not exist" check in
            // registerRefusals.
            return e.getCause().getMessage();
        }
    }

    /** The activity the screen started, checked for its class and built from that intent. */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second next on
        // the same screen sees the following start. The screen must already have started
        // something.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume with the very intent it
        // was started with, so its extras are present.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Sets the text directly without simulating keystrokes, so any earlier text in the field is
     * replaced.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Idles after, so ButterKnife's debouncing (a static flag set back by a post) takes the next click. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Running the main looper's posted work also lets any main-thread callbacks queued by the
        // click run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitToast(String text) throws Exception {
        // String.valueOf turns a missing toast into the text "null", so the comparison never
        // throws while nothing has been shown yet.
        TestSupport.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void login() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mine button is pressed with a plain performClick and no idle, because only the
        // started intent is needed here.
        home.findViewById(R.id.mine).performClick();
        LoginActivity login = next(home, LoginActivity.class);
        type(login, R.id.login_input_account, "13800000001");
        type(login, R.id.login_input_pwd, "123456");
        click(login, R.id.login_submit);
        // peek leaves the intent in the queue, so the next line can still take it through next().
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
        // After a successful login, Info holds the account's id and login name, which are read
        // back through the login activity's context.
        assertEquals("1", Info.getId(login));
        assertEquals("13800000001", Info.getLoginName(login));
    }

    @Test
    public void loginRefusalsAndLinks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row is account, password and expected toast. It covers an empty phone, an empty
        // password and a wrong password, all typed into the same screen one after another.
        String[][] cases = {{"", "123456", "手机号不能为空"}, {"13800000001", "", "密码不能为空"}, {"13800000001", "wrong", "密码错误"}};
        for (String[] c : cases) {
            type(login, R.id.login_input_account, c[0]);
            type(login, R.id.login_input_pwd, c[1]);
            click(login, R.id.login_submit);
            waitToast(c[2]);
        }
        // None of the attempts stored an id, and none of them started another screen.
        assertEquals("", Info.getId(login));
        assertNull(shadowOf(login).getNextStartedActivity());
        shadowOf(login).clickMenuItem(R.id.action_register);
        next(login, RegisterActivity.class);
        // The forget-password link is a view, unlike register, which is a toolbar menu item and so
        // needs clickMenuItem.
        click(login, R.id.login_forget_pwd);
        next(login, ForgetPwdActivity.class);
    }

    @Test
    public void register() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login).clickMenuItem(R.id.action_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        // A phone number not used before, so registration cannot collide with an existing account.
        String phone = freshPhone();
        type(reg, R.id.register_input_account, phone);
        click(reg, R.id.register_submit_code);
        TextView codeButton = (TextView) reg.findViewById(R.id.register_submit_code);
        // The code button disables itself once a code has been requested, which marks the request
        // as done.
        TestSupport.waitFor(() -> !codeButton.isEnabled());
        // The button shows the countdown in brackets. It may already have ticked once by the time
        // it is read, so both (60) and (59) are accepted.
        assertTrue(codeButton.getText().toString().matches("\\((59|60)\\)"));
        // The code as the SMS brings it: what the server handed back
        type(reg, R.id.register_input_code, (String) reg.findViewById(R.id.register_input_code).getTag());
        type(reg, R.id.register_input_pwd, "pw1");
        click(reg, R.id.register_submit);
        // The screen finishing marks a successful registration.
        TestSupport.waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password proves the account exists on the server.
        assertEquals(phone, signIn(phone, "pw1").getLoginName());
    }

    @Test
    public void registerRefusals() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Ten digits, one short of a phone number, so the request is refused on the spot. No
        // dialog opens and the button stays enabled.
        type(reg, R.id.register_input_account, "1370000000");
        click(reg, R.id.register_submit_code);
        assertEquals("请输入正确等手机号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(reg.findViewById(R.id.register_submit_code).isEnabled());

        String phone = freshPhone();
        type(reg, R.id.register_input_account, phone);
        click(reg, R.id.register_submit_code);
        TestSupport.waitFor(() -> !reg.findViewById(R.id.register_submit_code).isEnabled());
        type(reg, R.id.register_input_code, "wrong");
        type(reg, R.id.register_input_pwd, "pw1");
        // The refusal is read right after the click, without waiting, so it must already be on
        // screen once the click and the looper idle have finished.
        click(reg, R.id.register_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
        // The refused registration left no account behind.
        assertEquals("用户不存在", loginRefusal(phone, "pw1"));
    }

    @Test
    public void forgotPassword() throws Exception {
        // newMember yields the phone of an account whose password is "old1".
        String phone = newMember("old1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_forget_pwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        type(forget, R.id.forget_pwd_input_account, phone);
        click(forget, R.id.forget_pwd_submit_code);
        TextView code = (TextView) forget.findViewById(R.id.forget_pwd_input_code);
        // The code field is filled in by the screen itself once the request returns, as six
        // digits, so the test types nothing there.
        TestSupport.waitFor(() -> code.getText().toString().matches("\\d{6}"));
        type(forget, R.id.forget_pwd_input_pwd, "new1");
        click(forget, R.id.forget_pwd_submit);
        TestSupport.waitFor(forget::isFinishing);
        // The new password now logs in, and the old one is refused.
        assertNull(loginRefusal(phone, "new1"));
        assertEquals("密码错误", loginRefusal(phone, "old1"));
    }

    @Test
    public void changePassword() throws Exception {
        String phone = newMember("old2");
        // The setup screen is built before signing in. The sign-in only has to be in place by the
        // time the change screen submits.
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        signIn(phone, "old2");
        click(setup, R.id.setup_change_pwd);
        ChangePwdActivity change = next(setup, ChangePwdActivity.class);
        type(change, R.id.change_pwd_input_pwd, "old2");
        type(change, R.id.change_pwd_input_new_pwd, "new2");
        type(change, R.id.change_pwd_input_pwd_confirm, "new2");
        click(change, R.id.change_pwd_submit);
        // A successful change starts the home screen. peek keeps the intent so that next() can
        // still check it.
        TestSupport.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        next(change, MainActivity.class);
        assertNull(loginRefusal(phone, "new2"));
        assertEquals("密码错误", loginRefusal(phone, "old2"));
    }

    @Test
    public void changePasswordRefusals() throws Exception {
        String phone = newMember("old3");
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        signIn(phone, "old3");
        type(change, R.id.change_pwd_input_pwd, "old3");
        type(change, R.id.change_pwd_input_new_pwd, "new3");
        // The confirmation differs from the new password, so the screen refuses without opening a
        // dialog.
        type(change, R.id.change_pwd_input_pwd_confirm, "other");
        click(change, R.id.change_pwd_submit);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Only the old password and the confirmation are retyped. The new password field still
        // holds "new3" from the first attempt.
        type(change, R.id.change_pwd_input_pwd, "wrong");
        type(change, R.id.change_pwd_input_pwd_confirm, "new3");
        click(change, R.id.change_pwd_submit);
        waitToast("原密码错误");
        // Neither refusal started a screen, and the old password still logs in, so the account is
        // unchanged.
        assertNull(shadowOf(change).getNextStartedActivity());
        assertNull(loginRefusal(phone, "old3"));
    }
}
