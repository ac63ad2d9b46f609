/*
 * Wraps an inflated recharge-amount card layout and gives callers typed references to its two text
 * views, so they do not repeat id lookups. Both inflate overloads end in bind, which checks every
 * required view before the constructor runs, so an instance never holds a null field.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvimex.todotaskapp.AppResources;

public final class ItemRechargeAmountBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView: bind casts the root itself rather than searching for it
   * by id.
   */
  @NonNull
  public final CardView cardRechargeAmount;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvPrice;

  private ItemRechargeAmountBinding(@NonNull CardView rootView,
      @NonNull CardView cardRechargeAmount, @NonNull TextView tvAmount, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.cardRechargeAmount = cardRechargeAmount;
    this.tvAmount = tvAmount;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that its layout params apply, and attaching
    // is done by hand below. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.item_recharge_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeAmountBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a CardView fails with
    // ClassCastException first.
    CardView cardRechargeAmount = (CardView) rootView;

    int id;
    // Each step stores the id before searching, so after a break the id names the first missing
    // view. For example, with tvAmount found and tvPrice absent, the message names tvPrice.
    missingId: {
      id = AppResources.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = AppResources.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ItemRechargeAmountBinding((CardView) rootView, cardRechargeAmount, tvAmount,
          tvPrice);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
