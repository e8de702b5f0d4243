/*
 * Fills the five view fields of a OneOnOneSectionFragment from an inflated layout through
 * ButterKnife's finder, and unbind clears them again. bind must run before the fields are read.
 */
package com.alvebex.lagarata.fragments.section;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvebex.lagarata.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class OneOnOneSectionFragment$$ViewBinder<T extends OneOnOneSectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the layout must contain every id looked up
    // here.
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    view = finder.findRequiredView(source, android.R.id.list, "field 'listview'");
    target.listview = finder.castView(view, android.R.id.list, "field 'listview'");
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = finder.castView(view, R.id.adView, "field 'adView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    // No cast is needed here because the field is declared as a plain View.
    target.empty = view;
    view = finder.findRequiredView(source, R.id.imgvwSponsor, "field 'imgvwSponsor'");
    target.imgvwSponsor = finder.castView(view, R.id.imgvwSponsor, "field 'imgvwSponsor'");
  }

  /**
   * Clearing the fields drops the fragment's references to the torn-down views.
   */
  @Override public void unbind(final T target) {
    target.mPullToRefreshLayout = null;
    target.listview = null;
    target.adView = null;
    target.empty = null;
    target.imgvwSponsor = null;
  }
}
