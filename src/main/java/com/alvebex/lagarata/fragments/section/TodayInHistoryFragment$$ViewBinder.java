/*
 * Binds TodayInHistoryFragment's three view fields for ButterKnife. The list and empty text use
 * the platform ids android.R.id.list and android.R.id.empty, and the ad banner uses the app's own
 * id. Each lookup throws if its id is missing from source.
 */
package com.alvebex.lagarata.fragments.section;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvebex.lagarata.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class TodayInHistoryFragment$$ViewBinder<T extends TodayInHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.empty, "field 'txtvwEmpty'");
    target.txtvwEmpty = finder.castView(view, android.R.id.empty, "field 'txtvwEmpty'");
    view = finder.findRequiredView(source, android.R.id.list, "field 'list'");
    target.list = finder.castView(view, android.R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = finder.castView(view, R.id.adView, "field 'adView'");
  }

  /**
   * No click listeners were attached, so unbinding only nulls the fields.
   */
  @Override public void unbind(T target) {
    target.txtvwEmpty = null;
    target.list = null;
    target.adView = null;
  }
}
