/*
 * Covers a member's own lists: red envelopes and prizes. The envelope tests join activities
 * through the API first, then check the total, the order, paging at the end of the list, and
 * refreshing without doubling rows, including fetches that fail offline. The prize tests sign in
 * two known members, one whose prizes come decrypted and one whose prizes come as plain JSON, and
 * check that a row opens its detail with the image. end() and text() drive and read the
 * RecyclerView.
 */
package cn.fennoto.lanci.features.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.TestSupport;
import cn.fennoto.lanci.features.activity.prize.MyPrizeActivity;
import cn.fennoto.lanci.features.activity.prize.MyPrizeDetailActivity;
import cn.fennoto.lanci.features.activity.redenvelope.MyRedPackageActivity;
import cn.fennoto.lanci.module.Prize;
import cn.fennoto.lanci.module.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import static cn.fennoto.lanci.features.activity.JoinTest.join;
import static cn.fennoto.lanci.features.activity.JoinTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the whole list is on it and its end is reached. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MemberActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void redEnvelopesShowServerTotalAndList() throws Exception {
        UserInfo user = TestSupport.signIn(TestSupport.newMember("pw"), "pw");
        // Two joins in order, so the second one is the newer envelope.
        String first = join(user, "5"), second = join(user, "6");
        MyRedPackageActivity a = start(MyRedPackageActivity.class, null, null);
        RecyclerView list = a.findViewById(R.id.my_red_package_list);
        TextView total = a.findViewById(R.id.my_red_package_count);
        // Both the rows and the total come from the server, so the test waits for both.
        TestSupport.waitFor(() -> list.getChildCount() == 2 && total.length() > 0);
        // BigDecimal adds the decimal strings without float rounding, for example "1.20" + "3.05"
        // = "4.25", to match the total the screen shows.
        assertEquals(new BigDecimal(first).add(new BigDecimal(second)).toString(), total.getText().toString());
        assertEquals(second, text(list, 0, R.id.my_red_package_amount)); // newest first
        // The older join, activity "5", is the second row.
        assertEquals("实木地板特价专场", text(list, 1, R.id.my_red_package_name));
    }

    @Test
    public void redEnvelopesPageAtTheEndAndRefreshWithoutDoubling() throws Exception {
        UserInfo user = TestSupport.signIn(TestSupport.newMember("pw"), "pw");
        // Eleven envelopes: a full first page of ten and one on page two.
        for (int id = 1; id <= 11; id++) join(user, String.valueOf(id));
        MyRedPackageActivity a = start(MyRedPackageActivity.class, null, null);
        RecyclerView list = a.findViewById(R.id.my_red_package_list);
        SwipeRefreshLayout refresh = a.findViewById(R.id.my_red_package_refresh);
        TestSupport.waitFor(() -> list.getChildCount() == 10);
        TestSupport.offline(() -> {
            end(list);
            // The failed page-two request still ends the refreshing state, which is all the
            // offline step waits for.
            TestSupport.waitFor(() -> !refresh.isRefreshing());
            return null;
        });
        end(list); // the failed page 2 again
        // 11 rows show that the failed page was asked for again and added.
        TestSupport.waitFor(() -> list.getChildCount() == 11);

        TestSupport.offline(() -> {
            TestSupport.pull(refresh); // fails: the emptied list shows no rows
            TestSupport.waitFor(() -> !refresh.isRefreshing() && list.getChildCount() == 0);
            return null;
        });
        TestSupport.pull(refresh);
        // An adapter count of 10, not 20 or 11, shows the refresh reloaded page one in place of
        // the old rows.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() == 10);
    }

    @Test
    public void securePrizesAreDecodedAndARowOpensItsDetail() throws Exception {
        // This known member's prizes come encrypted and must be decrypted before they are parsed.
        TestSupport.signIn("13800000002", "654321"); // Secure "1"
        MyPrizeActivity a = start(MyPrizeActivity.class, null, null);
        ListView list = a.findViewById(R.id.my_prize_list);
        TestSupport.waitFor(() -> list.getCount() == 2);
        assertEquals("床品四件套", ((Prize) list.getItemAtPosition(0)).getPrizeName());

        shadowOf(list).performItemClick(1);
        // Builds the detail screen from the intent the row click started, carrying whatever extras
        // the list put in it.
        MyPrizeDetailActivity d = Robolectric.buildActivity(MyPrizeDetailActivity.class, JoinTest.next(a, MyPrizeDetailActivity.class)).setup().get();
        assertEquals("收纳箱", ((TextView) d.findViewById(R.id.my_prize_detail_name)).getText().toString());
        // The detail image is taken from the prize's image path on the server.
        TestSupport.waitFor(() -> JoinTest.pixel(d.findViewById(R.id.my_prize_detail_icon)) == JoinTest.color("/img/prize/4.png"));
    }

    @Test
    public void plainPrizesAreReadAsJson() throws Exception {
        // This known member's prizes come as plain JSON, which must be parsed without decrypting.
        TestSupport.signIn("13800000001", "123456"); // Secure "0"
        MyPrizeActivity a = start(MyPrizeActivity.class, null, null);
        ListView list = a.findViewById(R.id.my_prize_list);
        SwipeRefreshLayout refresh = a.findViewById(R.id.my_prize_refresh);
        TestSupport.waitFor(() -> list.getCount() == 2 && !refresh.isRefreshing());
        assertEquals("智能插座", ((Prize) list.getItemAtPosition(1)).getPrizeName());

        TestSupport.pull(refresh);
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        // Still 2 after the refresh, so the reloaded rows replaced the old ones instead of being
        // added to them.
        assertEquals(2, list.getCount());
    }

    /** A scroll that comes to rest with the last row in view. */
    private static void end(RecyclerView list) {
        // A one-pixel scroll starts a scroll; stopScroll ends it at once, so the scroll state goes
        // back to idle without waiting for an animation.
        list.smoothScrollBy(0, 1);
        list.stopScroll();
    }

    private static String text(RecyclerView list, int row, int id) {
        // getChildAt indexes the rows laid out on screen. They match adapter positions here only
        // because the tall screen shows the list unscrolled from its top.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
