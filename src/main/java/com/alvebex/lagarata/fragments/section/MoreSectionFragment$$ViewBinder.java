/*
 * Wires the views of a MoreSectionFragment layout to that fragment. bind looks up each view by id
 * in the given source, stores the check box and the Facebook button in the target's fields, and
 * gives each of the seven buttons a click listener that calls the matching handler on the target.
 * unbind clears the two stored fields so the fragment no longer holds those views. The click
 * listeners stay on the views themselves.
 */
package com.alvebex.lagarata.fragments.section;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvebex.lagarata.R;

public class MoreSectionFragment$$ViewBinder<T extends MoreSectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so the layout must contain
    // every id used here. The description text only names the field or method in that error.
    view = finder.findRequiredView(source, R.id.chkNotifications, "field 'chkNotifications'");
    target.chkNotifications = finder.castView(view, R.id.chkNotifications, "field 'chkNotifications'");
    view = finder.findRequiredView(source, R.id.btnFacebook, "field 'btnFacebook' and method 'btnFacebookClick'");
    target.btnFacebook = finder.castView(view, R.id.btnFacebook, "field 'btnFacebook'");
    // DebouncingOnClickListener ignores further clicks that arrive before the main thread has run
    // again after a handled click, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.btnFacebookClick();
      }
    });
    // Buttons bound only for their click handler reuse the local view and keep no field on the
    // target, which is also why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnTwitter, "method 'btnTwitterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.btnTwitterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSoundCloud, "method 'btnSoundCloudClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.btnSoundCloudClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnLaGarataTV, "method 'btnLaGarataTVClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.btnLaGarataTVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnCredits, "method 'btnCreditsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.btnCreditsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnAboutUs, "method 'btnAboutUsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.btnAboutUsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnListen, "method 'btnListenClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.btnListenClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.chkNotifications = null;
    target.btnFacebook = null;
  }
}
