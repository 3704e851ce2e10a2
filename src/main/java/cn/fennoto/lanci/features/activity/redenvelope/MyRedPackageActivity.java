/*
 * Shows the member's red-package total and a paged list of red packages. After the layout is
 * bound, initEvent waits 256 ms and then fetches the total and page 1. Each list response is
 * AES-decoded JSON that is appended to the list backing the adapter. Scrolling to the last fully
 * visible item requests the next page, gated by isLast and isLastSuccess, and pull-to-refresh
 * clears the list and starts again at page 1. Pull-to-refresh is enabled only while the app bar is
 * fully expanded. getTotal and request both store their subscription in the same mSubscription
 * field, so that field holds only the most recent one.
 */
package cn.fennoto.lanci.features.activity.redenvelope;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.Base;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.module.RedEnvelopes;
import cn.fennoto.lanci.module.RedEnvelopesTotal;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.AESUtils;
import cn.fennoto.lanci.utils.T;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class MyRedPackageActivity extends BaseActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.my_red_package_count)
    TextView myRedPackageCount;
    @Bind(R.id.my_red_package_list)
    RecyclerView myRedPackageList;
    /**
     * Built in initListView around myRedPackageBeanList.
     */
    MyRedPackageAdapter myRedPackageAdapter;
    /**
     * This is the list handed to the adapter's constructor. It is only changed in place (addAll,
     * clear), and each change is followed by notifyDataSetChanged.
     */
    List<RedEnvelopes> myRedPackageBeanList;
    @Bind(R.id.my_red_package_refresh)
    SwipeRefreshLayout myRedPackageRefresh;
    @Bind(R.id.appBar)
    AppBarLayout appBar;
    @BindColor(R.color.white)
    int white;
    //当前页,默认为第一页
    private int page = 1;
    /**
     * Guards load-more. The scroll listener clears it when it sends a page request, and the list
     * request's onCompleted or onError sets it again. So scrolling never starts a second page while
     * one is pending.
     */
    private boolean isLastSuccess = true;
    /**
     * Set when a page comes back with null content or zero items. It blocks load-more until a
     * later response brings a non-empty page.
     */
    private boolean isLast = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_package);
        redBar();
        // Binding has to come before initToolbar and initListView, because both read the @Bind
        // fields right away.
        ButterKnife.bind(this);
        initToolbar();
        // This runs before initEvent, so the list and adapter already exist when the delayed
        // requests call setData.
        initListView();
        initEvent();
    }

    /**
     * 设置statusbar和navigationbar的颜色
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void redBar() {
        // The status and navigation bars use the same red_package_bg color as the refresh spinner.
        getWindow().setStatusBarColor(getResources().getColor(R.color.red_package_bg));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.red_package_bg));
    }

    /**
     * 初始化数据列表
     */
    private void initListView() {
        myRedPackageRefresh.setColorSchemeResources(R.color.red_package_bg);
        myRedPackageRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from page 1. A pending load-more is dropped, and the list is
                // emptied first, so the new page replaces the old items instead of being appended.
                // page is reset so the next load-more asks for page 2.
                unsubscribe();
                myRedPackageBeanList.clear();
                myRedPackageAdapter.notifyDataSetChanged();
                request("1");
                page = 1;
            }
        });
        // The refresh listener above uses this list, but it can only fire after this point, once
        // the view is on screen.
        myRedPackageBeanList = new ArrayList<>();
        myRedPackageAdapter = new MyRedPackageAdapter(myRedPackageBeanList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRedPackageList.setLayoutManager(linearLayoutManager);
        myRedPackageList.setAdapter(myRedPackageAdapter);
        myRedPackageAdapter.setOnClickListener(new MyRedPackageAdapter.OnClickListener() {
            @Override
            public void onClick() {

            }
        });
        //上拉加载更多.
        myRedPackageList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    // On an empty list both sides of the check below are -1 (NO_POSITION, and 0 -
                    // 1), so an idle scroll there also counts as reaching the bottom.
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部
                    if (lastVisibleItem == (totalItemCount - 1)) {
                        //加载更多功能的代码
                        if (!isLast && isLastSuccess) {
                            // Shows the spinner while the page loads. The list request's
                            // onCompleted or onError hides it.
                            myRedPackageRefresh.setRefreshing(true);
                            // Example: with 10 items shown and position 9 fully visible, page goes
                            // from 1 to 2 and "2" is requested. The increment comes first so that
                            // onError can roll it back.
                            page++;
                            request(String.valueOf(page));
                            isLastSuccess = false;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                if (dx > 0) {
                    //大于0表示，正在向右滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向左滚动
                    isSlidingToLast = false;
                }
            }
        });

    }

    @Override
    protected void initEvent() {
        // The Handler is created on the main thread, so both calls run there. getTotal subscribes
        // first, which leaves the list request in mSubscription.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getTotal();
                request("1");
            }
        }, 256);
    }

    /**
     * 获取红包总数
     */
    private void getTotal() {
        // The content is AES-decoded, then parsed by Gson into RedEnvelopesTotal. Its completion
        // also hides the refresh spinner, even if the list request is still running.
        mSubscription = Api.get().getMemberTotalRedenvelopes(Info.getId(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        myRedPackageRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        myRedPackageRefresh.setRefreshing(false);
                        T.showShort(MyRedPackageActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Base base) {
                        String decode = AESUtils.decode(base.getContent());
                        Gson gson = new Gson();
                        RedEnvelopesTotal total = gson.fromJson(decode, RedEnvelopesTotal.class);
                        myRedPackageCount.setText(total.getTotal());
                    }
                });
    }

    /**
     * 获取红包列表
     */
    private void request(String page) {
        // Requests 10 items per page. The page parameter shadows the field, so onError reaches the
        // field through MyRedPackageActivity.this.
        mSubscription = Api.get().getMemberRedenvelopesListData(Info.getId(this), "10", page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        myRedPackageRefresh.setRefreshing(false);
                        isLastSuccess = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        myRedPackageRefresh.setRefreshing(false);
                        // The next load-more asks for the failed page again.
                        isLastSuccess = true;
                        // Page 1 is never decremented. Example: if page 3 fails, the field drops
                        // from 3 to 2, and the next bottom scroll increments it and asks for 3
                        // again.
                        if (!page.equals("1")) {
                            MyRedPackageActivity.this.page--;
                        }
                        T.showShort(MyRedPackageActivity.this, e.getMessage());

                    }

                    @Override
                    public void onNext(Base base) {
                        // Null content counts as the end of the data, so nothing is appended.
                        if (base.getContent() == null) {
                            isLast = true;
                        } else {
                            String decode = AESUtils.decode(base.getContent());
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the List<RedEnvelopes>
                            // element type, which Gson needs to build RedEnvelopes objects.
                            List<RedEnvelopes> redEnvelopes = gson.fromJson(decode, new TypeToken<List<RedEnvelopes>>() {
                            }.getType());
                            setData(redEnvelopes);
                            // Only an empty page sets isLast. A short page, say 4 of 10, leaves it
                            // false, so the next bottom scroll still asks for another page.
                            if (redEnvelopes.size() == 0) {
                                isLast = true;
                            } else {
                                isLast = false;
                            }
                        }
                    }
                });

    }

    /**
     * 设置list数据
     *
     * @param redEnvelopes
     */
    private void setData(List<RedEnvelopes> redEnvelopes) {
        // Appends rather than replaces. onRefresh empties the list before page 1 arrives.
        myRedPackageBeanList.addAll(redEnvelopes);
        myRedPackageAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {

    }


    private void initToolbar() {
        // The title goes into the separate mTitle TextView, while the toolbar's own title color is
        // set to the bound white value.
        mTitle.setText("我的红包");
        toolbar.setTitleTextColor(white);
        toolbar.setNavigationIcon(R.mipmap.toolbar_exit);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so the listener is only attached while
        // the activity is in the foreground.
        appBar.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBar.removeOnOffsetChangedListener(this);

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //判断偏移量 等于0表示appbarlayout展开 否则禁用SwipeRefreshLayout
        myRedPackageRefresh.setEnabled(verticalOffset == 0);

    }


}
