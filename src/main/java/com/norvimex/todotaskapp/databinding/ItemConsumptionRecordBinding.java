/*
 * Gives typed access to the item_consumption_record layout, a LinearLayout root with three
 * TextViews. inflate builds the tree and passes its root to bind. bind can also be called on an
 * existing tree, and it finds all three views by ID before creating the object. A missing view
 * stops binding with an exception naming its ID.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvimex.todotaskapp.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemConsumptionRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConsumptionAmount;

  @NonNull
  public final TextView tvConsumptionTime;

  @NonNull
  public final TextView tvConsumptionTitle;

  /**
   * Private so only bind creates instances, after every TextView has been found.
   */
  private ItemConsumptionRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConsumptionAmount, @NonNull TextView tvConsumptionTime,
      @NonNull TextView tvConsumptionTitle) {
    this.rootView = rootView;
    this.tvConsumptionAmount = tvConsumptionAmount;
    this.tvConsumptionTime = tvConsumptionTime;
    this.tvConsumptionTitle = tvConsumptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsumptionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsumptionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent only gives the root layout params, and the
    // addView below attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_consumption_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsumptionRecordBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the first missing view. Example:
    // if tvConsumptionAmount is found but tvConsumptionTime is not, id ends as
    // R.id.tvConsumptionTime, and tvConsumptionTitle is never looked up.
    missingId: {
      id = R.id.tvConsumptionAmount;
      TextView tvConsumptionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumptionAmount == null) {
        break missingId;
      }

      id = R.id.tvConsumptionTime;
      TextView tvConsumptionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumptionTime == null) {
        break missingId;
      }

      id = R.id.tvConsumptionTitle;
      TextView tvConsumptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumptionTitle == null) {
        break missingId;
      }

      // Reached only when all three views exist. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemConsumptionRecordBinding((LinearLayout) rootView, tvConsumptionAmount,
          tvConsumptionTime, tvConsumptionTitle);
    }
    // Only after a break. The numeric ID becomes its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
