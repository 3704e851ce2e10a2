/*
 * Detail screen for one news item: initEvent shows the wait dialog and requests getNewsInfoDetail
 * for the id extra. The reply's content string is parsed by Gson into News.ContentEntity and
 * setData fills title, time, body and image on the main thread; the dialog closes on completion or
 * error.
 */
package cn.fennoto.lanci.features.newsfeed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.Base;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.Loading;
import cn.fennoto.lanci.common.ToolbarHelper;
import cn.fennoto.lanci.module.News;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.T;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 资讯详情: 按 id 取一条资讯, 显示标题、时间、正文和图片.
 */
public class NewsDetailActivity extends BaseActivity {
    TextView newsTitle;
    TextView newsTime;
    TextView newsContent;
    ImageView newsImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ToolbarHelper.setup(this, "资讯详情", R.mipmap.toolbar_exit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Views are looked up before initEvent because the reply callback writes to them.
        newsTitle = (TextView) findViewById(R.id.news_detail_title);
        newsTime = (TextView) findViewById(R.id.news_detail_time);
        newsContent = (TextView) findViewById(R.id.news_detail_content);
        newsImage = (ImageView) findViewById(R.id.news_detail_image);
        initEvent();
    }

    @Override
    protected void initEvent() {
        Loading.show(this, "请稍等...");
        // Kept in mSubscription so BaseActivity cancels it on destroy and no reply reaches views
        // after that.
        mSubscription = Api.get().getNewsInfoDetail(getIntent().getStringExtra("id"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        Loading.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Loading.dismiss();
                        // The fields stay empty and the screen stays open; the error message goes
                        // to T.showShort.
                        T.showShort(NewsDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Base base) {
                        // Unlike EggActivity, the content is parsed straight as JSON with no
                        // decode step.
                        setData(new Gson().fromJson(base.getContent(), News.ContentEntity.class));
                    }
                });
    }

    private void setData(News.ContentEntity news) {
        newsTitle.setText(news.getTitle());
        newsTime.setText(news.getCreateTime());
        newsContent.setText(news.getContent());
        // The image loads in the background, with news_image shown until it arrives.
        Picasso.with(this).load(news.getImageUrl()).placeholder(R.mipmap.news_image).into(newsImage);
    }
}
