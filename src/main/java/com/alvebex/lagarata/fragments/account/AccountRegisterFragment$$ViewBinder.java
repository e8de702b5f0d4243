/*
 * Connects the registration screen's views to an AccountRegisterFragment. bind finds each required
 * view by id in the given source and stores it in the field of the same name: three text inputs
 * and the promotions switch. It also sends clicks on the register button to registerClick. unbind
 * nulls the four fields, so the fragment holds no views after it is unbound.
 */
package com.alvebex.lagarata.fragments.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvebex.lagarata.R;

public class AccountRegisterFragment$$ViewBinder<T extends AccountRegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtvwRegDisplayName, "field 'txtvwRegDisplayName'");
    target.txtvwRegDisplayName = finder.castView(view, R.id.txtvwRegDisplayName, "field 'txtvwRegDisplayName'");
    view = finder.findRequiredView(source, R.id.txtvwRegLoginUserEmail, "field 'txtvwRegLoginUserEmail'");
    target.txtvwRegLoginUserEmail = finder.castView(view, R.id.txtvwRegLoginUserEmail, "field 'txtvwRegLoginUserEmail'");
    view = finder.findRequiredView(source, R.id.txtvwRegLoginPassword, "field 'txtvwRegLoginPassword'");
    target.txtvwRegLoginPassword = finder.castView(view, R.id.txtvwRegLoginPassword, "field 'txtvwRegLoginPassword'");
    view = finder.findRequiredView(source, R.id.chkvwRegAllowPromos, "field 'chkvwRegAllowPromos'");
    target.chkvwRegAllowPromos = finder.castView(view, R.id.chkvwRegAllowPromos, "field 'chkvwRegAllowPromos'");
    // The button has no field of its own; it is only looked up so its listener can be set, and the
    // description names the target method for the error message.
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'registerClick'");
    // Debouncing drops a second tap made before the first is handled, so registerClick is not run
    // twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick();
      }
    });
  }

  /**
   * The button listener is not removed here; only the stored view references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.txtvwRegDisplayName = null;
    target.txtvwRegLoginUserEmail = null;
    target.txtvwRegLoginPassword = null;
    target.chkvwRegAllowPromos = null;
  }
}
