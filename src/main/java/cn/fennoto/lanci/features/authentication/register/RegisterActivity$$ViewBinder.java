/*
 * Copies the registration screen's seven views into the matching fields of a RegisterActivity and
 * hooks three of them to its click methods; unbind later clears the same fields. bind resolves
 * each id in source with findRequiredView and casts the result to the field's type. For the
 * send-code button, the register button and the login link, it also installs a
 * DebouncingOnClickListener that forwards the click to the target method of the same name.
 */
package cn.fennoto.lanci.features.authentication.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.fennoto.lanci.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings only name the field or method in the error that findRequiredView or
   * castView raises when an id is missing or has the wrong view type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.register_input_account, "field 'registerInputAccount'");
    target.registerInputAccount = finder.castView(view, R.id.register_input_account, "field 'registerInputAccount'");
    view = finder.findRequiredView(source, R.id.register_submit_code, "field 'registerSubmitCode' and method 'registerSubmitCode'");
    target.registerSubmitCode = finder.castView(view, R.id.register_submit_code, "field 'registerSubmitCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.registerSubmitCode();
      }
    });
    view = finder.findRequiredView(source, R.id.register_input_code, "field 'registerInputCode'");
    target.registerInputCode = finder.castView(view, R.id.register_input_code, "field 'registerInputCode'");
    view = finder.findRequiredView(source, R.id.register_input_pwd, "field 'registerInputPwd'");
    target.registerInputPwd = finder.castView(view, R.id.register_input_pwd, "field 'registerInputPwd'");
    view = finder.findRequiredView(source, R.id.register_submit, "field 'registerSubmit' and method 'registerSubmit'");
    target.registerSubmit = finder.castView(view, R.id.register_submit, "field 'registerSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.registerSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.register_login, "field 'registerLogin' and method 'registerLogin'");
    target.registerLogin = finder.castView(view, R.id.register_login, "field 'registerLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.registerLogin();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.registerInputAccount = null;
    target.registerSubmitCode = null;
    target.registerInputCode = null;
    target.registerInputPwd = null;
    target.registerSubmit = null;
    target.registerLogin = null;
  }
}
