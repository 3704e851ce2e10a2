/*
 * Connects the password-reset screen's views to the activity's fields and sends three of its
 * clicks to activity methods. bind looks up each required view by id in source, casts it to the
 * field's type and stores it on target. For the send-code, submit and login views it also attaches
 * a click listener that calls forgetCode, forgetSubmit or forgetPwdLogin. unbind clears the same
 * seven fields.
 */
package cn.fennoto.lanci.features.authentication.forget;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.fennoto.lanci.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description string when an id is absent from source, so
   * every view listed here must exist in the layout passed in.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.forget_pwd_input_account, "field 'forgetPwdInputAccount'");
    target.forgetPwdInputAccount = finder.castView(view, R.id.forget_pwd_input_account, "field 'forgetPwdInputAccount'");
    // The local view still holds the send-code button after the cast below, which is why the
    // listener is attached to it before view is reassigned.
    view = finder.findRequiredView(source, R.id.forget_pwd_submit_code, "field 'forgetPwdSubmitCode' and method 'forgetCode'");
    target.forgetPwdSubmitCode = finder.castView(view, R.id.forget_pwd_submit_code, "field 'forgetPwdSubmitCode'");
    // DebouncingOnClickListener ignores a second tap that lands before the first has been handled,
    // so a quick double tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.forgetCode(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd_input_code, "field 'forgetPwdInputCode'");
    target.forgetPwdInputCode = finder.castView(view, R.id.forget_pwd_input_code, "field 'forgetPwdInputCode'");
    view = finder.findRequiredView(source, R.id.forget_pwd_input_pwd, "field 'forgetPwdInputPwd'");
    target.forgetPwdInputPwd = finder.castView(view, R.id.forget_pwd_input_pwd, "field 'forgetPwdInputPwd'");
    view = finder.findRequiredView(source, R.id.forget_pwd_submit, "field 'forgetPwdSubmit' and method 'forgetSubmit'");
    target.forgetPwdSubmit = finder.castView(view, R.id.forget_pwd_submit, "field 'forgetPwdSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.forgetSubmit(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd_login, "field 'forgetPwdLogin' and method 'forgetPwdLogin'");
    target.forgetPwdLogin = finder.castView(view, R.id.forget_pwd_login, "field 'forgetPwdLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.forgetPwdLogin(
        );
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views, which still reference
   * target.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.forgetPwdInputAccount = null;
    target.forgetPwdSubmitCode = null;
    target.forgetPwdInputCode = null;
    target.forgetPwdInputPwd = null;
    target.forgetPwdSubmit = null;
    target.forgetPwdLogin = null;
  }
}
