/*
 * Fills the response screen's toolbar, count text and submit button fields by looking up each
 * required id in the source and casting it to the field's type. unbind sets the same three fields
 * back to null.
 */
package cn.fennoto.lanci.features.activity.list;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.fennoto.lanci.R;

public class ActivityListResponseActivity$$ViewBinder<T extends cn.fennoto.lanci.features.activity.list.ActivityListResponseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id stops binding at that view with an error naming the field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_list_response_count, "field 'activityListResponseCount'");
    target.activityListResponseCount = finder.castView(view, R.id.activity_list_response_count, "field 'activityListResponseCount'");
    view = finder.findRequiredView(source, R.id.activity_list_response_submit, "field 'activityListResponseSubmit'");
    target.activityListResponseSubmit = finder.castView(view, R.id.activity_list_response_submit, "field 'activityListResponseSubmit'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.activityListResponseCount = null;
    target.activityListResponseSubmit = null;
  }
}
