/*
 * Connects the detail screen's fields to views in its layout. bind finds each required view by id,
 * casts it to the field's type and stores it, then reads the white color resource. unbind sets the
 * four view fields back to null.
 */
package cn.fennoto.lanci.features.activity.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.fennoto.lanci.R;

public class ActivityListDetailActivity$$ViewBinder<T extends cn.fennoto.lanci.features.activity.list.ActivityListDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so every id below must exist in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.activity_list_detail_icon, "field 'activityListDetailIcon'");
    target.activityListDetailIcon = finder.castView(view, R.id.activity_list_detail_icon, "field 'activityListDetailIcon'");
    view = finder.findRequiredView(source, R.id.activity_list_detail_submit, "field 'activityListDetailSubmit'");
    target.activityListDetailSubmit = finder.castView(view, R.id.activity_list_detail_submit, "field 'activityListDetailSubmit'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The color is read once from the source's context resources, and unbind leaves this int field
    // unchanged.
    target.white = finder.getContext(source).getResources().getColor(R.color.white);
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.activityListDetailIcon = null;
    target.activityListDetailSubmit = null;
    target.content = null;
  }
}
