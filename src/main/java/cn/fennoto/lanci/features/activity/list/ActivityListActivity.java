/*
 * Shows a paged list of entries under a banner header, with pull-to-refresh and load-more on
 * scroll. onCreate binds the views, initListView builds the adapter over activityListBeanList and
 * wires the refresh, click and scroll listeners, and initEvent loads the banner and then, 256 ms
 * later, page 1. Every list load goes through requestActivity, whose observer runs on the main
 * thread and either replaces or appends to the list. The fields page, isLast and isLastSuccess are
 * shared by the scroll listener and the request callbacks to choose the next page and block
 * overlapping loads.
 */
package cn.fennoto.lanci.features.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.common.Loading;
import cn.fennoto.lanci.common.ToolbarHelper;
import cn.fennoto.lanci.features.activity.content.FormActivity;
import cn.fennoto.lanci.features.home.BannerAdapter;
import cn.fennoto.lanci.module.ActivityList;
import cn.fennoto.lanci.module.Banner;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.T;
import cn.fennoto.lanci.widget.VerticalSwipeRefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class ActivityListActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @BindColor(R.color.white)
    int white;
    @Bind(R.id.activity_list_list)
    ListView activityListList;
    @Bind(R.id.activity_list_refresh)
    VerticalSwipeRefreshLayout activityListRefresh;

    /**
     * The adapter holds this same list, and requests change it in place and then notify the
     * adapter, so it must never be swapped for a new list.
     */
    List<ActivityList.ContentEntity> activityListBeanList;
    ActivityListAdapter activityListAdapter;
    ConvenientBanner mBanner;
    /**
     * Number of the last page requested, starting at 1; a failed later page is rolled back by one.
     */
    private int page = 1;
    /**
     * False while a load-more request is in flight, so further scroll events do not start another
     * one.
     */
    private boolean isLastSuccess = true;
    /**
     * Set from each response: true when the page held no items, which stops load-more, and a
     * refresh that returns items clears it again.
     */
    private boolean isLast = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        ToolbarHelper.setup(this, "线下团购", R.mipmap.toolbar_exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Binding must come before initListView, which uses the bound list and refresh layout.
        ButterKnife.bind(this);
        initListView();
        initEvent();
    }

    private void initListView() {
        activityListBeanList = new ArrayList<>();
        activityListAdapter = new ActivityListAdapter(this, activityListBeanList);
        View header = LayoutInflater.from(this).inflate(R.layout.header_activity_list, null);
        mBanner = (ConvenientBanner) header.findViewById(R.id.activity_list_banner);

        activityListRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // 丢弃还在加载的下一页, 免得它接在第 1 页后面
                unsubscribe();
                requestActivity("1");
            }
        });
        // The header is added before setAdapter, which older platform versions require, and it
        // takes position 0, so entries start at position 1.
        activityListList.addHeaderView(header);
        activityListList.setAdapter(activityListAdapter);

        activityListList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the banner header at position 0 are ignored; getItemAtPosition already
                // skips the header for the rest, so position 1 gives the first entry.
                if (position > 0) {
                    ActivityList.ContentEntity activityList = (ActivityList.ContentEntity) parent.getItemAtPosition(position);
                    /**
                     * category 为 913 时跳转表单，其余跳转活动详情
                     */
                    if(activityList.getCategory().equals("913")){
                        startActivity(new Intent(ActivityListActivity.this, FormActivity.class).putExtra(FormActivity.ID, activityList.getId()));
                    }else {
                        startActivity(new Intent(ActivityListActivity.this, ActivityListDetailActivity.class).putExtra(ActivityListDetailActivity.ID, activityList.getId()));
                    }
                }
            }
        });
        activityListList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when the last row, header included, is visible, more pages may
                // exist and no load-more is pending; for example, with a header and 10 items the
                // count is 11, and a last visible position of 10 requests page 2.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLast && isLastSuccess) {
                    activityListRefresh.setRefreshing(true);
                    page += 1;
                    requestActivity(String.valueOf(page));
                    isLastSuccess = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    @Override
    protected void initEvent() {
        requestBanner();
        // Page 1 is requested 256 ms after the banner call, with the refresh spinner shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activityListRefresh.setRefreshing(true);
                requestActivity("1");
            }
        }, 256);
    }

    private void requestBanner() {
        Loading.show(this, "请稍等...");
        mSubscription = Api.get().getCarouselList("664")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Banner>() {
                    @Override
                    public void onCompleted() {
                        Loading.dismiss();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Loading.dismiss();
                        T.showShort(ActivityListActivity.this, e.getMessage());

                    }
                    @Override
                    public void onNext(Banner banner) {
                        mBanner.setPages(new CBViewHolderCreator<BannerAdapter>() {
                            @Override
                            public BannerAdapter createHolder() {
                                return new BannerAdapter();
                            }
                        }, banner.getContent());

                    }
                });

    }

    /**
     * The page parameter hides the field of the same name, which is reached as
     * ActivityListActivity.this.page; each call asks for 10 items for the current city.
     */
    private void requestActivity(final String page) {
        mSubscription = Api.get().getActivityListData(Info.getCityId(this), "10", page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ActivityList>() {
                    @Override
                    public void onCompleted() {
                        activityListRefresh.setRefreshing(false);
                        isLastSuccess = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        activityListRefresh.setRefreshing(false);
                        // 失败的一页下次再取
                        isLastSuccess = true;
                        // Only load-more pages roll the field back: a failed page 3 sets it to 2,
                        // so the next scroll asks for 3 again, and page 1 never drops below 1.
                        if (!page.equals("1")) {
                            ActivityListActivity.this.page -= 1;
                        }
                        T.showShort(ActivityListActivity.this, e.getMessage());

                    }

                    @Override
                    public void onNext(ActivityList activityList) {
                        // An empty page marks the end, and any non-empty page, including a
                        // refreshed page 1, allows load-more again.
                        isLast = activityList.getContent().size() == 0;
                        if (page.equals("1")) {
                            // Page 1 replaces the list, which covers both the first load and
                            // pull-to-refresh.
                            activityListBeanList.clear();
                        }
                        activityListBeanList.addAll(activityList.getContent());
                        activityListAdapter.notifyDataSetChanged();

                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        //开始自动翻页
        mBanner.startTurning(5000);
    }

    @Override
    protected void onStop() {
        //停止翻页
        mBanner.stopTurning();

        // Turning stops before the superclass handles onStop, the reverse order of onStart, so the
        // banner does not advance while the screen is hidden.
        super.onStop();
    }
}
