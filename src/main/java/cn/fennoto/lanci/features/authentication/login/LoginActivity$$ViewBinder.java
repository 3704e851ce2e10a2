/*
 * Binds the four login views to LoginActivity fields by id and casts each to its declared type.
 * Unlike the reset-screen binder it attaches no click listeners, because LoginActivity registers
 * its own in initEvent. unbind clears the same four fields.
 */
package cn.fennoto.lanci.features.authentication.login;

import android.view.View;

import butterknife.ButterKnife;

import cn.fennoto.lanci.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_input_account, "field 'loginInputAccount'");
    target.loginInputAccount = finder.castView(view, R.id.login_input_account, "field 'loginInputAccount'");
    view = finder.findRequiredView(source, R.id.login_input_pwd, "field 'loginInputPwd'");
    target.loginInputPwd = finder.castView(view, R.id.login_input_pwd, "field 'loginInputPwd'");
    view = finder.findRequiredView(source, R.id.login_submit, "field 'loginSubmit'");
    target.loginSubmit = finder.castView(view, R.id.login_submit, "field 'loginSubmit'");
    view = finder.findRequiredView(source, R.id.login_forget_pwd, "field 'loginForgetPwd'");
    target.loginForgetPwd = finder.castView(view, R.id.login_forget_pwd, "field 'loginForgetPwd'");
  }

  @Override public void unbind(T target) {
    target.loginInputAccount = null;
    target.loginInputPwd = null;
    target.loginSubmit = null;
    target.loginForgetPwd = null;
  }
}
