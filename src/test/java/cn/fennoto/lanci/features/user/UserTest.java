/*
 * Robolectric tests that drive the settings and profile screens through their views, against the
 * server that TestSupport starts before each test. Results are checked on the screen, on the
 * intents started, on toasts, and on the member as the server stores it; memberInfo fetches that
 * member and AES-decodes it. memberWithProfile stores a full profile through the Api before any
 * screen opens. openSettings reaches the settings screen the way a user does, and pickPhoto walks
 * the avatar flow: the permission request, the grant, the picker activity and the result handed
 * back.
 */
package cn.fennoto.lanci.features.user;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.TestSupport;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.features.authentication.change.ChangePwdActivity;
import cn.fennoto.lanci.features.home.MainActivity;
import cn.fennoto.lanci.module.UserInfo;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.AESUtils;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;

import static cn.fennoto.lanci.TestSupport.newMember;
import static cn.fennoto.lanci.TestSupport.signIn;
import static cn.fennoto.lanci.features.authentication.AuthenticationTest.click;
import static cn.fennoto.lanci.features.authentication.AuthenticationTest.next;
import static cn.fennoto.lanci.features.authentication.AuthenticationTest.type;
import static cn.fennoto.lanci.features.authentication.AuthenticationTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Before
    public void setUp() {
        // This runs before every test. Unlike ApiTest, these tests do not need the server address
        // it returns.
        TestSupport.server();
    }

    /** A fresh member with a stored profile and avatar, logged in: its id. */
    private static String memberWithProfile() {
        // newMember returns the phone of the new member, which also serves as its login name.
        String phone = newMember("pw");
        String id = signIn(phone, "pw").getId();
        // The profile is stored through the Api, blocking on the first emission. Gender "1" is
        // what later checks the man button, and "1995-6-7" is what shows year 1995 and day 7.
        Api.get().updateMember(id, phone, "小明", "王明", "data:image/png;base64,aGVsbG8=", "1", "1995-6-7").toBlocking().first();
        // The second sign-in comes after the update, so what signIn records is taken from the
        // updated member, including the avatar that profile() reads through Info.
        signIn(phone, "pw");
        return id;
    }

    private static UserInfo memberInfo(String id) {
        // The member's content arrives as AES-encoded JSON, so it is decoded before Gson maps it
        // onto UserInfo.
        return new Gson().fromJson(AESUtils.decode(Api.get().getMemberInfo(id).toBlocking().first().getContent()), UserInfo.class);
    }

    /** Settings as the app reaches it: 我的 on the home screen, then its 设置 item. */
    private static SetupActivity openSettings() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mine).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 2, 2);
        // next turns the activity that home started into the SetupActivity instance the tests use.
        return next(home, SetupActivity.class);
    }

    @Test
    public void settings() throws Exception {
        // A signed-in member is needed so that logout has an id to clear.
        signIn(newMember("pw"), "pw");
        SetupActivity setup = openSettings();
        click(setup, R.id.change_pwd_change_phone);
        // getNextStartedActivity takes the started intents in order, so each click is checked
        // before the next one.
        assertEquals(MyInfoActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        click(setup, R.id.setup_change_pwd);
        assertEquals(ChangePwdActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());

        click(setup, R.id.share);
        // Share starts a chooser that wraps an ACTION_SEND intent carrying the subject and the
        // text with its link.
        Intent chooser = shadowOf(setup).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("省心省力装修吧", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("下载装修吧,天天红包抢不停 http://203.0.113.1:8101/zxb/m/download", send.getStringExtra(Intent.EXTRA_TEXT));

        click(setup, R.id.logout);
        // After logout the stored id is the empty string and the home screen is started again.
        assertEquals("", Info.getId(setup));
        next(setup, MainActivity.class);
    }

    @Test
    public void profile() throws Exception {
        String id = memberWithProfile();
        // The avatar from before the edit is kept, so the test can prove that the upload replaced
        // it.
        String oldAvatar = Info.getAvatar(RuntimeEnvironment.getApplication());
        SetupActivity setup = openSettings();
        click(setup, R.id.change_pwd_change_phone);
        MyInfoActivity my = next(setup, MyInfoActivity.class);
        assertEquals("小明", ((TextView) my.findViewById(R.id.my_info_nickname_input)).getText().toString());
        assertEquals("王明", ((TextView) my.findViewById(R.id.my_info_realname_input)).getText().toString());
        // The stored gender "1" shows as the man radio button.
        assertEquals(R.id.man, ((RadioGroup) my.findViewById(R.id.my_info_gender)).getCheckedRadioButtonId());
        assertEquals("1995", ((TextView) my.findViewById(R.id.my_info_birth_year_text)).getText().toString());
        assertEquals("7", ((TextView) my.findViewById(R.id.my_info_birth_day_text)).getText().toString());

        click(my, R.id.my_info_birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in DatePickerDialog, so (2001, 2, 5) is 5 March: the month text
        // reads "3" and the saved birthday is "2001-3-5", with month and day not zero-padded.
        picker.updateDate(2001, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted after the positive button only runs once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", ((TextView) my.findViewById(R.id.my_info_birth_month_text)).getText().toString());

        // A real PNG in the pictures folder, where the picker stand-in looks
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture());
        pickPhoto(my);
        // The picked PNG comes back as a JPEG data URL in the image view's tag, so the app
        // re-encodes the photo.
        assertTrue(((String) my.findViewById(R.id.image).getTag()).startsWith("data:image/jpeg;base64,"));

        type(my, R.id.my_info_nickname_input, "新名");
        ((RadioGroup) my.findViewById(R.id.my_info_gender)).check(R.id.woman);
        click(my, R.id.my_info_submit);
        // The member is read back only after the success toast, so the save has reached the
        // server.
        waitToast("保存成功");
        UserInfo saved = memberInfo(id);
        assertEquals("新名", saved.getNickName());
        assertEquals("0", saved.getSex());
        assertEquals("2001-3-5", saved.getBirthday());
        // The server keeps an upload path, not the data URL, and the new path differs from the old
        // avatar.
        assertTrue(saved.getAvatar().contains("/img/upload/"));
        assertNotEquals(oldAvatar, saved.getAvatar());
    }

    /** The one file the picker stand-in lists. */
    private static File picture() {
        // The folder may not exist yet, hence mkdirs. Both profile tests write to the same a.png,
        // overwriting it.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, "a.png");
    }

    /** The avatar button, storage granted, the picker's first file taken. */
    private static void pickPhoto(MyInfoActivity my) {
        click(my, R.id.setup_avatar);
        // The avatar button must first ask for READ_EXTERNAL_STORAGE before any picker starts.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(my).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as an activity started for result. It is
        // taken off here, so that the next one read is the picker.
        shadowOf(my).getNextStartedActivityForResult(); // the permission request itself
        // The grant is delivered by calling the callback directly with request code 1.
        my.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(my).getNextStartedActivityForResult();
        // The picker is built from the app's own intent, so the extras the app set reach it.
        PhotoPickerActivity photos = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        ((ListView) photos.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // The picker's result code and intent are handed back to MyInfoActivity as the answer to
        // the same request.
        shadowOf(my).receiveResult(pick.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: a file that is no image gives no bitmap
    public void profileWithoutPermissionOrReadablePhoto() throws Exception {
        // This member has no stored profile, so its avatar is whatever the server gave at sign-in.
        String id = signIn(newMember("pw"), "pw").getId();
        String oldAvatar = Info.getAvatar(RuntimeEnvironment.getApplication());
        MyInfoActivity my = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        click(my, R.id.setup_avatar);
        shadowOf(my).getNextStartedActivityForResult(); // the permission request itself
        my.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial no picker is started.
        assertNull(shadowOf(my).getNextStartedActivityForResult());
        // a file that is no image: the avatar stays as it was
        Files.write(picture().toPath(), "no image".getBytes());
        pickPhoto(my);
        assertEquals("无法读取图片", ShadowToast.getTextOfLatestToast());
        // A photo that cannot be read leaves the tag null, so the save sends no new avatar.
        assertNull(my.findViewById(R.id.image).getTag());

        type(my, R.id.my_info_realname_input, "王小明");
        // Saving with no new photo changes the real name and leaves the stored avatar untouched.
        click(my, R.id.my_info_submit);
        waitToast("保存成功");
        UserInfo saved = memberInfo(id);
        assertEquals("王小明", saved.getRealName());
        assertEquals(oldAvatar, saved.getAvatar());
    }
}
