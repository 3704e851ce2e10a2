/*
 * Connects MyInfoActivity's annotated fields to the views of its layout and clears them again.
 * bind looks each view up by id in the given source, casts it to the field's declared type and
 * stores it on the target. It also attaches a debounced click handler to the birth row that calls
 * editBirth, and resolves the white colour from the source's resources. unbind nulls the same view
 * fields, so the target must not use them after that call.
 */
package cn.fennoto.lanci.features.user;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.fennoto.lanci.R;

public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these ids must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.my_info_nickname_input, "field 'myInfoNicknameInput'");
    target.myInfoNicknameInput = finder.castView(view, R.id.my_info_nickname_input, "field 'myInfoNicknameInput'");
    view = finder.findRequiredView(source, R.id.my_info_realname_input, "field 'myInfoRealnameInput'");
    target.myInfoRealnameInput = finder.castView(view, R.id.my_info_realname_input, "field 'myInfoRealnameInput'");
    view = finder.findRequiredView(source, R.id.my_info_gender, "field 'myInfoGender'");
    target.myInfoGender = finder.castView(view, R.id.my_info_gender, "field 'myInfoGender'");
    view = finder.findRequiredView(source, R.id.my_info_birth_year_text, "field 'myInfoBirthYearText'");
    target.myInfoBirthYearText = finder.castView(view, R.id.my_info_birth_year_text, "field 'myInfoBirthYearText'");
    view = finder.findRequiredView(source, R.id.my_info_birth_month_text, "field 'myInfoBirthMonthText'");
    target.myInfoBirthMonthText = finder.castView(view, R.id.my_info_birth_month_text, "field 'myInfoBirthMonthText'");
    view = finder.findRequiredView(source, R.id.my_info_birth_day_text, "field 'myInfoBirthDayText'");
    target.myInfoBirthDayText = finder.castView(view, R.id.my_info_birth_day_text, "field 'myInfoBirthDayText'");
    view = finder.findRequiredView(source, R.id.my_info_submit, "field 'myInfoSubmit'");
    target.myInfoSubmit = finder.castView(view, R.id.my_info_submit, "field 'myInfoSubmit'");
    // The birth row is looked up once and then serves both as the field and as the click target,
    // which is why its description names both.
    view = finder.findRequiredView(source, R.id.my_info_birth, "field 'myInfoBirth' and method 'editBirth'");
    target.myInfoBirth = finder.castView(view, R.id.my_info_birth, "field 'myInfoBirth'");
    // The debouncing listener drops further taps until the main thread has run its next queued
    // task, so a quick double tap calls editBirth once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editBirth();
      }
    });
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.setup_avatar, "field 'setupAvatar'");
    target.setupAvatar = finder.castView(view, R.id.setup_avatar, "field 'setupAvatar'");
    // The context comes from the same source the views were found in, so the colour matches that
    // source's resources.
    Context context = finder.getContext(source);
    // The colour is resolved once here into a plain int. That is why unbind does not reset white.
    target.white = context.getResources().getColor(cn.fennoto.lanci.R.color.white);
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.myInfoNicknameInput = null;
    target.myInfoRealnameInput = null;
    target.myInfoGender = null;
    target.myInfoBirthYearText = null;
    target.myInfoBirthMonthText = null;
    target.myInfoBirthDayText = null;
    target.myInfoSubmit = null;
    target.myInfoBirth = null;
    target.image = null;
    target.setupAvatar = null;
  }
}
