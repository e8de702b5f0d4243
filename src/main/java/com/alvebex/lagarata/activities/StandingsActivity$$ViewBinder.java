/*
 * Binds the three views StandingsActivity needs, the SwipeRefreshLayout under ptr_layout and the
 * framework list and empty ids, to its fields. On unbind it nulls the same fields.
 * findRequiredView fails if any id is absent from the layout.
 */
package com.alvebex.lagarata.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvebex.lagarata.R;

public class StandingsActivity$$ViewBinder<T extends StandingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = finder.castView(view, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    // These are framework ids, so the standings layout must give its list and empty views exactly
    // these ids.
    view = finder.findRequiredView(source, android.R.id.list, "field 'list'");
    target.list = finder.castView(view, android.R.id.list, "field 'list'");
    view = finder.findRequiredView(source, android.R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, android.R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshLayout = null;
    target.list = null;
    target.empty = null;
  }
}
