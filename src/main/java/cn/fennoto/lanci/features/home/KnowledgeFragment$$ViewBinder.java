/*
 * Fills KnowledgeFragment's radio group, list and swipe-refresh layout from the inflated view
 * through findRequiredView, so a missing id fails the bind instead of leaving a null field. No
 * click handlers are attached. unbind is reached through ButterKnife.unbind in onDestroyView and
 * sets the three fields back to null.
 */
package cn.fennoto.lanci.features.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.fennoto.lanci.R;

public class KnowledgeFragment$$ViewBinder<T extends KnowledgeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.knowledge_swipeRefresh, "field 'knowledgeSwipeRefresh'");
    target.knowledgeSwipeRefresh = finder.castView(view, R.id.knowledge_swipeRefresh, "field 'knowledgeSwipeRefresh'");
  }

  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.recyclerView = null;
    target.knowledgeSwipeRefresh = null;
  }
}
