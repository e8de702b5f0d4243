/*
 * Connects the article screen's views to its activity. bind finds seven views by id (image,
 * headline, publisher, date, content, comment count and comment icon) and casts each into the
 * matching field of the target. It also makes the comments row call the target's click method.
 * unbind nulls those seven fields.
 */
package com.alvebex.lagarata.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvebex.lagarata.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class NewsDetailsActivity$$ViewBinder<T extends NewsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so each of
    // these views must exist in the layout the activity sets before binding.
    view = finder.findRequiredView(source, R.id.imgvNewsImage, "field 'imgvNewsImage'");
    target.imgvNewsImage = finder.castView(view, R.id.imgvNewsImage, "field 'imgvNewsImage'");
    view = finder.findRequiredView(source, R.id.txtvNewsHeadline, "field 'txtvNewsHeadline'");
    target.txtvNewsHeadline = finder.castView(view, R.id.txtvNewsHeadline, "field 'txtvNewsHeadline'");
    view = finder.findRequiredView(source, R.id.txtvPublishingBy, "field 'txtvPublishingBy'");
    target.txtvPublishingBy = finder.castView(view, R.id.txtvPublishingBy, "field 'txtvPublishingBy'");
    view = finder.findRequiredView(source, R.id.txtvPublishingOn, "field 'txtvPublishingOn'");
    target.txtvPublishingOn = finder.castView(view, R.id.txtvPublishingOn, "field 'txtvPublishingOn'");
    view = finder.findRequiredView(source, R.id.txtvNewsContent, "field 'txtvNewsContent'");
    target.txtvNewsContent = finder.castView(view, R.id.txtvNewsContent, "field 'txtvNewsContent'");
    view = finder.findRequiredView(source, R.id.txtvwCommentCount, "field 'txtvwCommentCount'");
    target.txtvwCommentCount = finder.castView(view, R.id.txtvwCommentCount, "field 'txtvwCommentCount'");
    view = finder.findRequiredView(source, R.id.txtvwCommentIcon, "field 'txtvwCommentIcon'");
    target.txtvwCommentIcon = finder.castView(view, R.id.txtvwCommentIcon, "field 'txtvwCommentIcon'");
    // The comments row is found only so its listener can be attached. The debouncing listener
    // ignores repeat taps until the first is handled, so a quick double tap opens the comments
    // screen once.
    view = finder.findRequiredView(source, R.id.llComments, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click();
      }
    });
  }

  /**
   * The comments row keeps its listener after unbind; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.imgvNewsImage = null;
    target.txtvNewsHeadline = null;
    target.txtvPublishingBy = null;
    target.txtvPublishingOn = null;
    target.txtvNewsContent = null;
    target.txtvwCommentCount = null;
    target.txtvwCommentIcon = null;
  }
}
