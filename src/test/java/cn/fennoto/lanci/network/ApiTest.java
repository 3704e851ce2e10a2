/*
 * Robolectric tests that call each Api endpoint against the server started by TestSupport. Every
 * call blocks on its RxJava observable with a 10-second timeout. A refusal is read as the message
 * of the cause of the exception the blocking call throws. Member data (login, info, joins, red
 * envelopes) arrives as AES-encoded JSON and goes through AESUtils.decode before Gson. Prize
 * content is encoded or plain according to the response's secure flag, while news and activity
 * details are plain. Some tests use members already on the server, and others register fresh
 * phones so that earlier runs do not collide.
 */
package cn.fennoto.lanci.network;

import cn.fennoto.lanci.TestSupport;
import cn.fennoto.lanci.common.Base;
import cn.fennoto.lanci.module.ActivityJoin;
import cn.fennoto.lanci.module.ActivityList;
import cn.fennoto.lanci.module.News;
import cn.fennoto.lanci.module.Prize;
import cn.fennoto.lanci.module.RedEnvelopes;
import cn.fennoto.lanci.module.RedEnvelopesTotal;
import cn.fennoto.lanci.module.UserInfo;
import cn.fennoto.lanci.utils.AESUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private final Api api = Api.get();
    private final Gson gson = new Gson();
    /**
     * The address from TestSupport; image URLs are expected to start with it followed by "/img/".
     */
    private String server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    private static <T> T call(Observable<T> observable) {
        // single() requires exactly one emission. The timeout makes a call that never answers fail
        // after 10 seconds instead of hanging the test.
        return observable.timeout(10, TimeUnit.SECONDS).toBlocking().single();
    }

    /** The message the call fails with. */
    private static String refusal(Observable<?> observable) {
        try {
            call(observable);
        } catch (RuntimeException e) {
            // The server's refusal text is expected as the cause of the RuntimeException thrown by
            // the blocking call.
            return e.getCause().getMessage();
        }
        // Reaching this point means the call succeeded, which fails the test.
        fail("not refused");
        return null;
    }

    private UserInfo login(String name, String password) {
        // Login content is the member as AES-encoded JSON.
        return gson.fromJson(AESUtils.decode(call(api.login(name, password)).getContent()), UserInfo.class);
    }

    @Test
    public void accountRulesAndRefusals() {
        // The verification code comes back as plain content of exactly six digits.
        String code = call(api.getVerificationCode("13900000001")).getContent();
        assertTrue(code.matches("\\d{6}"));

        call(api.register("13900000001", "pw1"));
        // A second registration of the same phone is refused, whatever the password.
        assertEquals("该手机号已注册", refusal(api.register("13900000001", "other")));
        assertEquals("密码错误", refusal(api.login("13900000001", "wrong")));
        assertEquals("用户不存在", refusal(api.login("13900000999", "pw1")));

        UserInfo user = login("13900000001", "pw1");
        assertEquals("13900000001", user.getLoginName());
        // A fresh member has an empty nickname, not null.
        assertEquals("", user.getNickName());

        // A wrong old password is refused. After a change the old password no longer logs in, and
        // a reset by phone needs no old password but keeps the same member id.
        assertEquals("原密码错误", refusal(api.updateMemberPassword(user.getId(), "wrong", "pw2")));
        call(api.updateMemberPassword(user.getId(), "pw1", "pw2"));
        assertEquals("密码错误", refusal(api.login("13900000001", "pw1")));
        call(api.resetMemberPassword("13900000001", "pw3"));
        assertEquals(user.getId(), login("13900000001", "pw3").getId());
    }

    @Test
    public void updateMemberStoresFieldsAndAvatar() throws Exception {
        UserInfo user = login("13800000001", "123456");
        // The avatar is sent as a data URL, and the gender and birthday strings are stored as
        // given.
        call(api.updateMember(user.getId(), user.getLoginName(), "新昵称", "张三", "data:image/png;base64,aGVsbG8=", "0", "2000-01-02"));
        UserInfo updated = gson.fromJson(AESUtils.decode(call(api.getMemberInfo(user.getId())).getContent()), UserInfo.class);
        assertEquals("新昵称", updated.getNickName());
        assertEquals("2000-01-02", updated.getBirthday());
        assertTrue(updated.getAvatar().startsWith(server + "/img/"));
        // The server saves the data URL's payload under its /img/ path, and fetching that URL
        // returns the payload decoded.
        assertEquals("hello", NetClient.get().get(updated.getAvatar()));

        // An empty avatar keeps the stored one.
        call(api.updateMember(user.getId(), user.getLoginName(), "再改", "张三", "", "1", "2000-01-02"));
        UserInfo again = gson.fromJson(AESUtils.decode(call(api.getMemberInfo(user.getId())).getContent()), UserInfo.class);
        assertEquals(updated.getAvatar(), again.getAvatar());
        assertEquals("再改", again.getNickName());
        // An unknown id is refused rather than answered with an empty member.
        assertEquals("用户不存在", refusal(api.getMemberInfo("999")));
    }

    @Test
    public void newsPagesEndAndDetailIsHandedOn() {
        List<News.ContentEntity> first = call(api.getNewsListData("654", "10", "1")).getContent();
        List<News.ContentEntity> second = call(api.getNewsListData("654", "10", "2")).getContent();
        // Page size 10: page 1 is full, page 2 is partly filled and page 3 is empty. The first
        // list therefore holds between 11 and 19 items.
        assertEquals(10, first.size());
        assertTrue(second.size() > 0 && second.size() < 10);
        assertNotEquals(first.get(0).getId(), second.get(0).getId());
        assertTrue(call(api.getNewsListData("654", "10", "3")).getContent().isEmpty());
        // A different first argument gives a list with a different first item.
        assertNotEquals(first.get(0).getId(), call(api.getNewsListData("655", "10", "1")).getContent().get(0).getId());

        Base detail = call(api.getNewsInfoDetail(first.get(1).getId()));
        // News detail content is plain JSON of a single entry, not AES-encoded.
        News.ContentEntity entry = gson.fromJson(detail.getContent(), News.ContentEntity.class);
        assertEquals(first.get(1).getTitle(), entry.getTitle());
        assertTrue(entry.getImageUrl().startsWith(server + "/img/"));
        assertEquals("资讯不存在", refusal(api.getNewsInfoDetail("0")));
    }

    @Test
    public void homeCityFromIpToActivities() {
        String ip = call(api.getIp());
        // The server sees the test's request as coming from the loopback address.
        assertEquals("127.0.0.1", ip);
        String cityName = call(api.getCity(ip)).getRetData().getCity();
        // The IP lookup gives a city name, and the name gives the city id that every later call
        // here uses.
        String cityId = call(api.getCurrentCityInfo(cityName)).getContent().getId();

        assertTrue(call(api.getHomeActivityListData(cityId)).getContent().size() > 0);
        String bannerUrl = call(api.getHomeOfflineActivityListData(cityId)).getContent().get(0).getImageUrl().get(0).getUrl();
        assertTrue(bannerUrl.startsWith(server + "/img/"));
        assertTrue(call(api.getCarouselList("664")).getContent().size() > 0);

        boolean listed = false;
        for (cn.fennoto.lanci.module.CityList.ContentEntity c : call(api.getCityListData()).getContent()) {
            // The city found from the IP must appear among the listed cities.
            listed |= c.getName().equals(cityName);
        }
        assertTrue(listed);

        List<ActivityList.ContentEntity> page1 = call(api.getActivityListData(cityId, "10", "1")).getContent();
        List<ActivityList.ContentEntity> page2 = call(api.getActivityListData(cityId, "10", "2")).getContent();
        assertEquals(10, page1.size());
        assertTrue(page2.size() > 0);
        // With pages of 10, the city has between 11 and 20 activities.
        assertTrue(call(api.getActivityListData(cityId, "10", "3")).getContent().isEmpty());
        boolean form = false;
        for (ActivityList.ContentEntity a : page1) {
            // At least one activity on page 1 has category "913", and every one belongs to the
            // looked-up city.
            form |= "913".equals(a.getCategory());
            assertEquals(cityId, a.getCity());
        }
        assertTrue(form);
        assertEquals(page2.get(0).getTitle(), call(api.getActivityInfoDetail(page2.get(0).getId())).getContent().getTitle());
        assertEquals("活动不存在", refusal(api.getActivityInfoDetail("0")));
    }

    @Test
    public void joinThenTotalAndListAndSecondJoinRefused() {
        call(api.register("13900000002", "pw"));
        UserInfo user = login("13900000002", "pw");
        // The first join of activity 2 by member id with an empty phone returns the red envelope
        // as AES-encoded JSON; its value lies between 1 and 20.
        ActivityJoin join = gson.fromJson(AESUtils.decode(call(api.joinActivity(user.getId(), "2", "")).getContent()), ActivityJoin.class);
        double value = Double.parseDouble(join.getRedenvelopesVal());
        assertTrue(value >= 1 && value <= 20);
        assertEquals("您已参加过该活动", refusal(api.joinActivity(user.getId(), "2", "")));
        // By phone, the same person is known by the member's phone.
        assertEquals("您已参加过该活动", refusal(api.joinActivity("", "2", "13900000002")));

        ActivityJoin second = gson.fromJson(AESUtils.decode(call(api.joinActivity("", "4", "13900000002")).getContent()), ActivityJoin.class);
        RedEnvelopesTotal total = gson.fromJson(AESUtils.decode(call(api.getMemberTotalRedenvelopes(user.getId())).getContent()), RedEnvelopesTotal.class);
        // The second join, by phone, is credited to the same member, so the total equals the two
        // values added, within 0.001.
        assertEquals(value + Double.parseDouble(second.getRedenvelopesVal()), Double.parseDouble(total.getTotal()), 0.001);

        List<RedEnvelopes> list = gson.fromJson(AESUtils.decode(call(api.getMemberRedenvelopesListData(user.getId(), "10", "1")).getContent()),
                new TypeToken<List<RedEnvelopes>>() {
                }.getType());
        // Two joins give two envelopes, and the later join (activity 4) comes first.
        assertEquals(2, list.size());
        assertEquals(call(api.getActivityInfoDetail("4")).getContent().getTitle(), list.get(0).getActivityName());
        assertEquals(second.getRedenvelopesVal(), list.get(0).getAmount());
        // Even an empty page is AES-encoded and decodes to "[]".
        assertEquals("[]", AESUtils.decode(call(api.getMemberRedenvelopesListData(user.getId(), "10", "2")).getContent()));

        // A phone that no member has joins on its own, once.
        call(api.joinActivity("", "2", "13700000000"));
        assertEquals("您已参加过该活动", refusal(api.joinActivity("", "2", "13700000000")));
    }

    @Test
    public void prizesPlainOrAesAsTheMemberIsSetAndDetailIsHandedOn() {
        // Each row holds a phone, a password and the secure flag expected for that member. The
        // first member gets plain content ("0") and the second AES-encoded content ("1").
        for (String[] account : new String[][]{{"13800000001", "123456", "0"}, {"13800000002", "654321", "1"}}) {
            String id = login(account[0], account[1]).getId();
            Base base = call(api.getMemberPrizesListData(id, "10", "1"));
            assertEquals(account[2], base.getSecure());
            String json = "1".equals(base.getSecure()) ? AESUtils.decode(base.getContent()) : base.getContent();
            List<Prize> prizes = gson.fromJson(json, new TypeToken<List<Prize>>() {
            }.getType());
            assertTrue(prizes.size() > 0);
            for (Prize prize : prizes) {
                // Every prize listed belongs to the member asked for.
                assertEquals(id, prize.getEmpId());
            }
            Base detail = call(api.getMemberPrizesDetail(prizes.get(0).getId()));
            // The detail follows its own secure flag, decoded the same way as the list.
            String text = "1".equals(detail.getSecure()) ? AESUtils.decode(detail.getContent()) : detail.getContent();
            assertEquals(prizes.get(0).getPrizeName(), gson.fromJson(text, Prize.class).getPrizeName());
        }
    }

    @Test
    public void formsAreStoredWithAMessage() {
        // Each form succeeds with a fixed message in returnInfo, not in content.
        assertEquals("报名成功，请保持电话畅通", call(api.applyJoinActivity("李四", "13900000003", "杭州西湖区", "")).getReturnInfo());
        assertEquals("提交成功，我们会尽快与您联系",
                call(api.issueFeedBack("李四", "13900000003", "浙江", "杭州", "西湖区", "文三路", "")).getReturnInfo());
        // Feedback with an empty name and an empty phone is refused.
        assertEquals("姓名和电话不能为空", refusal(api.issueFeedBack("", "", "浙江", "杭州", "西湖区", "", "")));
    }
}
