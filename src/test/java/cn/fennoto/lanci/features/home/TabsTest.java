/*
 * Checks the bottom-bar navigation and the shortcuts on home, the mine popup menu, the knowledge
 * tab's paged news, and the smart tab's banner, region menus and contact form. Each test starts
 * from a freshly built MainActivity. Screens are reached with tab, which clicks a bottom-bar
 * button and waits until the main container shows the wanted fragment class. Popup menus are read
 * with menu and tapped with pick, both through the application's latest popup window. Paging and
 * row taps reuse HomeTest's static helpers.
 */
package cn.fennoto.lanci.features.home;

import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.TestSupport;
import cn.fennoto.lanci.features.activity.list.ActivityListActivity;
import cn.fennoto.lanci.features.activity.prize.MyPrizeActivity;
import cn.fennoto.lanci.features.activity.redenvelope.MyRedPackageActivity;
import cn.fennoto.lanci.features.authentication.login.LoginActivity;
import cn.fennoto.lanci.features.newsfeed.NewsDetailActivity;
import cn.fennoto.lanci.features.user.SetupActivity;
import cn.fennoto.lanci.utils.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static cn.fennoto.lanci.TestSupport.server;
import static cn.fennoto.lanci.TestSupport.waitFor;
import static cn.fennoto.lanci.db.Configuration.DB_STATUS;
import static cn.fennoto.lanci.features.home.HomeTest.banner;
import static cn.fennoto.lanci.features.home.HomeTest.click;
import static cn.fennoto.lanci.features.home.HomeTest.ids;
import static cn.fennoto.lanci.features.home.HomeTest.news;
import static cn.fennoto.lanci.features.home.HomeTest.row;
import static cn.fennoto.lanci.features.home.HomeTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8-10: navigation, the knowledge tab, the smart tab. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Rebuilt for every test by start(), and the activity every helper reads from.
     */
    private MainActivity main;

    @Before
    public void start() {
        server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void bottomBarAndShortcutsSwitchScreens() throws Exception {
        tab(R.id.knowledge, KnowledgeFragment.class);
        tab(R.id.smart, SmartFragment.class);
        tab(R.id.main, MainFragment.class);
        // Each shortcut on home must show the right screen and check the matching bottom-bar
        // button: monitoring leads to smart, and both knowledge and info lead to knowledge.
        shortcut(R.id.monitoring, SmartFragment.class, R.id.smart);
        shortcut(R.id.knowledge, KnowledgeFragment.class, R.id.knowledge);
        shortcut(R.id.info, KnowledgeFragment.class, R.id.knowledge);
        MainFragment home = (MainFragment) tab(R.id.main, MainFragment.class);
        // After all the switching, home's group-buying tile still opens the activity list.
        assertEquals(ActivityListActivity.class.getName(), click(main, home.groupBuying).getComponent().getClassName());
    }

    @Test
    public void mineOpensLoginThenItsMenu() {
        // Without a sign-in, mine opens login instead of the menu.
        assertEquals(LoginActivity.class.getName(), click(main, main.mine).getComponent().getClassName());
        TestSupport.signIn("13800000001", "123456");
        assertEquals(ids("我的红包", "我的奖品", "设置"), mine());
        assertEquals(MyRedPackageActivity.class.getName(), pick(0).getComponent().getClassName());
        // The menu is opened again before each pick, so getLatestPopupWindow refers to a menu that
        // is on screen.
        mine();
        assertEquals(MyPrizeActivity.class.getName(), pick(1).getComponent().getClassName());
        mine();
        assertEquals(SetupActivity.class.getName(), pick(2).getComponent().getClassName());
    }

    @Test
    public void knowledgeTabPagesAndRefreshes() throws Exception {
        KnowledgeFragment tab = (KnowledgeFragment) tab(R.id.knowledge, KnowledgeFragment.class);
        // The first page is 10 rows starting at "101". Its second page brings 3 more and its third
        // page none, after which scrolling starts no load.
        waitFor(() -> news(tab.recyclerView).size() == 10 && !tab.knowledgeSwipeRefresh.isRefreshing());
        assertEquals("101", news(tab.recyclerView).get(0).getId());
        scrollToEnd(tab.recyclerView);
        waitFor(() -> news(tab.recyclerView).size() == 13 && !tab.knowledgeSwipeRefresh.isRefreshing());
        scrollToEnd(tab.recyclerView);
        waitFor(() -> !tab.knowledgeSwipeRefresh.isRefreshing());
        scrollToEnd(tab.recyclerView);
        assertFalse("no page after the empty one", tab.knowledgeSwipeRefresh.isRefreshing());

        tab.radioGroup.findViewById(R.id.radioInfo).performClick();
        waitFor(() -> news(tab.recyclerView).size() == 10 && news(tab.recyclerView).get(0).getId().equals("201"));
        scrollToEnd(tab.recyclerView);
        waitFor(() -> news(tab.recyclerView).size() == 12);
        // On the info tab, refreshing drops back to 10 rows and paging returns to 12, ending at
        // "212".
        TestSupport.pull(tab.knowledgeSwipeRefresh);
        waitFor(() -> news(tab.recyclerView).size() == 10 && !tab.knowledgeSwipeRefresh.isRefreshing());
        scrollToEnd(tab.recyclerView);
        waitFor(() -> news(tab.recyclerView).size() == 12);
        assertEquals("212", news(tab.recyclerView).get(11).getId());
        // a switch back and forth drops the knowledge page still on its way
        tab.radioGroup.findViewById(R.id.radioKnowledge).performClick();
        // Switching to knowledge and straight back to info before the reply lands: after settling,
        // the list must still be info's first page, "201" first.
        tab.radioGroup.findViewById(R.id.radioInfo).performClick();
        waitFor(() -> !tab.knowledgeSwipeRefresh.isRefreshing());
        TestSupport.settle();
        assertEquals(10, news(tab.recyclerView).size());
        assertEquals("201", news(tab.recyclerView).get(0).getId());

        // Row 4 is the fifth info entry and opens detail "205".
        android.content.Intent detail = click(main, row(tab.recyclerView, 4));
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("205", detail.getStringExtra("id"));
    }

    @Test
    public void smartTabBannerMenusAndForm() throws Exception {
        SmartFragment smart = (SmartFragment) tab(R.id.smart, SmartFragment.class);
        waitFor(() -> banner(smart.mBanner).getAdapter() != null);
        // The smart banner has two pages.
        assertEquals(2, banner(smart.mBanner).getAdapter().getCount());
        // The region menus are opened only once the stored DB_STATUS flag reads true.
        waitFor(() -> (boolean) SP.get(main, DB_STATUS, false));

        smart.provinceLayout.performClick();
        // Each pick of row 1 opens the next level for that row, so province, then city, then
        // district narrow down to the second entry at each level.
        assertEquals(ids("浙江省", "江苏省", "广东省"), menu());
        pick(1);
        assertEquals(ids("南京市", "苏州市"), menu());
        pick(1);
        assertEquals(ids("姑苏区", "吴中区"), menu());
        pick(1);
        // The three picks are shown joined as province, city and district.
        assertEquals("江苏省 苏州市 吴中区", smart.province.getText() + " " + smart.city.getText() + " " + smart.district.getText());

        TestSupport.signIn("13800000001", "123456");
        smart.name.setText("张三");
        smart.phone.setText("13912345678");
        smart.address.setText("1号");
        smart.submit.performClick();
        waitFor(() -> "提交成功，我们会尽快与您联系".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit clears every field, so their joined text is empty.
        assertEquals("", smart.name.getText().toString() + smart.phone.getText() + smart.province.getText()
                + smart.city.getText() + smart.district.getText() + smart.address.getText());
    }

    @Test
    public void smartFormChecks() throws Exception {
        SmartFragment smart = (SmartFragment) tab(R.id.smart, SmartFragment.class);
        smart.name.setText("张三");
        smart.phone.setText("13912345678");
        smart.submit.performClick();
        // The first submit is made before any sign-in and is refused for that reason alone, even
        // with valid fields.
        assertEquals("请登陆后提交", ShadowToast.getTextOfLatestToast());
        TestSupport.signIn("13800000001", "123456");
        smart.name.setText("");
        smart.submit.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        smart.name.setText("张三");
        // Ten digits, one short, so the phone check refuses it.
        smart.phone.setText("1391234567");
        smart.submit.performClick();
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
        // A refusal keeps what was typed.
        assertEquals("张三", smart.name.getText().toString());
    }

    private Fragment shown() {
        // Whatever fragment the main container holds right now.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private Fragment tab(int button, Class<?> screen) throws Exception {
        ((RadioButton) main.bottomBar.findViewById(button)).performClick();
        // The swap may land later, so the class is waited for before the fragment is returned.
        waitFor(() -> screen.isInstance(shown()));
        return shown();
    }

    private void shortcut(int view, Class<?> screen, int button) throws Exception {
        // Shortcuts live on home, so home is brought back first when another screen is showing.
        if (!(shown() instanceof MainFragment)) {
            tab(R.id.main, MainFragment.class);
        }
        shown().getView().findViewById(view).performClick();
        waitFor(() -> screen.isInstance(shown()));
        // The bottom bar must follow the shortcut to the matching button.
        assertEquals(button, main.bottomBar.getCheckedRadioButtonId());
    }

    private List<String> mine() {
        main.mine.performClick();
        return menu();
    }

    /** Titles of the popup menu on screen. */
    private static List<String> menu() {
        // The popup's content is a ListView whose adapter items are MenuItems. Their titles are
        // read in row order.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    /** Taps a row of the popup menu on screen; what it starts, if anything. */
    private android.content.Intent pick(int position) {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The tap passes a null view, and position doubles as the row id.
        list.performItemClick(null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }
}
