/*
 * Connects ActivityListActivity to its layout: bind looks up the toolbar, the list and the refresh
 * layout by id, stores each in its target field, and reads the white color from the source's
 * resources. unbind clears the three view fields so the activity no longer holds them, and leaves
 * the color int as it is.
 */
package cn.fennoto.lanci.features.activity.list;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.widget.VerticalSwipeRefreshLayout;

public class ActivityListActivity$$ViewBinder<T extends ActivityListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the source has no view with this
        // id.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.activity_list_list, "field 'activityListList'");
        target.activityListList = finder.castView(view, R.id.activity_list_list, "field 'activityListList'");
        view = finder.findRequiredView(source, R.id.activity_list_refresh, "field 'activityListRefresh'");
        target.activityListRefresh = finder.castView(view, R.id.activity_list_refresh, "field 'activityListRefresh'");
        Resources res = finder.getContext(source).getResources();
        target.white = res.getColor(R.color.white);
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.activityListList = null;
        target.activityListRefresh = null;
    }
}
