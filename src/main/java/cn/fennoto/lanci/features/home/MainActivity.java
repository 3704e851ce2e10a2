/*
 * Hosts the home screen: a bottom RadioGroup swaps fragments in main_container, and MainFragment
 * can ask through onClick to show a fragment with its button checked. The mine button checks the
 * stored user id and opens either the login screen or a popup menu, built once, for red envelopes,
 * prizes and settings. Permission results reaching the activity are passed to whichever fragment
 * is in the container.
 */
package cn.fennoto.lanci.features.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.features.activity.prize.MyPrizeActivity;
import cn.fennoto.lanci.features.activity.redenvelope.MyRedPackageActivity;
import cn.fennoto.lanci.features.authentication.login.LoginActivity;
import cn.fennoto.lanci.features.user.SetupActivity;

/**
 * 主界面: 底部栏切换首页、知识、智能三个Fragment, "我的"未登录时去登录, 已登录时弹出菜单.
 */
public class MainActivity extends BaseActivity implements MainFragment.OnSelectContent,
        RadioGroup.OnCheckedChangeListener {
    RadioGroup bottomBar;
    View mine;
    /**
     * Built on the first tap and reused after that.
     */
    PopupMenu mMineMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomBar = (RadioGroup) findViewById(R.id.main_bottom_bar);
        // 底部按钮只在底部栏里找, fragment_main 里也有 id 为 knowledge 的视图
        mine = bottomBar.findViewById(R.id.mine);
        // On a fresh start the home fragment is shown; after a restore the fragment manager brings
        // back the shown fragment itself.
        if (savedInstanceState == null) {
            onClick(new MainFragment(), R.id.main);
        }
        initEvent();
    }

    @Override
    protected void initEvent() {
        bottomBar.setOnCheckedChangeListener(this);
        mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored id means no one is logged in.
                if (Info.getId(MainActivity.this).equals("")) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    showMineMenu();
                }
            }
        });
    }

    private void showMineMenu() {
        if (mMineMenu == null) {
            mMineMenu = new PopupMenu(this, mine);
            Menu menu = mMineMenu.getMenu();
            // Item ids 0, 1 and 2 are matched by the switch below, so changing one means changing
            // both.
            menu.add(Menu.NONE, 0, 0, "我的红包");
            menu.add(Menu.NONE, 1, 1, "我的奖品");
            menu.add(Menu.NONE, 2, 2, "设置");
            mMineMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case 0:
                            startActivity(new Intent(MainActivity.this, MyRedPackageActivity.class));
                            break;
                        case 1:
                            startActivity(new Intent(MainActivity.this, MyPrizeActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(MainActivity.this, SetupActivity.class));
                            break;
                    }
                    // Returning true marks every item click as handled.
                    return true;
                }
            });
        }
        mMineMenu.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.main:
                // Each check builds a new fragment and replaces the current one, so fragment state
                // is not kept across tab switches.
                showFragment(new MainFragment());
                break;
            case R.id.knowledge:
                showFragment(new KnowledgeFragment());
                break;
            case R.id.smart:
                showFragment(new SmartFragment());
                break;
        }
    }

    // 显示fragment并选中对应的底部按钮, 选中时不再触发切换
    @Override
    public void onClick(Fragment fragment, int id) {
        showFragment(fragment);
        // Without this, check would fire onCheckedChanged and replace the fragment just shown with
        // a fresh instance of the tab's default.
        bottomBar.setOnCheckedChangeListener(null);
        bottomBar.check(id);
        bottomBar.setOnCheckedChangeListener(this);
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever is in main_container, so it holds one fragment at a time;
        // commit applies the change later, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    // MainFragment 通过 Activity 申请权限, 结果交给当前显示的fragment
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the container is empty, the result goes nowhere.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
