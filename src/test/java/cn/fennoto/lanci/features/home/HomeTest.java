/*
 * Exercises the home screen: the chosen city and its activity tiles and banner, the paged news
 * list on the knowledge and info radio tabs, the news detail, the city picker, and the scan-to-egg
 * flow. Before each test, start() builds MainActivity, finds the MainFragment in the main
 * container, and waits until the city id, the banner adapter and the first ten news rows are in
 * place, so every test starts from a loaded home. Tests go through the shared controller, main and
 * home fields. They read what a tap started through click, and they page lists by laying them out
 * with row and flinging with scrollToEnd. Permission dialogs are answered by calling
 * onRequestPermissionsResult directly with the wanted grant result. The static helpers in the
 * lower part are reused by TabsTest.
 */
package cn.fennoto.lanci.features.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.TestSupport;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.features.activity.content.EggActivity;
import cn.fennoto.lanci.features.activity.list.ActivityListDetailActivity;
import cn.fennoto.lanci.features.activity.list.ActivityListResponseActivity;
import cn.fennoto.lanci.features.authentication.login.LoginActivity;
import cn.fennoto.lanci.features.city.CityPickerActivity;
import cn.fennoto.lanci.features.newsfeed.NewsDetailActivity;
import cn.fennoto.lanci.module.News;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static cn.fennoto.lanci.TestSupport.server;
import static cn.fennoto.lanci.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-7: home city, home news, news detail, city picker, scan and egg. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept so tests can replay leaving and coming back to the activity through its lifecycle.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MainFragment home;

    @Before
    public void start() throws Exception {
        server();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // All three must hold together: the expected default city id, a banner with an adapter,
        // and the ten rows of the first news page.
        waitFor(() -> "330100".equals(Info.getCityId(main)) && banner(home.mainBanner).getAdapter() != null
                && news(home.mainList).size() == 10);
    }

    @Test
    public void homeCityShowsItsActivities() throws Exception {
        assertEquals("杭州", home.city.getText().toString());
        // The tiles may fill in after the city text is shown, so the click is retried until the
        // second tile's detail id is "2". Each try starts and consumes one intent.
        waitFor(() -> id(click(main, home.activityTwo)).equals("2"));
        assertEquals("1", id(click(main, home.activityOne)));
        // The banner's pages open the details with ids "1" and "5", in that order.
        assertEquals(ids("1", "5"), bannerIds());
    }

    @Test
    public void homeNewsPagesAndRefreshes() throws Exception {
        assertEquals("101", news(home.mainList).get(0).getId());
        // The first page ends with row id "101" at the top. Reaching the end loads a second page
        // of three rows, giving 13.
        scrollToEnd(home.mainList);
        waitFor(() -> news(home.mainList).size() == 13 && !home.swipeRefresh.isRefreshing());
        scrollToEnd(home.mainList);
        // The third page is empty, so afterwards no further load starts, which is what the next
        // assertion checks.
        waitFor(() -> !home.swipeRefresh.isRefreshing());
        scrollToEnd(home.mainList);
        assertFalse("no page after the empty one", home.swipeRefresh.isRefreshing());

        // The info tab starts over at 10 rows with id "201" on top. Its second page adds two rows,
        // giving 12.
        home.mainRadioInfo.performClick();
        waitFor(() -> news(home.mainList).size() == 10 && news(home.mainList).get(0).getId().equals("201"));
        scrollToEnd(home.mainList);
        waitFor(() -> news(home.mainList).size() == 12);
        // Pulling to refresh drops back to the first page, 10 rows, and paging works again
        // afterwards.
        TestSupport.pull(home.swipeRefresh);
        waitFor(() -> news(home.mainList).size() == 10 && !home.swipeRefresh.isRefreshing());
        scrollToEnd(home.mainList);
        waitFor(() -> news(home.mainList).size() == 12);

        // Row 11, the last of the 12, opens the detail with id "212".
        Intent detail = click(main, row(home.mainList, 11));
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("212", detail.getStringExtra("id"));
    }

    @Test
    public void homeNewsAfterComingBack() throws Exception {
        // back from a page-2 row's detail: page 1 again, and the end brings page 2
        scrollToEnd(home.mainList);
        waitFor(() -> news(home.mainList).size() == 13);
        click(main, row(home.mainList, 12));
        // Replays leaving the activity for the detail screen and coming back to it.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> news(home.mainList).size() == 10 && !home.swipeRefresh.isRefreshing());
        scrollToEnd(home.mainList);
        waitFor(() -> news(home.mainList).size() == 13 && !home.swipeRefresh.isRefreshing());
        // back while on the info tab: the knowledge tab, its first page once
        home.mainRadioInfo.performClick();
        waitFor(() -> news(home.mainList).size() == 10 && news(home.mainList).get(0).getId().equals("201"));
        // Coming back while on the info tab lands on the knowledge tab with its first page only,
        // 10 rows starting at "101", not a doubled page.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> !home.swipeRefresh.isRefreshing());
        assertTrue(home.mainRadioKnowledge.isChecked());
        assertEquals(10, news(home.mainList).size());
        assertEquals("101", news(home.mainList).get(0).getId());
    }

    @Test
    public void homeDropsRepliesItNoLongerWants() throws Exception {
        // the info tab's page still on its way when knowledge is picked again
        home.mainRadioInfo.performClick();
        // The knowledge tab is picked again before the info reply lands, so that reply must not
        // replace the list.
        home.mainRadioKnowledge.performClick();
        waitFor(() -> !home.swipeRefresh.isRefreshing());
        // After settling, any late reply has had its turn, and the list still shows the knowledge
        // page.
        TestSupport.settle();
        assertEquals(10, news(home.mainList).size());
        assertEquals("101", news(home.mainList).get(0).getId());
        // activity, banner and news replies on their way when home is left
        TestSupport.pull(home.swipeRefresh);
        // The refresh just started still has its replies on the way when the bottom bar switches
        // to the knowledge tab. No assertion follows: the test passes as long as handling those
        // late replies after home is gone throws nothing.
        main.bottomBar.findViewById(R.id.knowledge).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        TestSupport.settle();
    }

    @Test
    public void newsDetailShowsTheEntry() throws Exception {
        // Row 2's intent is used as it stands to build the detail screen, so the id extra reaches
        // it.
        Intent intent = click(main, row(home.mainList, 2));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.news_detail_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("卫生间防水的正确做法", title.getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.news_detail_content)).getText().toString().contains("卫生间防水"));
    }

    @Test
    public void pickedCityIsShownStoredAndLoaded() throws Exception {
        // With the permission denied, tapping the city has to ask for it, which produces the
        // request read below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.city.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is delivered by hand, since no real dialog answers in the test.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, started).setup().get();
        // The toolbar's own title stays empty, so the screen's title is shown only in its own
        // title view.
        assertEquals("", ((Toolbar) picker.findViewById(R.id.toolbar)).getTitle().toString()); // only its own title view
        ListView list = (ListView) picker.findViewById(R.id.city_list);
        // Seven rows: the located city first, then six cities in letter order.
        waitFor(() -> list.getAdapter().getCount() == 7 && "杭州".equals(list.getAdapter().getItem(0)));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView letter = (TextView) row.findViewById(R.id.item_city_letter);
            // Each row is rendered into the form "letter:name", for example "H:杭州" for row 4.
            rows.add(letter.getText() + ":" + ((TextView) row.findViewById(R.id.item_city_name)).getText());
        }
        assertEquals(ids("定位:杭州", "B:北京", "C:成都", "G:广州", "H:杭州", "N:宁波", "S:上海"), rows);

        // Position 6 is the last row, "S:上海".
        list.performItemClick(null, 6, 6);
        assertTrue(picker.isFinishing());
        // The picker's result intent is handed back to main by hand, as the system would.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("上海", home.city.getText().toString());
        // Picking the city stores the new city id and reloads the banner, which then holds only
        // detail "13".
        waitFor(() -> "310100".equals(Info.getCityId(main)) && bannerIds().equals(ids("13")));
        waitFor(() -> id(click(main, home.activityOne)).equals("13"));
    }

    @Test
    public void cityRules() throws Exception {
        // 没有权限 on refusal
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.city.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Any intent queued by the tap is dropped, so the null check below refers only to what
        // follows the refusal.
        shadowOf(main).clearNextStartedActivities();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The refusal is shown as text somewhere in the window, so the view tree is searched for
        // it.
        waitFor(() -> findText(main.getWindow().getDecorView(), "没有权限"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // a city with no activities hides the tiles row and shows the empty banner; one with some brings them back
        int height = home.appBar.getLayoutParams().height;
        // Request code 0x1 with a "picked_city" extra is handed straight to the fragment, as if
        // the picker had returned.
        home.onActivityResult(0x1, Activity.RESULT_OK, new Intent().putExtra("picked_city", "宁波"));
        // A city with no activities hides the tiles, shows the empty banner view, and shrinks the
        // app bar below its earlier height.
        waitFor(() -> home.activity.getVisibility() == View.GONE && home.noBanner.getVisibility() == View.VISIBLE);
        assertEquals("330200", Info.getCityId(main));
        assertTrue(home.appBar.getLayoutParams().height < height);
        assertEquals(View.GONE, home.mainBanner.getVisibility());
        home.onActivityResult(0x1, Activity.RESULT_OK, new Intent().putExtra("picked_city", "北京"));
        waitFor(() -> home.activity.getVisibility() == View.VISIBLE && home.mainBanner.getVisibility() == View.VISIBLE);
        // A city that has activities restores the original app bar height and shows banner "15".
        assertEquals(height, home.appBar.getLayoutParams().height);
        assertEquals(ids("15"), bannerIds());
    }

    @Test
    public void scanOpensEggForTheMember() throws Exception {
        // A new member is signed in, and their id is kept to compare with the egg intent's extra.
        String id = TestSupport.signIn(TestSupport.newMember("pw"), "pw").getId();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        home.scan.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(main).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The intent started after the grant goes to the scanner. Typing a code there leads home
        // to start the egg screen.
        Intent egg = type(shadowOf(main).getNextStartedActivity(), "zxb-id-3");
        assertEquals(EggActivity.class.getName(), egg.getComponent().getClassName());
        assertEquals(id, egg.getStringExtra("id"));
        // For "zxb-id-3", the egg screen receives the signed-in member's id and the code "3".
        assertEquals("3", egg.getStringExtra("code"));
    }

    @Test
    public void eggJoinsOnceAndShowsTheEnvelope() throws Exception {
        TestSupport.signIn(TestSupport.newMember("pw"), "pw");
        Intent intent = scan("zxb-id-4");
        EggActivity egg = Robolectric.buildActivity(EggActivity.class, intent).setup().get();
        egg.findViewById(R.id.egg).performClick();
        waitFor(egg::isFinishing);
        Intent result = shadowOf(egg).getNextStartedActivity();
        assertEquals(ActivityListResponseActivity.class.getName(), result.getComponent().getClassName());
        // The amount passed to the result screen is digits, a point, and exactly two decimals.
        assertTrue(result.getStringExtra(ActivityListResponseActivity.VALUE).matches("\\d+\\.\\d\\d"));

        // The same intent is built again, so the second join is for the same member and the same
        // code.
        EggActivity again = Robolectric.buildActivity(EggActivity.class, intent).setup().get();
        again.findViewById(R.id.egg).performClick();
        waitFor(() -> "您已参加过该活动".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void scanRules() throws Exception {
        // Before any sign-in, tapping scan opens login instead of the scanner.
        assertEquals(LoginActivity.class.getName(), click(main, home.scan).getComponent().getClassName());
        TestSupport.signIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        home.scan.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(main).clearNextStartedActivities();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> findText(main.getWindow().getDecorView(), "没有权限"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // A code that the app does not recognise starts nothing and shows a toast instead.
        Intent other = scan("http://example.com/zxb");
        assertEquals(null, other);
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
    }

    /** Scan button (camera granted) → scanner → typed code; what home then starts, if anything. */
    private Intent scan(String code) throws Exception {
        // With the permission already granted, the tap opens the scanner directly, with no request
        // in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return type(click(main, home.scan), code);
    }

    private Intent type(Intent scanner, String code) throws Exception {
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanner is built from the very intent home started.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanner).setup().get();
        capture.codeInput.setText(code);
        capture.scanButton.performClick();
        waitFor(() -> true);
        // What is read back is the next activity started by main, not by the scanner.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Clicks every page the pager has as a child and collects the detail ids they open, in child
     * order. Only pages the pager has created as children are counted.
     */
    private List<String> bannerIds() {
        List<String> ids = new ArrayList<>();
        ViewPager pager = banner(home.mainBanner);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ids.add(id(click(main, pager.getChildAt(i))));
        }
        return ids;
    }

    private static String id(Intent detail) {
        // Gives "" for any intent that does not open the activity detail, so comparisons with an
        // expected id fail instead of throwing.
        return detail.getComponent().getClassName().equals(ActivityListDetailActivity.class.getName())
                ? detail.getStringExtra(ActivityListDetailActivity.ID) : "";
    }

    // shared with TabsTest

    static List<String> ids(String... ids) {
        return java.util.Arrays.asList(ids);
    }

    static ViewPager banner(ConvenientBanner banner) {
        // The ViewPager is taken to be the banner's first child.
        return (ViewPager) banner.getChildAt(0);
    }

    static Intent click(Activity activity, View view) {
        view.performClick();
        // Returns and consumes the next started intent, or null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static List<News.ContentEntity> news(RecyclerView list) {
        // Reads the adapter's backing list directly, so it shows what is loaded even before the
        // rows are laid out.
        return ((MainAdapter) list.getAdapter()).list;
    }

    static View row(RecyclerView list, int position) {
        // Measures the list at 1080 by 20000 pixels so that every loaded row fits and gets a view
        // holder. Otherwise findViewHolderForAdapterPosition would have nothing for rows off
        // screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A fling on the laid out list (every row in sight) stopped at once: the list comes to rest at its end. */
    static void scrollToEnd(RecyclerView list) {
        // Lays the list out first, so the fling has rows to move past.
        row(list, 0);
        // fling returns false when the list cannot scroll that way, so the assert also guards
        // against a list too short to move.
        assertTrue(list.fling(0, 5000));
        list.stopScroll();
    }

    static boolean findText(View view, String text) {
        // Only an exact, full match of the text counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Searches depth first through every child, stopping at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

}
