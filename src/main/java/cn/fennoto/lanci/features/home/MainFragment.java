/*
 * Finds the user's city, loads a banner, an activity strip and a paged news list for it, and sends
 * header taps to other screens. When the view is created, a chain of requests turns the device IP
 * into a city name and then a city id. That id is saved through Info and used to load the activity
 * strip and the banner, and pull-to-refresh later reloads both from the saved id. The list has two
 * tabs that share one backing list, one page counter and the flags isLast and isLastSuccess, and
 * only one news request runs at a time. Scan results come back as a local broadcast, and the host
 * activity must implement OnSelectContent.
 */
package cn.fennoto.lanci.features.home;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.BaseFragment;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.features.activity.content.EggActivity;
import cn.fennoto.lanci.features.activity.list.ActivityListActivity;
import cn.fennoto.lanci.features.activity.list.ActivityListDetailActivity;
import cn.fennoto.lanci.features.authentication.login.LoginActivity;
import cn.fennoto.lanci.features.city.CityPickerActivity;
import cn.fennoto.lanci.module.ActivityHome;
import cn.fennoto.lanci.module.Banner;
import cn.fennoto.lanci.module.City;
import cn.fennoto.lanci.module.CurrentCityInfo;
import cn.fennoto.lanci.module.News;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.L;
import cn.fennoto.lanci.utils.T;
import cn.fennoto.lanci.widget.VerticalSwipeRefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.squareup.picasso.Picasso;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

// 首页

public class MainFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    @Bind(R.id.noBanner)
    ImageView noBanner; // 没有banner
    // 头部布局
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Page number of the news list last requested. Load-more raises it before asking, a failed
     * later page lowers it back, and a tab switch, a refresh or onStart resets it to 1.
     */
    private int page = 1;
    @Bind(R.id.main_banner)
    ConvenientBanner mainBanner; // banner
    @Bind(R.id.main_list)
    RecyclerView mainList; // 列表
    @Bind(R.id.main_radio_knowledge)
    RadioButton mainRadioKnowledge; // 左边文字
    @Bind(R.id.main_radio_info)
    RadioButton mainRadioInfo; // 右边文字
    @Bind(R.id.city)
    TextView city; // 城市
    @Bind(R.id.select)
    LinearLayout select; // 切换城市布局
    @Bind(R.id.scan)
    ImageView scan; // scan
    @Bind(R.id.monitoring)
    ImageView monitoring; // 监测
    @Bind(R.id.group_buying)
    ImageView groupBuying; // 装修团购
    @Bind(R.id.knowledge)
    ImageView knowledge; // 装修知道
    @Bind(R.id.info)
    ImageView info; // 装修资讯
    @Bind(R.id.activity_one)
    ImageView activityOne; // 活动
    @Bind(R.id.activity_two)
    ImageView activityTwo;
    @Bind(R.id.activity_three)
    ImageView activityThree;
    @Bind(R.id.activity_four)
    ImageView activityFour;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.title)
    TextView title;
    // 数据适配
    MainAdapter mainAdapter;
    /**
     * Backing list handed to MainAdapter. Both tabs write into this one list, so a tab switch or
     * refresh clears it before page 1 of the new content arrives.
     */
    List<News.ContentEntity> mainAdapterBeanList;
    // 二维码逻辑
    private Broadcast mBroadcast;
    // 头部刷新的布局
    @Bind(R.id.swipeRefresh)
    VerticalSwipeRefreshLayout swipeRefresh;
    @Bind(R.id.appBar)
    AppBarLayout appBar;
    @Bind(R.id.activity)
    LinearLayout activity;
    // 监听事件
    private OnSelectContent mOnSelect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册广播接收器
        mBroadcast = new Broadcast();
        IntentFilter filter = new IntentFilter();
        // The action is the class's simple name, the same string showScan passes to the scanner as
        // its "action" extra.
        filter.addAction(MainFragment.class.getSimpleName());
        // 只收本应用扫码页发来的广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcast, filter);
        // The host activity must implement OnSelectContent, or this cast throws ClassCastException
        // while the fragment is being created.
        mOnSelect = (OnSelectContent) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated against container without being attached, because a fragment must
        // hand its view back to the framework unattached.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main, container, false);
        // Binding has to happen before any bound field is used. From here until onDestroyView the
        // bound fields are non-null.
        ButterKnife.bind(this, view);
        title.setText("装修吧");
        // 要求IP
        requestIP();
        return view;
    }

    /**
     * Starts the location chain. The IP string goes to requestCity, which calls
     * requestCurrentCity, which finally starts the activity and banner requests. observeOn moves
     * each callback to the main thread because the callbacks touch views. A failure at any step
     * shows a toast and ends the chain there, leaving the city text and the saved city id
     * unchanged.
     */
    private void requestIP() {
        mSubscriptions.add(Api.get()
                .getIp()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        requestCity(s);
                    }
                }));
    }

    /**
     * Puts the looked-up city name in the header and passes the same name on to
     * requestCurrentCity.
     */
    private void requestCity(String ip) {
        mSubscriptions.add(Api.get()
                .getCity(ip)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<City>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(City s) {
                        city.setText(s.getRetData().getCity());
                        requestCurrentCity(s.getRetData().getCity());
                    }
                }));
    }

    /**
     * Turns a city name into the city id. It is reached both from the IP chain and from the city
     * picker result in onActivityResult.
     */
    private void requestCurrentCity(final String cityName) {
        mSubscriptions.add(Api.get()
                .getCurrentCityInfo(cityName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CurrentCityInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(CurrentCityInfo c) {
                        // The id is saved before the other requests start, so pull-to-refresh,
                        // which reads it back through Info.getCityId, reloads the same city.
                        Info.setCityId(getContext(), c.getContent().getId());
                        requestActivity(c.getContent().getId());
                        requestBanner(c.getContent().getId());
                    }
                }));
    }

    @Override
    public void onStart() {
        // Runs on every start, so the list, its adapter and all listeners are rebuilt and page 1
        // is reloaded each time the fragment becomes visible again. The banner turns to its next
        // page every 5000 ms until onStop.
        super.onStart();
        // 通信 嵌入数据
        initList();
        // 初始化RadioGroup
        initRadioBtn();
        // 开启循环播放
        mainBanner.startTurning(5000);
    }

    /**
     * Stops the banner's paging before the superclass stop, pairing with startTurning in onStart.
     */
    @Override
    public void onStop() {
        // 不循环
        mainBanner.stopTurning();
        super.onStop();
    }

    /**
     * When onStart calls this, initEvent has already checked the same button. The state therefore
     * does not change, the tab listener does not fire and no second request is made.
     */
    private void initRadioBtn() {
        mainRadioKnowledge.setChecked(true);
    }

    /**
     * Points all four activity slots at the activity list by default and installs the header
     * listeners. It then builds a fresh adapter over a new empty list, attaches the load-more
     * scroll listener and hands off to initEvent.
     */
    private void initList() {
        // These listeners are only defaults. setActivity replaces the listener of each slot that
        // the activity request fills.
        activityOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityListActivity.class));
            }
        });
        activityTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityListActivity.class));
            }
        });
        activityThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityListActivity.class));
            }
        });
        activityFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityListActivity.class));
            }
        });
        // 监听
        city.setOnClickListener(this);
        scan.setOnClickListener(this);
        // 初始化适配器并且嵌入数据
        mainAdapterBeanList = new ArrayList<>();
        // The adapter keeps this list object, so setData and the clear calls must change
        // mainAdapterBeanList in place rather than assign a new list.
        mainAdapter = new MainAdapter(mainAdapterBeanList);
        // 创建布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mainList.setLayoutManager(manager);
        // 设置适配器
        mainList.setAdapter(mainAdapter);
        mainAdapter.setOnClickListener(new MainAdapter.OnClickListener() {
            @Override
            public void click() {
            }
        });
        // Load-more: when scrolling settles with the last item fully visible, the next page of the
        // checked tab is requested.
        mainList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // 判断是否滚动到底部
                    if (lastVisibleItem == (totalItemCount - 1) && !isLast && isLastSuccess) {
                        swipeRefresh.setRefreshing(true);
                        page++;
                        switch (radioGroup.getCheckedRadioButtonId()) {
                            case R.id.main_radio_knowledge:
                                // 加载更多功能的代码
                                requestKnowledge(String.valueOf(page));
                                break;
                            case R.id.main_radio_info:
                                // 加载更多功能的代码
                                requestInfo(String.valueOf(page));
                                break;
                        }
                        // Blocks further load-more until that request's onCompleted or onError
                        // sets the flag back to true.
                        isLastSuccess = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                if (dx > 0) {
                    // 大于0表示正在向右滚动
                    isSlidingToLast = true;
                } else {
                    // 小于等于0 表示停止或向左滚动
                    isSlidingToLast = false;
                }
            }
        });
        initEvent();
    }

    private void initEvent() {
        // onStart 每次都重新载入知识第 1 页: 不经上次的监听选回知识, 页码归 1
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.check(R.id.main_radio_knowledge);
        page = 1;
        // Choosing a tab clears the shared list at once, so the old tab's items disappear before
        // the new page 1 arrives. requestKnowledge and requestInfo also cancel any page still
        // loading for the other tab.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.main_radio_knowledge:
                        swipeRefresh.setRefreshing(true);
                        mainAdapterBeanList.clear();
                        mainAdapter.notifyDataSetChanged();
                        page = 1;
                        requestKnowledge("1");
                        break;
                    case R.id.main_radio_info:
                        swipeRefresh.setRefreshing(true);
                        mainAdapterBeanList.clear();
                        mainAdapter.notifyDataSetChanged();
                        page = 1;
                        requestInfo("1");
                        break;
                }
            }
        });
        // A pull reloads the activity strip, the banner and page 1 of the checked tab, all for the
        // city id saved by requestCurrentCity. The gesture already shows the spinner, and the news
        // request's callbacks hide it.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestActivity(Info.getCityId(getContext()));
                requestBanner(Info.getCityId(getContext()));
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.main_radio_knowledge:
                        mainAdapterBeanList.clear();
                        mainAdapter.notifyDataSetChanged();
                        page = 1;
                        requestKnowledge("1");
                        break;
                    case R.id.main_radio_info:
                        mainAdapterBeanList.clear();
                        mainAdapter.notifyDataSetChanged();
                        page = 1;
                        requestInfo("1");
                        break;
                }
            }
        });
        groupBuying.setOnClickListener(this);
        info.setOnClickListener(this);
        knowledge.setOnClickListener(this);
        monitoring.setOnClickListener(this);
        // 默认显示知识
        swipeRefresh.setRefreshing(true);
        // This first load is started directly because the tab was checked while no listener was
        // attached.
        requestKnowledge("1");
    }

    /**
     * True when no news page request is outstanding. Load-more clears it, and each news request's
     * onCompleted or onError sets it back.
     */
    private boolean isLastSuccess = true;
    /**
     * Set when a news reply has no items, which stops load-more until a non-empty reply clears it.
     */
    private boolean isLast = false;

    // 移除活动
    private void removeActivity() {
        // The visibility check stops repeated calls from shrinking the app bar more than once. The
        // app bar's height loses the strip's height plus one activity_vertical_margin. For
        // example, 400 px minus a 150 px strip and a 16 px margin gives 234 px. Both layout params
        // are expected to hold exact pixel heights, because their values go straight into the sum.
        if (activity.getVisibility() == View.VISIBLE) {
            activity.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = appBar.getLayoutParams();
            ViewGroup.LayoutParams activityParams = activity.getLayoutParams();
            params.height = (int) (params.height - activityParams.height - getResources()
                    .getDimension(R.dimen.activity_vertical_margin));
            appBar.setLayoutParams(params);
        }
    }

    // 添加活动
    private void addActivity() {
        // Mirrors removeActivity by adding back the same strip height and margin, so a remove
        // followed by an add restores the original height: 234 + 150 + 16 = 400.
        if (activity.getVisibility() == View.GONE) {
            activity.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = appBar.getLayoutParams();
            ViewGroup.LayoutParams activityParams = activity.getLayoutParams();
            params.height = (int) (params.height + activityParams.height + getResources()
                    .getDimension(R.dimen.activity_vertical_margin));
            appBar.setLayoutParams(params);
        }
    }

    /**
     * Errors are ignored here and the strip stays as it was. A null or empty content list hides
     * the strip. Otherwise up to four items fill the four slots in order, items past the fourth
     * are ignored, and unfilled slots keep their earlier image and click listener.
     */
    private void requestActivity(String cityId) {
        // 活动专栏
        mSubscriptions.add(Api.get()
                .getHomeActivityListData(cityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ActivityHome>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ActivityHome base) {
                        if (base.getContent() == null || base.getContent().size() == 0) {
                            removeActivity();
                        } else {
                            addActivity();
                            // Each item's image is the last entry of its imageUrl list; with three
                            // entries, index 2 is used. Every item therefore needs at least one
                            // image URL.
                            Picasso.with(getContext())
                                    .load(base.getContent().get(0).getImageUrl()
                                            .get(base.getContent().get(0).getImageUrl().size() - 1).getUrl())
                                    .into(activityOne);
                            for (int i = 0; i < base.getContent().size(); i++) {
                                switch (i) {
                                    case 0:
                                        setActivity(
                                                base.getContent().get(i).getImageUrl()
                                                        .get(base.getContent().get(i).getImageUrl().size() - 1).getUrl(),
                                                activityOne,
                                                base.getContent().get(i).getId());
                                        break;
                                    case 1:
                                        setActivity(
                                                base.getContent().get(i).getImageUrl()
                                                        .get(base.getContent().get(i).getImageUrl().size() - 1).getUrl(),
                                                activityTwo,
                                                base.getContent().get(i).getId());
                                        break;
                                    case 2:
                                        setActivity(
                                                base.getContent().get(i).getImageUrl()
                                                        .get(base.getContent().get(i).getImageUrl().size() - 1).getUrl(),
                                                activityThree,
                                                base.getContent().get(i).getId());
                                        break;
                                    case 3:
                                        setActivity(
                                                base.getContent().get(i).getImageUrl()
                                                        .get(base.getContent().get(i).getImageUrl().size() - 1).getUrl(),
                                                activityFour,
                                                base.getContent().get(i).getId());
                                        break;
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Loads the image into the slot and replaces its click listener. A tap then opens the detail
     * screen with this item's id as the ActivityListDetailActivity.ID extra, and the id is final
     * so the listener can capture it.
     */
    private void setActivity(String url, ImageView iv, final String id) {
        Picasso.with(getContext()).load(url).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityListDetailActivity.class).putExtra(ActivityListDetailActivity.ID, id));
            }
        });
    }

    /**
     * Turns each returned item into a banner page. The item id goes into the entity's title field
     * and the first image becomes the page image. Then either the banner or the noBanner
     * placeholder is shown.
     */
    private void requestBanner(String city) {
        // 要求数据
        mSubscriptions.add(Api.get()
                .getHomeOfflineActivityListData(city)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ActivityHome>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(ActivityHome base) {
                        // Each item must carry at least one image URL, because index 0 is read.
                        // The banner uses the first image, while the activity strip uses the last.
                        List<Banner.ContentEntity> banner = new ArrayList<>();
                        for (int i = 0; i < base.getContent().size(); i++) {
                            Banner.ContentEntity entity = new Banner.ContentEntity();
                            entity.setTitle(base.getContent().get(i).getId());
                            entity.setImageUrl(base.getContent().get(i).getImageUrl().get(0).getUrl());
                            banner.add(entity);
                        }
                        // 判断是否有广告数据
                        if (banner.size() == 0) {
                            L.e("Not Banner");
                            noBanner.setVisibility(View.VISIBLE);
                            mainBanner.setVisibility(View.GONE);
                        } else {
                            noBanner.setVisibility(View.GONE);
                            mainBanner.setVisibility(View.VISIBLE);
                            // The creator returns a new HomeBannerAdapter each time the banner
                            // asks for a page holder.
                            mainBanner.setPages(new CBViewHolderCreator<HomeBannerAdapter>() {
                                @Override
                                public HomeBannerAdapter createHolder() {
                                    return new HomeBannerAdapter();
                                }
                            }, banner);
                        }
                    }
                }));
    }

    /**
     * Loads one page of the info tab and appends it to the shared list. The page parameter shadows
     * the field, so the field is reached as MainFragment.this.page. onCompleted and onError both
     * hide the spinner and reopen load-more, and swipeRefresh is checked for null because the
     * views can be unbound before the reply arrives.
     */
    private void requestInfo(String page) {
        // 丢弃还在加载的旧一页, 免得它接到新列表里
        unsubscribe();
        mSubscription = Api.get()
                .getNewsListData("655", "10", page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<News>() {
                    @Override
                    public void onCompleted() {
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        isLastSuccess = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // 失败的一页下次再取
                        isLastSuccess = true;
                        // Rollback example: load-more raised page to 3 and asked for "3". On
                        // failure page drops to 2, so the next scroll to the bottom asks for "3"
                        // again. A failed page 1 leaves page at 1.
                        if (!page.equals("1")) {
                            MainFragment.this.page--;
                        }
                        T.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(News news) {
                        // An empty page marks the end of the list. A non-empty page is appended
                        // and clears that mark.
                        if (news.getContent().size() == 0) {
                            isLast = true;
                        } else {
                            isLast = false;
                            setData(news.getContent());
                        }
                    }
                });
    }

    /**
     * Same flow as requestInfo, but for the knowledge tab; only the first argument to
     * getNewsListData differs.
     */
    private void requestKnowledge(String page) {
        // 丢弃还在加载的旧一页, 免得它接到新列表里
        unsubscribe();
        mSubscription = Api.get()
                .getNewsListData("654", "10", page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<News>() {
                    @Override
                    public void onCompleted() {
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        isLastSuccess = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // 失败的一页下次再取
                        isLastSuccess = true;
                        if (!page.equals("1")) {
                            MainFragment.this.page--;
                        }
                        T.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(News news) {
                        if (news.getContent().size() == 0) {
                            isLast = true;
                        } else {
                            isLast = false;
                            setData(news.getContent());
                        }
                    }
                });

    }

    /**
     * Appends rather than replaces, so loading page 1 depends on callers clearing the list first.
     * notifyDataSetChanged redraws the whole list.
     */
    private void setData(List<News.ContentEntity> list) {
        mainAdapterBeanList.addAll(list);
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * The offset listener is attached only while resumed, and onPause removes it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        appBar.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBar.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound field is null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so scan broadcasts stop reaching this fragment
        // once it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcast);
        super.onDestroy();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0). Any
        // collapse, such as offset -120, disables it.
        swipeRefresh.setEnabled(verticalOffset == 0);
    }

    /**
     * Shared handler for the header views. The knowledge and info images both ask the host to show
     * a new KnowledgeFragment with R.id.knowledge, and monitoring asks for a SmartFragment with
     * R.id.smart. Scanning first requires a stored user id and opens LoginActivity when there is
     * none.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.knowledge:
                // 装修知道
                mOnSelect.onClick(new KnowledgeFragment(), R.id.knowledge);
                break;
            case R.id.city:
                // 切换城市
                showSelectCity();
                break;
            case R.id.scan:
                // 扫一扫
                if (Info.getId(getActivity()).equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    showCamera();
                }
                break;
            case R.id.monitoring:
                // 监测
                mOnSelect.onClick(new SmartFragment(), R.id.smart);
                break;
            case R.id.group_buying:
                // 装修活动
                startActivity(new Intent(getActivity(), ActivityListActivity.class));
                break;
            case R.id.info:
                // 装修资讯
                mOnSelect.onClick(new KnowledgeFragment(), R.id.knowledge);
                break;
            default:
                break;
        }
    }

    // 选择城市
    private void showSelectCity() {
        // When location permission is missing, the picker is not opened here. The permission
        // result arrives in onRequestPermissionsResult, which opens the picker once permission is
        // granted.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            requestFindLocation();
        } else {
            startActivityForResult(new Intent(getActivity(), CityPickerActivity.class), REQUEST_PICKED_CITY);
        }
    }

    private void requestFindLocation() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_FIND_LOCATION);
    }

    // 显示摄像头
    private void showCamera() {
        // Same pattern as the city picker: after a camera grant, onRequestPermissionsResult calls
        // showCamera again and this check then passes.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            requestCamera();
        } else {
            showScan();
        }
    }

    private void requestCamera() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                REQUEST_CAMERA);
    }

    private void showScan() {
        // The action extra matches the action the receiver registered in onCreate listens for.
        startActivity(new Intent(getActivity(), CaptureActivity.class)
                .putExtra("action", MainFragment.class.getSimpleName()));
    }

    /**
     * Request codes for requestPermissions and startActivityForResult. They are matched in
     * onRequestPermissionsResult and onActivityResult.
     */
    private static final int REQUEST_CAMERA = 0x1;
    // 选择城市
    private static final int REQUEST_PICKED_CITY = 0x1;
    // 获取位置权限
    private static final int REQUEST_FIND_LOCATION = 0x2;

    // 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant counts only when the result array has exactly one entry and that entry is
        // PERMISSION_GRANTED. A denial, or an empty array when the dialog is interrupted, shows a
        // Snackbar anchored on the toolbar.
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showCamera();
                } else {
                    Snackbar.make(toolbar, "没有权限", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_FIND_LOCATION:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(getActivity(), CityPickerActivity.class), REQUEST_PICKED_CITY);
                } else {
                    Snackbar.make(toolbar, "没有权限", Snackbar.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. The picked name replaces the header text and goes
        // through requestCurrentCity again, which saves the new city id and reloads the activity
        // strip and banner; the news list is not reloaded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICKED_CITY:
                    String name = data.getStringExtra(CityPickerActivity.KEY_PICKED_CITY);
                    city.setText(name);
                    requestCurrentCity(name);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 广播接收器
    class Broadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The code extra is read twice: once to log it and once for the check below.
            L.e(intent.getStringExtra("code"));
            String code = intent.getStringExtra("code");
            // Accepts only codes of the form zxb-id-<value>. Splitting on "-" takes the third
            // piece, so "zxb-id-42" gives "42", but "zxb-id-4-2" gives only "4". That value goes
            // to EggActivity as "code" together with the stored user id as "id"; a missing or
            // different code shows a toast instead.
            if (code != null && code.startsWith("zxb-id-")) {
                String id = code.split("-")[2];
                startActivity(new Intent(getActivity(), EggActivity.class).putExtra("id", Info.getId(getActivity())).putExtra
                        ("code", id));
            } else {
                Toast.makeText(context, "无法识别的二维码", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Implemented by the host activity, which receives the fragment to display together with a
     * resource id chosen by the caller.
     */
    public interface OnSelectContent {
        void onClick(Fragment fragment, int id);
    }
}
