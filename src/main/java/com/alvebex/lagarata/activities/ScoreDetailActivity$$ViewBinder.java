/*
 * Binds the fifteen views of a ScoreDetailActivity to its fields and clears them again. bind looks
 * each id up in the source with findRequiredView, which fails at once if the layout lacks that id.
 * It then casts the view to the field's declared type with castView, using the quoted field name
 * in any error. unbind sets the same fifteen fields back to null, so the activity stops holding
 * its views once it is torn down.
 */
package com.alvebex.lagarata.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvebex.lagarata.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Type parameter T lets the binder serve ScoreDetailActivity or any subclass, which inherits the
 * same package-visible fields.
 */
public class ScoreDetailActivity$$ViewBinder<T extends ScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding order follows the field order; each id is looked up and then cast, so a wrong view
   * type fails on the cast step for that field alone.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtvwGameState, "field 'txtvwGameState'");
    target.txtvwGameState = finder.castView(view, R.id.txtvwGameState, "field 'txtvwGameState'");
    view = finder.findRequiredView(source, R.id.imgvwVLogo, "field 'imgvwVLogo'");
    target.imgvwVLogo = finder.castView(view, R.id.imgvwVLogo, "field 'imgvwVLogo'");
    view = finder.findRequiredView(source, R.id.txtvwVName, "field 'txtvwVName'");
    target.txtvwVName = finder.castView(view, R.id.txtvwVName, "field 'txtvwVName'");
    // Both standing fields are bound here, so their ids must exist in the layout even though no
    // value is set on them in the activity.
    view = finder.findRequiredView(source, R.id.txtvwVStanding, "field 'txtvwVStanding'");
    target.txtvwVStanding = finder.castView(view, R.id.txtvwVStanding, "field 'txtvwVStanding'");
    view = finder.findRequiredView(source, R.id.txtvwVScore, "field 'txtvwVScore'");
    target.txtvwVScore = finder.castView(view, R.id.txtvwVScore, "field 'txtvwVScore'");
    view = finder.findRequiredView(source, R.id.imgvwHLogo, "field 'imgvwHLogo'");
    target.imgvwHLogo = finder.castView(view, R.id.imgvwHLogo, "field 'imgvwHLogo'");
    view = finder.findRequiredView(source, R.id.txtvwHName, "field 'txtvwHName'");
    target.txtvwHName = finder.castView(view, R.id.txtvwHName, "field 'txtvwHName'");
    view = finder.findRequiredView(source, R.id.txtvwHStanding, "field 'txtvwHStanding'");
    target.txtvwHStanding = finder.castView(view, R.id.txtvwHStanding, "field 'txtvwHStanding'");
    view = finder.findRequiredView(source, R.id.txtvwHScore, "field 'txtvwHScore'");
    target.txtvwHScore = finder.castView(view, R.id.txtvwHScore, "field 'txtvwHScore'");
    // The three WebView fields get the HTML fragments that arrive later in the activity's
    // onComplete.
    view = finder.findRequiredView(source, R.id.webScoreboard, "field 'webScoreboard'");
    target.webScoreboard = finder.castView(view, R.id.webScoreboard, "field 'webScoreboard'");
    view = finder.findRequiredView(source, R.id.webVBoxScore, "field 'webVBoxScore'");
    target.webVBoxScore = finder.castView(view, R.id.webVBoxScore, "field 'webVBoxScore'");
    view = finder.findRequiredView(source, R.id.webHBoxScore, "field 'webHBoxScore'");
    target.webHBoxScore = finder.castView(view, R.id.webHBoxScore, "field 'webHBoxScore'");
    // adView is declared as a SimpleDraweeView, so the view with this id must be one, or castView
    // fails.
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = finder.castView(view, R.id.adView, "field 'adView'");
    view = finder.findRequiredView(source, R.id.txtxvwTeam01, "field 'txtxvwTeam01'");
    target.txtxvwTeam01 = finder.castView(view, R.id.txtxvwTeam01, "field 'txtxvwTeam01'");
    view = finder.findRequiredView(source, R.id.txtxvwTeam02, "field 'txtxvwTeam02'");
    target.txtxvwTeam02 = finder.castView(view, R.id.txtxvwTeam02, "field 'txtxvwTeam02'");
  }

  /**
   * Every field set in bind is cleared here; a field added to bind must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.txtvwGameState = null;
    target.imgvwVLogo = null;
    target.txtvwVName = null;
    target.txtvwVStanding = null;
    target.txtvwVScore = null;
    target.imgvwHLogo = null;
    target.txtvwHName = null;
    target.txtvwHStanding = null;
    target.txtvwHScore = null;
    target.webScoreboard = null;
    target.webVBoxScore = null;
    target.webHBoxScore = null;
    target.adView = null;
    target.txtxvwTeam01 = null;
    target.txtxvwTeam02 = null;
  }
}
