/*
 * Fills the adapter's ViewHolder from an inflated list row: bind looks up the icon, tip image,
 * title, content and time views by id and casts each one into the holder's field. unbind sets all
 * five fields back to null.
 */
package cn.fennoto.lanci.features.activity.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.fennoto.lanci.R;

public class ActivityListAdapter$ViewHolder$$ViewBinder<T extends ActivityListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail and name the quoted field, and castView checks
        // the view against the field's type.
        view = finder.findRequiredView(source, R.id.activity_list_icon, "field 'activityListIcon'");
        target.activityListIcon = finder.castView(view, R.id.activity_list_icon, "field 'activityListIcon'");
        view = finder.findRequiredView(source, R.id.activity_list_tip, "field 'activityListTip'");
        target.activityListTip = finder.castView(view, R.id.activity_list_tip, "field 'activityListTip'");
        view = finder.findRequiredView(source, R.id.activity_list_title, "field 'activityListTitle'");
        target.activityListTitle = finder.castView(view, R.id.activity_list_title, "field 'activityListTitle'");
        view = finder.findRequiredView(source, R.id.activity_list_content, "field 'activityListContent'");
        target.activityListContent = finder.castView(view, R.id.activity_list_content, "field 'activityListContent'");
        view = finder.findRequiredView(source, R.id.activity_list_time, "field 'activityListTime'");
        target.activityListTime = finder.castView(view, R.id.activity_list_time, "field 'activityListTime'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row's views.
        target.activityListIcon = null;
        target.activityListTip = null;
        target.activityListTitle = null;
        target.activityListContent = null;
        target.activityListTime = null;
    }
}
