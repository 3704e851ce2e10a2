/*
 * Fills the prize screen's toolbar, list and refresh-layout fields from required views by id and
 * reads the white color once. unbind nulls the three view fields but keeps the color int.
 */
package cn.fennoto.lanci.features.activity.prize;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.fennoto.lanci.R;

public class MyPrizeActivity$$ViewBinder<T extends cn.fennoto.lanci.features.activity.prize.MyPrizeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.my_prize_list, "field 'myPrizeList'");
    target.myPrizeList = finder.castView(view, R.id.my_prize_list, "field 'myPrizeList'");
    view = finder.findRequiredView(source, R.id.my_prize_refresh, "field 'myPrizeRefresh'");
    target.myPrizeRefresh = finder.castView(view, R.id.my_prize_refresh, "field 'myPrizeRefresh'");
    // The color comes from the source's context resources, so bind needs a source that can supply
    // a context.
    target.white = finder.getContext(source).getResources().getColor(R.color.white);
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.myPrizeList = null;
    target.myPrizeRefresh = null;
  }
}
