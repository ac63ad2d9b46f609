/*
 * Binds the statistics check-in history row: a ConstraintLayout root with three attachment image
 * slots, an attachments container and four text labels. bind looks up the eight children in a
 * fixed order and builds the binding only when all are found; otherwise it throws and names the
 * first missing one. The inflate overloads only produce the root view and delegate to bind, so all
 * three entry points share the same checks and failure message.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvimex.todotaskapp.AppResources;

public final class ItemStatisticsCheckinHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three attachment slots are separate fields. The binding only guarantees that all three
   * exist, and the code that fills them decides how many to use.
   */
  @NonNull
  public final ImageView ivFirstAttachment;

  @NonNull
  public final ImageView ivSecondAttachment;

  @NonNull
  public final ImageView ivThirdAttachment;

  /**
   * This is looked up on its own, and bind does not check which of the image views sit inside it.
   */
  @NonNull
  public final LinearLayout llAttachments;

  @NonNull
  public final TextView tvCheckDate;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvUserBeans;

  private ItemStatisticsCheckinHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFirstAttachment, @NonNull ImageView ivSecondAttachment,
      @NonNull ImageView ivThirdAttachment, @NonNull LinearLayout llAttachments,
      @NonNull TextView tvCheckDate, @NonNull TextView tvGroupName, @NonNull TextView tvTaskName,
      @NonNull TextView tvUserBeans) {
    this.rootView = rootView;
    this.ivFirstAttachment = ivFirstAttachment;
    this.ivSecondAttachment = ivSecondAttachment;
    this.ivThirdAttachment = ivThirdAttachment;
    this.llAttachments = llAttachments;
    this.tvCheckDate = tvCheckDate;
    this.tvGroupName = tvGroupName;
    this.tvTaskName = tvTaskName;
    this.tvUserBeans = tvUserBeans;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatisticsCheckinHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload, equivalent to inflate(inflater, null, false): no parent and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatisticsCheckinHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from it
    // while the returned root stays the inflated layout. If attachToParent is true and the parent
    // is null, the call fails at addView.
    View root = inflater.inflate(AppResources.layout.item_statistics_checkin_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatisticsCheckinHistoryBinding bind(@NonNull View rootView) {
    // This is updated before each lookup, so after a break it still holds the id that failed,
    // which is the only state the error path needs.
    int id;
    missingId: {
      id = AppResources.id.ivFirstAttachment;
      // The assignment carries an unchecked cast, so a view with this id but a different type
      // makes this line throw ClassCastException rather than the missing-view exception.
      ImageView ivFirstAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstAttachment == null) {
        break missingId;
      }

      id = AppResources.id.ivSecondAttachment;
      ImageView ivSecondAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondAttachment == null) {
        break missingId;
      }

      id = AppResources.id.ivThirdAttachment;
      ImageView ivThirdAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdAttachment == null) {
        break missingId;
      }

      // Lookup order matters only for the error message: if both llAttachments and tvCheckDate are
      // absent, only llAttachments is reported.
      id = AppResources.id.llAttachments;
      LinearLayout llAttachments = ViewBindings.findChildViewById(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      id = AppResources.id.tvCheckDate;
      TextView tvCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDate == null) {
        break missingId;
      }

      id = AppResources.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = AppResources.id.tvTaskName;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = AppResources.id.tvUserBeans;
      TextView tvUserBeans = ViewBindings.findChildViewById(rootView, id);
      if (tvUserBeans == null) {
        break missingId;
      }

      // The root cast comes last, so a layout with the right children but a different root type
      // throws ClassCastException here.
      return new ItemStatisticsCheckinHistoryBinding((ConstraintLayout) rootView, ivFirstAttachment,
          ivSecondAttachment, ivThirdAttachment, llAttachments, tvCheckDate, tvGroupName, tvTaskName,
          tvUserBeans);
    }
    // getResourceName throws Resources.NotFoundException if the root's resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
