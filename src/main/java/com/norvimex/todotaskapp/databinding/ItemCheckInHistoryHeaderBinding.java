/*
 * Gives typed access to the views of the item_check_in_history_header layout: a LinearLayout root
 * holding a CardView, a CircularProgressView, a nested LinearLayout and six TextViews. inflate
 * creates the tree from the layout resource and passes its root to bind. bind can also be used on
 * an existing tree. bind resolves all nine child IDs, in field order, before building the object,
 * so every public field is non-null on a returned instance. If any ID is absent, no instance is
 * created, and an exception naming the first absent ID is thrown instead.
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

import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.view.CircularProgressView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemCheckInHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardTaskInfo;

  @NonNull
  public final CircularProgressView circularProgressView;

  @NonNull
  public final LinearLayout llStatistics;

  @NonNull
  public final TextView tvCompletedLabel;

  @NonNull
  public final TextView tvCompletedNumber;

  @NonNull
  public final TextView tvCompletionRate;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public final TextView tvTotalNumber;

  /**
   * Private so construction goes through bind, which has already confirmed all nine views exist.
   */
  private ItemCheckInHistoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardTaskInfo, @NonNull CircularProgressView circularProgressView,
      @NonNull LinearLayout llStatistics, @NonNull TextView tvCompletedLabel,
      @NonNull TextView tvCompletedNumber, @NonNull TextView tvCompletionRate,
      @NonNull TextView tvTaskTitle, @NonNull TextView tvTotalLabel,
      @NonNull TextView tvTotalNumber) {
    this.rootView = rootView;
    this.cardTaskInfo = cardTaskInfo;
    this.circularProgressView = circularProgressView;
    this.llStatistics = llStatistics;
    this.tvCompletedLabel = tvCompletedLabel;
    this.tvCompletedNumber = tvCompletedNumber;
    this.tvCompletionRate = tvCompletionRate;
    this.tvTaskTitle = tvTaskTitle;
    this.tvTotalLabel = tvTotalLabel;
    this.tvTotalNumber = tvTotalNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckInHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckInHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only shapes the root's layout params, and the explicit
    // addView below performs the attach when requested. That means a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_check_in_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckInHistoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so a break exits with id naming the missing view.
    // Example: if the first five views are found but tvCompletionRate is not, the block exits with
    // id equal to R.id.tvCompletionRate, and tvTaskTitle, tvTotalLabel and tvTotalNumber are never
    // searched for. A view with a matching ID but a different class throws ClassCastException at
    // assignment instead.
    missingId: {
      id = R.id.cardTaskInfo;
      CardView cardTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardTaskInfo == null) {
        break missingId;
      }

      id = R.id.circularProgressView;
      CircularProgressView circularProgressView = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressView == null) {
        break missingId;
      }

      id = R.id.llStatistics;
      LinearLayout llStatistics = ViewBindings.findChildViewById(rootView, id);
      if (llStatistics == null) {
        break missingId;
      }

      id = R.id.tvCompletedLabel;
      TextView tvCompletedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedLabel == null) {
        break missingId;
      }

      id = R.id.tvCompletedNumber;
      TextView tvCompletedNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedNumber == null) {
        break missingId;
      }

      id = R.id.tvCompletionRate;
      TextView tvCompletionRate = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletionRate == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalLabel;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalNumber;
      TextView tvTotalNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNumber == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new ItemCheckInHistoryHeaderBinding((LinearLayout) rootView, cardTaskInfo,
          circularProgressView, llStatistics, tvCompletedLabel, tvCompletedNumber, tvCompletionRate,
          tvTaskTitle, tvTotalLabel, tvTotalNumber);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its full name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
