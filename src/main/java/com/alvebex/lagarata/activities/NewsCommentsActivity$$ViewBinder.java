/*
 * Binds the comments screen's views to its activity: bind looks up the comment list, the
 * no-comments text and the headline by id and casts each into the matching field of the target,
 * then makes the add-comment button call the target's click method; unbind clears those three
 * fields again.
 */
package com.alvebex.lagarata.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvebex.lagarata.R;

public class NewsCommentsActivity$$ViewBinder<T extends NewsCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lstvwNewComments, "field 'lstvwNewComments'");
    target.lstvwNewComments = finder.castView(view, R.id.lstvwNewComments, "field 'lstvwNewComments'");
    view = finder.findRequiredView(source, R.id.txtvwNoComments, "field 'txtvwNoComments'");
    target.txtvwNoComments = finder.castView(view, R.id.txtvwNoComments, "field 'txtvwNoComments'");
    view = finder.findRequiredView(source, R.id.txtvwNewCommentHeadline, "field 'txtvwNewCommentHeadline'");
    target.txtvwNewCommentHeadline = finder.castView(view, R.id.txtvwNewCommentHeadline, "field 'txtvwNewCommentHeadline'");
    // The button is found only so a listener can be attached, and it is not stored. The debouncing
    // listener ignores repeat taps until the first one is handled, so a quick double tap calls
    // click once.
    view = finder.findRequiredView(source, R.id.btnAddComment, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click();
      }
    });
  }

  /**
   * The button keeps its listener after unbind; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.lstvwNewComments = null;
    target.txtvwNoComments = null;
    target.txtvwNewCommentHeadline = null;
  }
}
