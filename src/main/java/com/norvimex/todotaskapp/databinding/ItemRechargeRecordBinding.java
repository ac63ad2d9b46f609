/*
 * Binds the recharge-record row layout, a LinearLayout root with three text views, and exposes
 * those views as final fields. Callers can use either inflate overload or call bind on an existing
 * view. Both paths go through bind's checks, so every field is non-null once an instance exists.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvimex.todotaskapp.AppResources;

public final class ItemRechargeRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRechargeAmount;

  @NonNull
  public final TextView tvRechargeMethod;

  @NonNull
  public final TextView tvRechargeTime;

  private ItemRechargeRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRechargeAmount, @NonNull TextView tvRechargeMethod,
      @NonNull TextView tvRechargeTime) {
    this.rootView = rootView;
    this.tvRechargeAmount = tvRechargeAmount;
    this.tvRechargeMethod = tvRechargeMethod;
    this.tvRechargeTime = tvRechargeTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no parent-derived layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. Attaching through addView afterwards keeps the inflated layout,
    // not the parent, as the returned root.
    View root = inflater.inflate(AppResources.layout.item_recharge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeRecordBinding bind(@NonNull View rootView) {
    // Holds the id being checked so the exception after the block can name it.
    int id;
    missingId: {
      id = AppResources.id.tvRechargeAmount;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns null when the id is absent.
      TextView tvRechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeAmount == null) {
        break missingId;
      }

      id = AppResources.id.tvRechargeMethod;
      TextView tvRechargeMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeMethod == null) {
        break missingId;
      }

      id = AppResources.id.tvRechargeTime;
      TextView tvRechargeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeTime == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new ItemRechargeRecordBinding((LinearLayout) rootView, tvRechargeAmount, tvRechargeMethod,
          tvRechargeTime);
    }
    // This is reached only through a break, and the message names the first view in lookup order
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
