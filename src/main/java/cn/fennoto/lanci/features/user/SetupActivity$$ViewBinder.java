/*
 * Looks up the four views of SetupActivity's layout by id, casts each one to its field type and
 * stores it on the target; unbind sets the same four fields back to null. findRequiredView fails
 * with the quoted description when an id is missing, so the layout must contain all four.
 */
package cn.fennoto.lanci.features.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.fennoto.lanci.R;

public class SetupActivity$$ViewBinder<T extends SetupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_pwd_change_phone, "field 'changePwdChangePhone'");
    target.changePwdChangePhone = finder.castView(view, R.id.change_pwd_change_phone, "field 'changePwdChangePhone'");
    view = finder.findRequiredView(source, R.id.setup_change_pwd, "field 'setupChangePwd'");
    target.setupChangePwd = finder.castView(view, R.id.setup_change_pwd, "field 'setupChangePwd'");
    view = finder.findRequiredView(source, R.id.logout, "field 'logout'");
    target.logout = finder.castView(view, R.id.logout, "field 'logout'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
  }

  @Override
  public void unbind(T target) {
    target.changePwdChangePhone = null;
    target.setupChangePwd = null;
    target.logout = null;
    target.share = null;
  }
}
