/*
 * Shows a paged list of news items for one of two categories picked with a radio group, loading
 * ten items per page through getNewsListData. Choosing a tab or pulling to refresh clears the
 * list, sets page to 1 and requests the first page. Stopping a scroll with the last item fully
 * visible increments page and requests the next one. The scroll listener and both request methods
 * share page, isLastSuccess and isLast. Each request first drops the previous subscription, so
 * only the latest one adds items.
 */
package cn.fennoto.lanci.features.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.BaseFragment;
import cn.fennoto.lanci.module.News;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.T;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class KnowledgeFragment extends BaseFragment {

    private MainAdapter mainAdapter;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.knowledge_swipeRefresh)
    SwipeRefreshLayout knowledgeSwipeRefresh;
    /**
     * Filled in place by clear and addAll, each change followed by notifyDataSetChanged on the
     * adapter built from it.
     */
    List<News.ContentEntity> mainAdapterBeanList;
    /**
     * Number of the page most recently requested; a failed load of page 2 or later steps it back
     * so the next scroll asks for the same page again.
     */
    private int page = 1;
    /**
     * False from the moment a load-more starts until its request completes or fails, which blocks
     * a second load-more in between.
     */
    private boolean isLastSuccess = true;
    /**
     * Set by a page with no items and cleared by one with items, so a refresh that returns data
     * re-enables load-more.
     */
    private boolean isLast = false;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knowledge, null);
        // Binding comes before initEvent, which uses the bound views straight away.
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    private void initEvent() {


        mainAdapterBeanList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mainAdapter = new MainAdapter(mainAdapterBeanList);
        recyclerView.setAdapter(mainAdapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的itemposition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    // With ten items at positions 0 to 9, a last fully visible position of 9
                    // starts page 2. An empty list also matches, since
                    // findLastCompletelyVisibleItemPosition then returns -1 and the count is 0.
                    int totalItemCount = manager.getItemCount();

                    // 判断是否到页尾
                    if (lastVisibleItem == (totalItemCount - 1) && !isLast && isLastSuccess) {
                        knowledgeSwipeRefresh.setRefreshing(true);
                        page++;
                        switch (radioGroup.getCheckedRadioButtonId()) {
                            case R.id.radioKnowledge:
                                requestKnowledge(String.valueOf(page));
                                break;
                            case R.id.radioInfo:
                                requestInfo(String.valueOf(page));
                                break;
                        }
                        // Set after the call because the result is delivered later on the main
                        // thread, so the flag is already false before any callback can reset it.
                        isLastSuccess = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 大于0表示正在向右滚动
                if (dx > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });

        knowledgeSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and page reset before the request, so page 1 replaces the
                // old items rather than following them.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radioKnowledge:
                        mainAdapterBeanList.clear();
                        mainAdapter.notifyDataSetChanged();
                        page = 1;
                        requestKnowledge("1");
                        break;
                    case R.id.radioInfo:
                        mainAdapterBeanList.clear();
                        mainAdapter.notifyDataSetChanged();
                        page = 1;
                        requestInfo("1");
                        break;
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same reset as refresh, plus turning the spinner on, because a tab change does
                // not show it by itself.
                switch (checkedId){
                    case R.id.radioKnowledge:
                       knowledgeSwipeRefresh.setRefreshing(true);
                        mainAdapterBeanList.clear();
                        mainAdapter.notifyDataSetChanged();
                        page = 1;
                        requestKnowledge("1");
                        break;
                    case R.id.radioInfo:
                        knowledgeSwipeRefresh.setRefreshing(true);
                        mainAdapterBeanList.clear();
                        mainAdapter.notifyDataSetChanged();
                        page = 1;
                        requestInfo("1");
                        break;
                }
            }
        });
        // 选中按钮本身: 监听只调用一次 (RadioGroup.check 会调用两次, 请求两次, 列表重复)
        ((RadioButton) radioGroup.findViewById(R.id.radioKnowledge)).setChecked(true);
    }


    private void requestInfo(String page) {
        // 丢弃还在加载的旧一页, 免得它接到新列表里
        unsubscribe();
        // The page parameter shadows the field, hence KnowledgeFragment.this.page in onError.
        // Callbacks check knowledgeSwipeRefresh for null because the unbind in onDestroyView
        // clears it while a request may still be pending.
        mSubscription = Api.get().getNewsListData("655","10",page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<News>() {
                    @Override
                    public void onCompleted() {
                        if (null != knowledgeSwipeRefresh) {
                            knowledgeSwipeRefresh.setRefreshing(false);
                        }
                        isLastSuccess = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != knowledgeSwipeRefresh) {
                            knowledgeSwipeRefresh.setRefreshing(false);
                        }
                        // 失败的一页下次再取
                        isLastSuccess = true;
                        // Page 1 is never stepped back, so the field cannot drop to 0; a failure
                        // on page 3 returns it to 2.
                        if (!page.equals("1")) {
                            KnowledgeFragment.this.page--;
                        }
                        T.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(News news) {
                        // An empty page adds nothing and marks the end; any items are appended to
                        // what is already shown.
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
     * Same flow as requestInfo, differing only in the category id passed to getNewsListData.
     */
    private void requestKnowledge(String page) {
        // 丢弃还在加载的旧一页, 免得它接到新列表里
        unsubscribe();
        mSubscription = Api.get().getNewsListData("654","10",page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<News>() {
                    @Override
                    public void onCompleted() {
                        if (null != knowledgeSwipeRefresh) {
                            knowledgeSwipeRefresh.setRefreshing(false);
                        }
                        isLastSuccess = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != knowledgeSwipeRefresh) {
                            knowledgeSwipeRefresh.setRefreshing(false);
                        }
                        // 失败的一页下次再取
                        isLastSuccess = true;
                        if (!page.equals("1")) {
                            KnowledgeFragment.this.page--;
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
     * Appends rather than replaces; callers that start over clear the list first.
     */
    private void setData(List<News.ContentEntity> list) {
        mainAdapterBeanList.addAll(list);
        mainAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
