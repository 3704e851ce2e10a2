/*
 * Connects a MainFragment's view fields to the views in its inflated layout, and clears them
 * again. bind looks up each id in the given source, casts the view to the field's declared type
 * and assigns it straight into the target's package-visible field. This is why the binder must sit
 * in the fragment's package. unbind nulls the same 22 fields, so the fragment must not touch any
 * of them again until bind runs.
 */
package cn.fennoto.lanci.features.home;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.widget.VerticalSwipeRefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * Typed on T extends MainFragment so the same binder can also fill a subclass of the fragment.
 * ButterKnife.bind and ButterKnife.unbind reach it through the ButterKnife.ViewBinder interface.
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView fails when the id is missing from source, and
   * castView fails when the view has the wrong type, so a layout that lacks any of these 22 ids
   * cannot be bound at all. The quoted field text is used only in the error message.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup, and each value is used only by the cast that
    // follows it.
    View view;
    view = finder.findRequiredView(source, R.id.noBanner, "field 'noBanner'");
    target.noBanner = (ImageView) finder.castView(view, R.id.noBanner, "field 'noBanner'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.main_banner, "field 'mainBanner'");
    // ConvenientBanner comes from a third-party library, so the layout's main_banner element must
    // be that class or a subclass for this cast to pass.
    target.mainBanner = (ConvenientBanner) finder.castView(view, R.id.main_banner, "field 'mainBanner'");
    view = finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
    target.mainList = (RecyclerView) finder.castView(view, R.id.main_list, "field 'mainList'");
    view = finder.findRequiredView(source, R.id.main_radio_knowledge, "field 'mainRadioKnowledge'");
    target.mainRadioKnowledge = (RadioButton) finder.castView(view, R.id.main_radio_knowledge, "field 'mainRadioKnowledge'");
    view = finder.findRequiredView(source, R.id.main_radio_info, "field 'mainRadioInfo'");
    target.mainRadioInfo = (RadioButton) finder.castView(view, R.id.main_radio_info, "field 'mainRadioInfo'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = (TextView) finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.select, "field 'select'");
    target.select = (LinearLayout) finder.castView(view, R.id.select, "field 'select'");
    view = finder.findRequiredView(source, R.id.scan, "field 'scan'");
    target.scan = (ImageView) finder.castView(view, R.id.scan, "field 'scan'");
    view = finder.findRequiredView(source, R.id.monitoring, "field 'monitoring'");
    target.monitoring = (ImageView) finder.castView(view, R.id.monitoring, "field 'monitoring'");
    view = finder.findRequiredView(source, R.id.group_buying, "field 'groupBuying'");
    target.groupBuying = (ImageView) finder.castView(view, R.id.group_buying, "field 'groupBuying'");
    view = finder.findRequiredView(source, R.id.knowledge, "field 'knowledge'");
    target.knowledge = (ImageView) finder.castView(view, R.id.knowledge, "field 'knowledge'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = (ImageView) finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.activity_one, "field 'activityOne'");
    target.activityOne = (ImageView) finder.castView(view, R.id.activity_one, "field 'activityOne'");
    view = finder.findRequiredView(source, R.id.activity_two, "field 'activityTwo'");
    target.activityTwo = (ImageView) finder.castView(view, R.id.activity_two, "field 'activityTwo'");
    view = finder.findRequiredView(source, R.id.activity_three, "field 'activityThree'");
    target.activityThree = (ImageView) finder.castView(view, R.id.activity_three, "field 'activityThree'");
    view = finder.findRequiredView(source, R.id.activity_four, "field 'activityFour'");
    target.activityFour = (ImageView) finder.castView(view, R.id.activity_four, "field 'activityFour'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    // The refresh layout is cast to the app's own VerticalSwipeRefreshLayout, so the layout must
    // declare that class, not the plain SwipeRefreshLayout, for the swipeRefresh id.
    target.swipeRefresh = (VerticalSwipeRefreshLayout) finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.appBar, "field 'appBar'");
    target.appBar = (AppBarLayout) finder.castView(view, R.id.appBar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.activity, "field 'activity'");
    target.activity = (LinearLayout) finder.castView(view, R.id.activity, "field 'activity'");
  }

  /**
   * Nulls the references one for one against the bind list. The fragment reaches this through
   * ButterKnife.unbind in onDestroyView, so any callback that runs after that finds these fields
   * null.
   */
  @Override
  public void unbind(T target) {
    target.noBanner = null;
    target.toolbar = null;
    target.mainBanner = null;
    target.mainList = null;
    target.mainRadioKnowledge = null;
    target.mainRadioInfo = null;
    target.city = null;
    target.select = null;
    target.scan = null;
    target.monitoring = null;
    target.groupBuying = null;
    target.knowledge = null;
    target.info = null;
    target.activityOne = null;
    target.activityTwo = null;
    target.activityThree = null;
    target.activityFour = null;
    target.radioGroup = null;
    target.title = null;
    target.swipeRefresh = null;
    target.appBar = null;
    target.activity = null;
  }
}
