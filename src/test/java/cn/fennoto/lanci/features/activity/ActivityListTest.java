/*
 * Covers the activity list screen and the form behind one kind of activity. In the list tests, the
 * list gets a banner header and a first page of ten rows. They check that tapping a row opens the
 * form or the detail screen by the row's activity. Reaching the end loads page two, and after a
 * failure it loads again on the next scroll. Refreshing starts over from page one, with no rows
 * added twice. The form tests check image loading, a successful apply and the order of the
 * empty-field messages.
 */
package cn.fennoto.lanci.features.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.TestSupport;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.features.activity.content.FormActivity;
import cn.fennoto.lanci.features.activity.list.ActivityListActivity;
import cn.fennoto.lanci.features.activity.list.ActivityListDetailActivity;
import cn.fennoto.lanci.module.ActivityList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static cn.fennoto.lanci.features.activity.JoinTest.next;
import static cn.fennoto.lanci.features.activity.JoinTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the whole list is on it and its end is reached. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ActivityListTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // The list asks the server for activities of the stored city, so the city must be set
        // before the screen starts.
        Info.setCityId(RuntimeEnvironment.getApplication(), "330100"); // 杭州, as the home screen stores it
    }

    @Test
    public void listShowsBannerAndCityActivitiesAndOpensEachKind() throws Exception {
        ActivityListActivity a = start(ActivityListActivity.class, null, null);
        ListView list = a.findViewById(R.id.activity_list_list);
        // 11 entries: the banner header at position 0 plus ten rows from the first page.
        TestSupport.waitFor(() -> list.getCount() == 11); // banner header + page 1
        ViewGroup banner = a.findViewById(R.id.activity_list_banner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // Position 0 is the header, so position 3 is the third row. It carries id "3", which opens
        // the form, while the row at position 1, id "1", opens the detail screen.
        shadowOf(list).performItemClick(3); // category 913
        assertEquals("3", next(a, FormActivity.class).getStringExtra("id"));
        shadowOf(list).performItemClick(1);
        assertEquals("1", next(a, ActivityListDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void listPagesAtItsEndAndRefreshesFromPageOne() throws Exception {
        ActivityListActivity a = start(ActivityListActivity.class, null, null);
        ListView list = a.findViewById(R.id.activity_list_list);
        TestSupport.waitFor(() -> list.getCount() == 11);
        // With every request going to a closed port, the page-two request fails and the screen
        // shows its network error toast. The list stays at 11.
        TestSupport.offline(() -> {
            list.smoothScrollBy(1, 0); // a scroll with the last row in view
            TestSupport.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
        // After the failure the next end-of-list scroll asks for page two again rather than
        // skipping it.
        list.smoothScrollBy(1, 0); // the failed page 2 again
        // 13 = the 11 entries plus the two rows page two holds.
        TestSupport.waitFor(() -> list.getCount() == 13);

        TestSupport.pull((SwipeRefreshLayout) a.findViewById(R.id.activity_list_refresh));
        // Back to 11 shows that the refresh replaced the rows with page one instead of adding to
        // them.
        TestSupport.waitFor(() -> list.getCount() == 11);
        assertEquals("1", ((ActivityList.ContentEntity) list.getItemAtPosition(1)).getId());
        // After a refresh the paging starts again from page two.
        list.smoothScrollBy(1, 0); // page 2 again
        TestSupport.waitFor(() -> list.getCount() == 13);
    }

    @Test
    public void formShowsActivityImageAndApplies() throws Exception {
        // FormActivity reads the activity id from the extra "id".
        FormActivity f = start(FormActivity.class, "id", "3");
        // The banner counts as loaded once its pixel has the colour the server gives this path.
        TestSupport.waitFor(() -> JoinTest.pixel(f.findViewById(R.id.banner)) == JoinTest.color("/img/activity/3-1.png"));
        ((EditText) f.findViewById(R.id.name)).setText("王五");
        ((EditText) f.findViewById(R.id.phone)).setText("13912345678");
        ((EditText) f.findViewById(R.id.address)).setText("杭州市西湖区");
        // With all three fields filled, the form sends the application and shows the success
        // toast.
        f.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(() -> "报名成功，请保持电话畅通".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void formRefusesEachEmptyFieldInOrder() {
        FormActivity f = start(FormActivity.class, "id", "3");
        f.findViewById(R.id.submit).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.name)).setText("王五");
        f.findViewById(R.id.submit).performClick();
        assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.phone)).setText("13912345678");
        f.findViewById(R.id.submit).performClick();
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
    }
}
