/*
 * Connects the login screen's views to an AccountLoginFragment. bind looks up each required view
 * by id in the given source, casts it into the matching field, and routes clicks on the login
 * button to btnLoginClick. unbind clears the three view fields again.
 */
package com.alvebex.lagarata.fragments.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvebex.lagarata.R;

public class AccountLoginFragment$$ViewBinder<T extends AccountLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed or removed view shows up at bind time.
    view = finder.findRequiredView(source, R.id.txtvwEmail, "field 'txtvwEmail'");
    target.txtvwEmail = finder.castView(view, R.id.txtvwEmail, "field 'txtvwEmail'");
    view = finder.findRequiredView(source, R.id.txtvwPassword, "field 'txtvwPassword'");
    target.txtvwPassword = finder.castView(view, R.id.txtvwPassword, "field 'txtvwPassword'");
    view = finder.findRequiredView(source, R.id.txtvwRegister, "field 'txtvwRegister'");
    target.txtvwRegister = finder.castView(view, R.id.txtvwRegister, "field 'txtvwRegister'");
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'btnLoginClick'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so one fast double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLoginClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button view.
   */
  @Override
  public void unbind(T target) {
    target.txtvwEmail = null;
    target.txtvwPassword = null;
    target.txtvwRegister = null;
  }
}
