/*
 * Binds the views of the account-detail layout to typed, final fields: a button, three cards,
 * three layouts, a toolbar and four text views. inflate always inflates without attaching,
 * optionally adds the root to the given parent itself, and then hands the root to bind. bind
 * resolves each required id in declaration order and returns a fully populated binding, or throws
 * for the first id it cannot find. The binding is built only by bind, so every public field it
 * exposes is non-null.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityAccountDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as ConstraintLayout, which bind obtains by casting
   * the root it received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRecharge;

  @NonNull
  public final CardView cardBalance;

  @NonNull
  public final CardView cardFunctions;

  @NonNull
  public final CardView cardStats;

  @NonNull
  public final LinearLayout layoutConsumptionHistory;

  @NonNull
  public final LinearLayout layoutExchangeGiftCode;

  @NonNull
  public final LinearLayout layoutRechargeHistory;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvBalanceAmount;

  @NonNull
  public final TextView tvDailyFee;

  @NonNull
  public final TextView tvFileCounts;

  @NonNull
  public final TextView tvFileTotalSize;

  /**
   * Private, so every instance comes from bind, which calls this only once all twelve child views
   * have been found.
   */
  private ActivityAccountDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRecharge, @NonNull CardView cardBalance,
      @NonNull CardView cardFunctions, @NonNull CardView cardStats,
      @NonNull LinearLayout layoutConsumptionHistory,
      @NonNull LinearLayout layoutExchangeGiftCode, @NonNull LinearLayout layoutRechargeHistory,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvBalanceAmount,
      @NonNull TextView tvDailyFee, @NonNull TextView tvFileCounts,
      @NonNull TextView tvFileTotalSize) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.cardBalance = cardBalance;
    this.cardFunctions = cardFunctions;
    this.cardStats = cardStats;
    this.layoutConsumptionHistory = layoutConsumptionHistory;
    this.layoutExchangeGiftCode = layoutExchangeGiftCode;
    this.layoutRechargeHistory = layoutRechargeHistory;
    this.toolbar = toolbar;
    this.tvBalanceAmount = tvBalanceAmount;
    this.tvDailyFee = tvDailyFee;
    this.tvFileCounts = tvFileCounts;
    this.tvFileTotalSize = tvFileTotalSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; attaching through
    // the inflater would return the parent instead, and bind must receive the root.
    View root = inflater.inflate(AppResources.layout.activity_account_detail, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException, since there is
    // nothing to attach to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // The labeled block ends in the constructor call, so falling out of it only happens through a
    // break. For example, if btnRecharge and all three cards are found but
    // layoutConsumptionHistory is not, id holds AppResources.id.layoutConsumptionHistory when
    // control leaves the block.
    missingId: {
      id = AppResources.id.btnRecharge;
      // Each lookup searches the descendants of rootView. Order matters only for which id is
      // reported when several views are missing.
      MaterialButton btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = AppResources.id.cardBalance;
      CardView cardBalance = ViewBindings.findChildViewById(rootView, id);
      if (cardBalance == null) {
        break missingId;
      }

      id = AppResources.id.cardFunctions;
      CardView cardFunctions = ViewBindings.findChildViewById(rootView, id);
      if (cardFunctions == null) {
        break missingId;
      }

      id = AppResources.id.cardStats;
      CardView cardStats = ViewBindings.findChildViewById(rootView, id);
      if (cardStats == null) {
        break missingId;
      }

      id = AppResources.id.layoutConsumptionHistory;
      LinearLayout layoutConsumptionHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutConsumptionHistory == null) {
        break missingId;
      }

      id = AppResources.id.layoutExchangeGiftCode;
      LinearLayout layoutExchangeGiftCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutExchangeGiftCode == null) {
        break missingId;
      }

      id = AppResources.id.layoutRechargeHistory;
      LinearLayout layoutRechargeHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutRechargeHistory == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.tvBalanceAmount;
      TextView tvBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAmount == null) {
        break missingId;
      }

      id = AppResources.id.tvDailyFee;
      TextView tvDailyFee = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyFee == null) {
        break missingId;
      }

      id = AppResources.id.tvFileCounts;
      TextView tvFileCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvFileCounts == null) {
        break missingId;
      }

      id = AppResources.id.tvFileTotalSize;
      TextView tvFileTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTotalSize == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Passing a tree with another root
      // type clears every lookup and then throws ClassCastException here.
      return new ActivityAccountDetailBinding((ConstraintLayout) rootView, btnRecharge, cardBalance,
          cardFunctions, cardStats, layoutConsumptionHistory, layoutExchangeGiftCode,
          layoutRechargeHistory, toolbar, tvBalanceAmount, tvDailyFee, tvFileCounts, tvFileTotalSize
          );
    }
    // The numeric id is resolved to its full resource name so that the NullPointerException
    // message names the missing view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
