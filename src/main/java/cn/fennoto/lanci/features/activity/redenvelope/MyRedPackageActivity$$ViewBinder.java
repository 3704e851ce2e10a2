/*
 * Binds MyRedPackageActivity's views and one color. bind looks up each required view by id in
 * source, casts it into the matching target field, and then reads the white color through the
 * source's context resources. unbind sets the six view fields back to null. bind has to run before
 * the activity uses any of these fields, and unbind leaves the white int as it was.
 */
package cn.fennoto.lanci.features.activity.redenvelope;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.fennoto.lanci.R;

public class MyRedPackageActivity$$ViewBinder<T extends MyRedPackageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field text is only a description: the finder uses it to name the field in its error
   * when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.my_red_package_count, "field 'myRedPackageCount'");
    target.myRedPackageCount = finder.castView(view, R.id.my_red_package_count, "field 'myRedPackageCount'");
    view = finder.findRequiredView(source, R.id.my_red_package_list, "field 'myRedPackageList'");
    target.myRedPackageList = finder.castView(view, R.id.my_red_package_list, "field 'myRedPackageList'");
    view = finder.findRequiredView(source, R.id.my_red_package_refresh, "field 'myRedPackageRefresh'");
    target.myRedPackageRefresh = finder.castView(view, R.id.my_red_package_refresh, "field 'myRedPackageRefresh'");
    view = finder.findRequiredView(source, R.id.appBar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.appBar, "field 'appBar'");
    // The color is read once at bind time, so target.white is a plain int value, not a resource
    // id.
    target.white = finder.getContext(source).getResources().getColor(R.color.white);
  }

  /**
   * Only view references are cleared here; white is a primitive, so it has nothing to release.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mTitle = null;
    target.myRedPackageCount = null;
    target.myRedPackageList = null;
    target.myRedPackageRefresh = null;
    target.appBar = null;
  }
}
