/*
 * Binds ChangePwdActivity's views. bind finds the toolbar, the three password EditTexts and the
 * submit button by id in source, then casts each one into the target field of the same name. If a
 * view is absent or has the wrong type, the finder fails. unbind sets those five fields back to
 * null. The activity has to be bound before initToolbar or initEvent reads them.
 */
package cn.fennoto.lanci.features.authentication.change;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.fennoto.lanci.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.change_pwd_input_pwd, "field 'changePwdInputPwd'");
    target.changePwdInputPwd = finder.castView(view, R.id.change_pwd_input_pwd, "field 'changePwdInputPwd'");
    view = finder.findRequiredView(source, R.id.change_pwd_input_new_pwd, "field 'changePwdInputNewPwd'");
    target.changePwdInputNewPwd = finder.castView(view, R.id.change_pwd_input_new_pwd, "field 'changePwdInputNewPwd'");
    view = finder.findRequiredView(source, R.id.change_pwd_input_pwd_confirm, "field 'changePwdInputPwdConfirm'");
    target.changePwdInputPwdConfirm = finder.castView(view, R.id.change_pwd_input_pwd_confirm, "field 'changePwdInputPwdConfirm'");
    view = finder.findRequiredView(source, R.id.change_pwd_submit, "field 'changePwdSubmit'");
    target.changePwdSubmit = finder.castView(view, R.id.change_pwd_submit, "field 'changePwdSubmit'");
  }

  /**
   * The fields are only cleared here; nothing else is released.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.changePwdInputPwd = null;
    target.changePwdInputNewPwd = null;
    target.changePwdInputPwdConfirm = null;
    target.changePwdSubmit = null;
  }
}
