/*
 * Connects ActivityListConnectActivity to its layout and resources. bind looks up eight views by
 * id, from the toolbar to the register link, and stores each in its target field. It then reads
 * two colors and the title string from the source's resources. unbind nulls only the eight view
 * fields.
 */
package cn.fennoto.lanci.features.activity.list;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.fennoto.lanci.R;

public class ActivityListConnectActivity$$ViewBinder<T extends ActivityListConnectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails and names the quoted field when the layout lacks the id, so
        // the layout must contain all eight ids.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.activity_list_content_title, "field 'activityListContentTitle'");
        target.activityListContentTitle = finder.castView(view, R.id.activity_list_content_title, "field 'activityListContentTitle'");
        view = finder.findRequiredView(source, R.id.activity_list_connect_input_account, "field 'activityListConnectInputAccount'");
        target.activityListConnectInputAccount = finder.castView(view, R.id.activity_list_connect_input_account, "field 'activityListConnectInputAccount'");
        view = finder.findRequiredView(source, R.id.activity_list_connect_submit_code, "field 'activityListConnectSubmitCode'");
        target.activityListConnectSubmitCode = finder.castView(view, R.id.activity_list_connect_submit_code, "field 'activityListConnectSubmitCode'");
        view = finder.findRequiredView(source, R.id.activity_list_connect_input_code, "field 'activityListConnectInputCode'");
        target.activityListConnectInputCode = finder.castView(view, R.id.activity_list_connect_input_code, "field 'activityListConnectInputCode'");
        view = finder.findRequiredView(source, R.id.activity_list_connect_submit, "field 'activityListConnectSubmit'");
        target.activityListConnectSubmit = finder.castView(view, R.id.activity_list_connect_submit, "field 'activityListConnectSubmit'");
        view = finder.findRequiredView(source, R.id.activity_list_connect_login, "field 'activityListConnectLogin'");
        target.activityListConnectLogin = finder.castView(view, R.id.activity_list_connect_login, "field 'activityListConnectLogin'");
        view = finder.findRequiredView(source, R.id.register, "field 'register'");
        target.register = finder.castView(view, R.id.register, "field 'register'");
        // The colors and the title are read after the views, so the activity's span styling has
        // all of its values once bind returns.
        Resources res = finder.getContext(source).getResources();
        target.contentColor = res.getColor(R.color.activity_text_content);
        target.noticeColor = res.getColor(R.color.colorPrimary);
        // The activity later colors this string by character index, so its length matters there.
        target.title = res.getString(R.string.activity_list_connect_title);
    }

    /**
     * The color ints and the title string stay set because they hold no view references.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.activityListContentTitle = null;
        target.activityListConnectInputAccount = null;
        target.activityListConnectSubmitCode = null;
        target.activityListConnectInputCode = null;
        target.activityListConnectSubmit = null;
        target.activityListConnectLogin = null;
        target.register = null;
    }
}
