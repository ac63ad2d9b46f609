/*
 * Maps the activity_recharge layout to typed fields under a ConstraintLayout root: a recharge
 * button, a selection image, a linear layout row, a RecyclerView of amounts, a toolbar and four
 * text views. inflate builds the view tree and passes it to bind, which searches for each of the
 * nine children by ID in turn. An instance exists only once every child is found. Any absent ID
 * stops the search and raises an exception naming it, so callers never receive a partly bound
 * screen.
 */
package com.norvimex.todotaskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ActivityRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRecharge;

  @NonNull
  public final ImageView ivAlipaySelected;

  @NonNull
  public final LinearLayout layoutAlipay;

  @NonNull
  public final RecyclerView recyclerViewRechargeAmounts;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCurrentBalance;

  @NonNull
  public final TextView tvFreeBalance;

  @NonNull
  public final TextView tvMoreAmount;

  @NonNull
  public final TextView tvPaidBalance;

  /**
   * The constructor is private; bind is its only caller and passes views that have each been
   * checked for null.
   */
  private ActivityRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRecharge, @NonNull ImageView ivAlipaySelected,
      @NonNull LinearLayout layoutAlipay, @NonNull RecyclerView recyclerViewRechargeAmounts,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvCurrentBalance,
      @NonNull TextView tvFreeBalance, @NonNull TextView tvMoreAmount,
      @NonNull TextView tvPaidBalance) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.ivAlipaySelected = ivAlipaySelected;
    this.layoutAlipay = layoutAlipay;
    this.recyclerViewRechargeAmounts = recyclerViewRechargeAmounts;
    this.toolbar = toolbar;
    this.tvCurrentBalance = tvCurrentBalance;
    this.tvFreeBalance = tvFreeBalance;
    this.tvMoreAmount = tvMoreAmount;
    this.tvPaidBalance = tvPaidBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent and without attaching, which leaves the caller to
   * place getRoot somewhere.
   */
  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, not the parent.
    View root = inflater.inflate(AppResources.layout.activity_recharge, parent, false);
    // Passing true with a null parent fails here, because addView is called on parent
    // unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    int id;
    // Before each findChildViewById call, id is set to that view's ID, so breaking out of this
    // block carries the failing ID to the error path below. Example: if the first five views are
    // found but tvCurrentBalance is not, the search stops there and tvFreeBalance, tvMoreAmount
    // and tvPaidBalance are never looked up.
    missingId: {
      id = com.norvimex.todotaskapp.AppResources.id.btnRecharge;
      // findChildViewById searches the root's descendants, not the root itself, so a root that
      // carries one of these IDs would not satisfy the lookup.
      MaterialButton btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.ivAlipaySelected;
      ImageView ivAlipaySelected = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipaySelected == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.layoutAlipay;
      LinearLayout layoutAlipay = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlipay == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.recyclerViewRechargeAmounts;
      RecyclerView recyclerViewRechargeAmounts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRechargeAmounts == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.tvCurrentBalance;
      TextView tvCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentBalance == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.tvFreeBalance;
      TextView tvFreeBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeBalance == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.tvMoreAmount;
      TextView tvMoreAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreAmount == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.tvPaidBalance;
      TextView tvPaidBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidBalance == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; a root of any other type
      // throws ClassCastException here.
      return new ActivityRechargeBinding((ConstraintLayout) rootView, btnRecharge,
          ivAlipaySelected, layoutAlipay, recyclerViewRechargeAmounts, toolbar, tvCurrentBalance,
          tvFreeBalance, tvMoreAmount, tvPaidBalance);
    }
    // getResourceName converts the failing numeric ID to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
