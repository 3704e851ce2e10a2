/*
 * Shows one prize: the name and url extras of the launching Intent fill the title text and the
 * image, with news_image shown until the image loads.
 */
package cn.fennoto.lanci.features.activity.prize;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.ToolbarHelper;

import com.squareup.picasso.Picasso;

/**
 * 奖品详情: 显示传入的奖品名 (name) 和图片 (url).
 */
public class MyPrizeDetailActivity extends BaseActivity {
    TextView myPrizeDetailName;
    ImageView myPrizeDetailIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prize_detail);
        // The toolbar's exit icon acts like the Back key.
        ToolbarHelper.setup(this, "奖品详情", R.mipmap.toolbar_exit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        myPrizeDetailName = (TextView) findViewById(R.id.my_prize_detail_name);
        myPrizeDetailIcon = (ImageView) findViewById(R.id.my_prize_detail_icon);
        initEvent();
    }

    @Override
    protected void initEvent() {
        // A missing name extra yields null, which setText shows as empty text.
        myPrizeDetailName.setText(getIntent().getStringExtra("name"));
        Picasso.with(this).load(getIntent().getStringExtra("url")).placeholder(R.mipmap.news_image)
                .into(myPrizeDetailIcon);
    }
}
