/*
 * Binds the swipe-refresh layout with id ptr_layout to NewsSectionFragment's mPullToRefreshLayout
 * field. bind fails if the layout lacks that id, and unbind clears the field again.
 */
package com.alvebex.lagarata.fragments.section;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.alvebex.lagarata.R;

public class NewsSectionFragment$$ViewBinder<T extends NewsSectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshLayout = null;
  }
}
