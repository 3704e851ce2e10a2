/*
 * Covers joining an activity: the detail screen with a member signed in, the phone-and-code screen
 * without one, and the result screen that shows the red envelope value. Each test starts its
 * screen through start() and reads the next screen it opens through next(). Results are checked
 * against the server's own data through join() and envelopes(), which call Api synchronously and
 * decrypt the reply with AESUtils. pixel() and color() tell whether an image from the server has
 * reached an ImageView.
 */
package cn.fennoto.lanci.features.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.TestSupport;
import cn.fennoto.lanci.features.activity.list.ActivityListConnectActivity;
import cn.fennoto.lanci.features.activity.list.ActivityListDetailActivity;
import cn.fennoto.lanci.features.activity.list.ActivityListResponseActivity;
import cn.fennoto.lanci.features.activity.redenvelope.MyRedPackageActivity;
import cn.fennoto.lanci.features.authentication.login.LoginActivity;
import cn.fennoto.lanci.features.authentication.register.RegisterActivity;
import cn.fennoto.lanci.module.ActivityJoin;
import cn.fennoto.lanci.module.RedEnvelopes;
import cn.fennoto.lanci.module.UserInfo;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.AESUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test gets a fresh application and preferences, so no member is signed in unless the test
 * signs one in.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void detailShowsActivityAndJoinsMember() throws Exception {
        // A member new to the server, so its red envelope list starts empty.
        UserInfo user = TestSupport.signIn(TestSupport.newMember("pw"), "pw");
        ActivityListDetailActivity a = start(ActivityListDetailActivity.class, "id", "1");
        TextView content = a.findViewById(R.id.content);
        // Waits for both the text and the icon, since they come from separate loads.
        TestSupport.waitFor(() -> content.length() > 0 && pixel(a.findViewById(R.id.activity_list_detail_icon)) == color("/img/activity/1-1.png"));
        assertEquals("全屋定制团购会，到场签到即可抽取红包，名额有限。", content.getText().toString());

        a.findViewById(R.id.activity_list_detail_submit).performClick();
        // The detail screen closes itself after a successful join.
        TestSupport.waitFor(a::isFinishing);
        Intent result = next(a, ActivityListResponseActivity.class);
        List<RedEnvelopes> envelopes = envelopes(user.getId());
        // Exactly one envelope, for activity "1", proves the click joined once with the signed-in
        // member's phone.
        assertEquals(1, envelopes.size());
        assertEquals("1", envelopes.get(0).getActivityId());
        assertEquals(user.getPhone(), envelopes.get(0).getPhone());
        // The result screen shows the same amount the server recorded.
        assertEquals(envelopes.get(0).getAmount(), result.getStringExtra("value"));
    }

    @Test
    public void detailWithoutMemberOpensJoinByPhone() {
        // No member is stored, so the button cannot join directly and opens the phone screen
        // instead, passing the activity id on.
        ActivityListDetailActivity a = start(ActivityListDetailActivity.class, "id", "2");
        a.findViewById(R.id.activity_list_detail_submit).performClick();
        assertEquals("2", next(a, ActivityListConnectActivity.class).getStringExtra("id"));
    }

    @Test
    public void joinByPhoneWithTheSentCode() throws Exception {
        ActivityListConnectActivity a = start(ActivityListConnectActivity.class, "id", "4");
        Button send = a.findViewById(R.id.activity_list_connect_submit_code);
        EditText code = a.findViewById(R.id.activity_list_connect_input_code);
        ((EditText) a.findViewById(R.id.activity_list_connect_input_account)).setText(TestSupport.freshPhone());
        send.performClick();
        // Once the code is sent, the send button is disabled and shows a countdown such as "(59)".
        TestSupport.waitFor(() -> !send.isEnabled());
        assertTrue(send.getText().toString().matches("\\(\\d+\\)"));

        // getTag() holds the code the request returned, available to the test.
        code.setText((String) code.getTag()); // the code the text message brings
        a.findViewById(R.id.activity_list_connect_submit).performClick();
        TestSupport.waitFor(a::isFinishing);
        // A value with two decimals, such as "3.50", means the join went through.
        assertTrue(next(a, ActivityListResponseActivity.class).getStringExtra("value").matches("\\d+\\.\\d\\d"));
    }

    @Test
    public void joinByPhoneRefusesBadPhoneAndWrongCodeAndLinksAccounts() throws Exception {
        ActivityListConnectActivity a = start(ActivityListConnectActivity.class, "id", "4");
        EditText account = a.findViewById(R.id.activity_list_connect_input_account);
        EditText code = a.findViewById(R.id.activity_list_connect_input_code);
        Button send = a.findViewById(R.id.activity_list_connect_submit_code);
        // Both buttons check the phone before any request: first that it is present, then that it
        // is valid; the 10-digit number fails the second check.
        send.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        account.setText("1380000000");
        a.findViewById(R.id.activity_list_connect_submit).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        send.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Three toasts in total show that each click was refused on its own.
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog()); // no request started
        assertTrue(send.isEnabled());

        account.setText(TestSupport.freshPhone());
        send.performClick();
        TestSupport.waitFor(() -> code.getTag() != null);
        // Adding a digit to the sent code makes it wrong.
        code.setText(code.getTag() + "0");
        a.findViewById(R.id.activity_list_connect_submit).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the screen open so the member can retry.
        assertTrue(!a.isFinishing());

        a.findViewById(R.id.register).performClick();
        next(a, RegisterActivity.class);
        a.findViewById(R.id.activity_list_connect_login).performClick();
        next(a, LoginActivity.class);
    }

    @Test
    public void resultShowsValueAndLeadsToRedEnvelopesOrLogin() {
        // The value extra is shown as it is, without parsing.
        ActivityListResponseActivity a = start(ActivityListResponseActivity.class, "value", "6.66");
        assertEquals("6.66", ((TextView) a.findViewById(R.id.activity_list_response_count)).getText().toString());
        a.findViewById(R.id.activity_list_response_submit).performClick();
        // With no member stored, the button leads to login; after signIn saves a member, the same
        // button leads to the member's red envelopes.
        next(a, LoginActivity.class);
        TestSupport.signIn("13800000001", "123456");
        a.findViewById(R.id.activity_list_response_submit).performClick();
        next(a, MyRedPackageActivity.class);
    }

    /** Starts a screen with one extra, as its caller does, and runs its delayed first requests. */
    static <A extends Activity> A start(Class<A> screen, String key, String value) {
        // A null key starts the screen with no extras, as callers that pass nothing do.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) intent.putExtra(key, value);
        A a = Robolectric.buildActivity(screen, intent).setup().get();
        // Moves the main looper clock on 300 ms, so messages a screen posts with a delay of up to
        // 300 ms during its start run before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return a;
    }

    /** The screen {@code a} started last, checked to be {@code screen}. */
    static Intent next(Activity a, Class<?> screen) {
        // This pops the intent. A second call returns the next one started, and returns null if
        // none was started, which fails on the following line.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The red envelope value the server gives the member for joining. */
    static String join(UserInfo user, String activityId) {
        // Joins through Api directly, bypassing any screen, and reads the envelope value from the
        // decrypted JSON reply.
        String json = AESUtils.decode(Api.get().joinActivity(user.getId(), activityId, user.getPhone()).toBlocking().first().getContent());
        return new Gson().fromJson(json, ActivityJoin.class).getRedenvelopesVal();
    }

    static List<RedEnvelopes> envelopes(String userId) {
        // Reads the member's envelopes straight from the server, decrypting the reply and parsing
        // it as a JSON array.
        String json = AESUtils.decode(Api.get().getMemberRedenvelopesListData(userId, "10", "1").toBlocking().first().getContent());
        return new Gson().fromJson(json, new TypeToken<List<RedEnvelopes>>() {
        }.getType());
    }

    /** A pixel of the image shown, 0 while none is loaded. */
    static int pixel(ImageView view) {
        // Pixel (1, 1) stands for the whole image, and anything other than a BitmapDrawable, such
        // as a placeholder, counts as not loaded.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) : 0;
    }

    /** The colour the stand-in server paints the image at {@code path} in. */
    static int color(String path) {
        // & binds before |, so the masked low bits of the path's hash are ORed onto a constant
        // whose top byte is 0xff. The result is always fully opaque, and never 0, the value
        // pixel() gives while no image is loaded.
        return 0xff404040 | path.hashCode() & 0xbfbfbf;
    }

}
