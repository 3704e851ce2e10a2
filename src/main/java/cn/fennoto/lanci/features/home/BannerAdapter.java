/*
 * Page holder for a ConvenientBanner carousel: createView makes one center-cropped ImageView per
 * page, and UpdateUI loads that entry's image into it.
 */
package cn.fennoto.lanci.features.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.module.Banner;

import com.bigkoo.convenientbanner.holder.Holder;
import com.squareup.picasso.Picasso;

/**
 * banner 的一页: 显示该条目的图片.
 */
public class BannerAdapter implements Holder<Banner.ContentEntity> {
    /**
     * Protected so subclasses can act on the same view after UpdateUI; null until createView runs.
     */
    protected ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner.ContentEntity data) {
        Picasso.with(context).load(data.getImageUrl()).placeholder(R.mipmap.news_image).into(imageView);
    }
}
