/*
 * Connects ScoresSectionFragment to its inflated layout for ButterKnife. bind looks up each
 * required view in source and stores it in the fragment's package-visible field, with the type
 * that field declares. It also attaches click listeners that call the fragment's handler methods.
 * The five date labels get both a field and a handler, the list, empty and progress views get only
 * fields, and the standings label gets only a handler. unbind clears the fields again but leaves
 * the listeners on the views.
 */
package com.alvebex.lagarata.fragments.section;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvebex.lagarata.R;

public class ScoresSectionFragment$$ViewBinder<T extends ScoresSectionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field and method being bound. findRequiredView puts them in
   * the exception it throws when an id is missing from source, so a layout that lacks any of these
   * ids fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtvwYesterday, "field 'txtvwYesterday' and method 'txtvwYesterdayClick'");
    target.txtvwYesterday = finder.castView(view, R.id.txtvwYesterday, "field 'txtvwYesterday'");
    // DebouncingOnClickListener ignores a further click that arrives before the first has been
    // handled, so one tap sends one call to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // castParam casts the clicked view to TextView for the handler's parameter, and names
        // doClick and the handler in its error if the cast fails.
        target.txtvwYesterdayClick(
          finder.<TextView>castParam(p0, "doClick", 0, "txtvwYesterdayClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.txtvwToday, "field 'txtvwToday' and method 'txtvwTodayClick'");
    target.txtvwToday = finder.castView(view, R.id.txtvwToday, "field 'txtvwToday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.txtvwTodayClick(
          finder.<TextView>castParam(p0, "doClick", 0, "txtvwTodayClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.txtvwTomorrow, "field 'txtvwTomorrow' and method 'txtvwTomorrowClick'");
    target.txtvwTomorrow = finder.castView(view, R.id.txtvwTomorrow, "field 'txtvwTomorrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.txtvwTomorrowClick(
          finder.<TextView>castParam(p0, "doClick", 0, "txtvwTomorrowClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.txtvwDayAfterTomorrow, "field 'txtvwDayAfterTomorrow' and method 'txtvwDayAfterTomorrowClick'");
    target.txtvwDayAfterTomorrow = finder.castView(view, R.id.txtvwDayAfterTomorrow, "field 'txtvwDayAfterTomorrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.txtvwDayAfterTomorrowClick(
          finder.<TextView>castParam(p0, "doClick", 0, "txtvwDayAfterTomorrowClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.txtvwMore, "field 'txtvwMore' and method 'txtvwMoreClick'");
    target.txtvwMore = finder.castView(view, R.id.txtvwMore, "field 'txtvwMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.txtvwMoreClick(
          finder.<TextView>castParam(p0, "doClick", 0, "txtvwMoreClick", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    // No cast is needed here because the empty and progress fields are declared as plain View.
    target.empty = view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = view;
    // The fragment has no field for this view; only its click handler is bound, and that handler
    // takes no argument.
    view = finder.findRequiredView(source, R.id.txtvwStandings, "method 'txtvwStandingsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.txtvwStandingsClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops the fragment's references to the old view tree.
    target.txtvwYesterday = null;
    target.txtvwToday = null;
    target.txtvwTomorrow = null;
    target.txtvwDayAfterTomorrow = null;
    target.txtvwMore = null;
    target.list = null;
    target.empty = null;
    target.progressBar = null;
  }
}
