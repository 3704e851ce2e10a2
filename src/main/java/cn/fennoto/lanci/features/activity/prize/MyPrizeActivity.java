/*
 * Lists the logged-in member's prizes in a pull-to-refresh list and opens a detail screen for a
 * tapped prize. onCreate binds the views, then initListView attaches an adapter over
 * myPrizeBeanList, and initEvent starts the first load after a short delay. request fetches one
 * page of ten prizes for the stored user id, decodes it when it is flagged secure, and appends the
 * items to the list the adapter shows. A refresh drops the pending subscription and clears the
 * list before reloading page one.
 */
package cn.fennoto.lanci.features.activity.prize;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.Base;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.common.ToolbarHelper;
import cn.fennoto.lanci.module.Prize;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.AESUtils;
import cn.fennoto.lanci.utils.T;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class MyPrizeActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.my_prize_list)
    ListView myPrizeList;
    @Bind(R.id.my_prize_refresh)
    SwipeRefreshLayout myPrizeRefresh;


    @BindColor(R.color.white)
    int white;

    /**
     * Filled by request and emptied on refresh, always in place, and each change is followed by
     * notifyDataSetChanged on the adapter.
     */
    List<Prize> myPrizeBeanList;
    MyPrizeAdapter myPrizeAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prize);

        ToolbarHelper.setup(this, "我的奖品", R.mipmap.toolbar_exit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ButterKnife.bind(this);

        initListView();
        initEvent();
    }


    private void initListView() {
        myPrizeBeanList = new ArrayList<>();

        myPrizeAdapter = new MyPrizeAdapter(this, myPrizeBeanList);
        myPrizeList.setAdapter(myPrizeAdapter);
        myPrizeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over from page 1: a pending request is dropped and the list emptied, as
                // request only appends.
                unsubscribe();
                myPrizeBeanList.clear();
                myPrizeAdapter.notifyDataSetChanged();
                request("1");
            }
        });
        myPrizeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item, cast here to Prize. The detail
                // screen receives its name and image url under the keys name and url.
                Prize item = (Prize) adapterView.getItemAtPosition(position);
                startActivity(new Intent(MyPrizeActivity.this, MyPrizeDetailActivity.class)
                        .putExtra("name", item.getPrizeName())
                        .putExtra("url", item.getImgUrl()));
            }
        });
    }

    @Override
    protected void initEvent() {
        // setRefreshing(true) only shows the spinner and does not fire the refresh listener, so
        // the first page is requested directly here, 256 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                myPrizeRefresh.setRefreshing(true);
                request("1");
            }
        }, 256);
    }

    private void request(String page) {
        // The page size is fixed at "10" and the page number is passed as text. Both callers in
        // this class request only page "1".
        mSubscription = Api.get().getMemberPrizesListData(Info.getId(this), "10", page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        myPrizeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        myPrizeRefresh.setRefreshing(false);
                        T.showShort(MyPrizeActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Base base) {
                        String json = "";
                        // A secure flag of "1" means the content is AES-encoded. Any other value,
                        // including null, takes the content as plain JSON.
                        if ("1".equals(base.getSecure())) {
                            json = AESUtils.decode(base.getContent());
                        } else {
                            json = base.getContent();
                        }

                        List<Prize> datas = new Gson().fromJson(json, new TypeToken<List<Prize>>() {
                        }.getType());

                        // Items are appended rather than replacing the list, so a reload without
                        // clearing would show duplicates. onRefresh clears the list before
                        // requesting page one for that reason.
                        myPrizeBeanList.addAll(datas);
                        myPrizeAdapter.notifyDataSetChanged();
                    }
                });

    }
}
