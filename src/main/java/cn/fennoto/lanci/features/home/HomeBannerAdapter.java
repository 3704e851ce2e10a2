/*
 * Home banner page that loads its image through BannerAdapter and opens ActivityListDetailActivity
 * for that entry when tapped.
 */
package cn.fennoto.lanci.features.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fennoto.lanci.features.activity.list.ActivityListDetailActivity;
import cn.fennoto.lanci.module.Banner;

/**
 * 首页 banner 的一页: 点击打开活动详情, 活动 id 存在条目的 Title 中.
 */
public class HomeBannerAdapter extends BannerAdapter {

    @Override
    public void UpdateUI(final Context context, int position, final Banner.ContentEntity data) {
        // Each update replaces the click listener, so a reused page opens the entry it now shows.
        super.UpdateUI(context, position, data);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's title is sent as the ID extra, since the home banner stores the
                // activity id there.
                context.startActivity(new Intent(context, ActivityListDetailActivity.class)
                        .putExtra(ActivityListDetailActivity.ID, data.getTitle()));
            }
        });
    }
}
