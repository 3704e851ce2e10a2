/*
 * Acts as the ButterKnife binder for MainAdapter.ViewHolder. bind looks up each of the seven row
 * views by id in the source view and stores it in the matching holder field. unbind nulls the same
 * fields. MainAdapter.ViewHolder's constructor reaches this through ButterKnife.bind(this, view).
 */
package cn.fennoto.lanci.features.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.fennoto.lanci.R;

public class MainAdapter$ViewHolder$$ViewBinder<T extends MainAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source view, and the quoted field
        // name goes into that error. castView then casts the view to the field's declared type, so
        // a layout view of the wrong type also fails here rather than later.
        view = finder.findRequiredView(source, R.id.main_adapter_icon, "field 'mainAdapterIcon'");
        target.mainAdapterIcon = finder.castView(view, R.id.main_adapter_icon, "field 'mainAdapterIcon'");
        view = finder.findRequiredView(source, R.id.main_adapter_tip, "field 'mainAdapterTip'");
        target.mainAdapterTip = finder.castView(view, R.id.main_adapter_tip, "field 'mainAdapterTip'");
        view = finder.findRequiredView(source, R.id.main_adapter_title, "field 'mainAdapterTitle'");
        target.mainAdapterTitle = finder.castView(view, R.id.main_adapter_title, "field 'mainAdapterTitle'");
        view = finder.findRequiredView(source, R.id.activity_list_content, "field 'activityListContent'");
        target.activityListContent = finder.castView(view, R.id.activity_list_content, "field 'activityListContent'");
        view = finder.findRequiredView(source, R.id.main_adapter_time, "field 'mainAdapterTime'");
        target.mainAdapterTime = finder.castView(view, R.id.main_adapter_time, "field 'mainAdapterTime'");
        view = finder.findRequiredView(source, R.id.main_adapter_watch, "field 'mainAdapterWatch'");
        target.mainAdapterWatch = finder.castView(view, R.id.main_adapter_watch, "field 'mainAdapterWatch'");
        view = finder.findRequiredView(source, R.id.space, "field 'space'");
        target.space = finder.castView(view, R.id.space, "field 'space'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the seven fields set in bind, so the holder stops referencing its row's
        // views.
        target.mainAdapterIcon = null;
        target.mainAdapterTip = null;
        target.mainAdapterTitle = null;
        target.activityListContent = null;
        target.mainAdapterTime = null;
        target.mainAdapterWatch = null;
        target.space = null;
    }
}
