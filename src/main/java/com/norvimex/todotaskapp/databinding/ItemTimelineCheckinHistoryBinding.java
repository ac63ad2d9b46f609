/*
 * Binds the timeline check-in history row: a ConstraintLayout root with a details card and three
 * attachment images, each paired with a video-icon overlay. It also holds two linear containers,
 * three plain views for the timeline lines and marker, and four text labels. bind resolves all
 * sixteen children in a fixed order and throws, naming the first missing id, before the
 * constructor can run, so a binding never holds a null field. Both inflate overloads produce the
 * root and hand it to bind, so every way of getting a binding applies the same checks.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemTimelineCheckinHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name is camelCase, but bind finds this view by the id card_check_in_details.
   * Renaming that layout id means updating the lookup, not this field.
   */
  @NonNull
  public final MaterialCardView cardCheckInDetails;

  @NonNull
  public final ImageView ivFirstAttachment;

  /**
   * Each attachment image has its own overlay field, which makes six image fields in total, and
   * bind requires all six to exist.
   */
  @NonNull
  public final ImageView ivFirstAttachmentVideoIcon;

  @NonNull
  public final ImageView ivSecondAttachment;

  @NonNull
  public final ImageView ivSecondAttachmentVideoIcon;

  @NonNull
  public final ImageView ivThirdAttachment;

  @NonNull
  public final ImageView ivThirdAttachmentVideoIcon;

  @NonNull
  public final LinearLayout llAttachments;

  @NonNull
  public final LinearLayout llTextInfo;

  /**
   * These are plain Views and only their ids are checked, so their view class in the layout can
   * change without any change here.
   */
  @NonNull
  public final View timelineLineBottom;

  @NonNull
  public final View timelineLineTop;

  @NonNull
  public final View timelineMarker;

  @NonNull
  public final TextView tvCheckDateTime;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvUploader;

  /**
   * The parameters follow the same order as the lookups in bind. Several share a type, so swapping
   * two arguments still compiles.
   */
  private ItemTimelineCheckinHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardCheckInDetails, @NonNull ImageView ivFirstAttachment,
      @NonNull ImageView ivFirstAttachmentVideoIcon, @NonNull ImageView ivSecondAttachment,
      @NonNull ImageView ivSecondAttachmentVideoIcon, @NonNull ImageView ivThirdAttachment,
      @NonNull ImageView ivThirdAttachmentVideoIcon, @NonNull LinearLayout llAttachments,
      @NonNull LinearLayout llTextInfo, @NonNull View timelineLineBottom,
      @NonNull View timelineLineTop, @NonNull View timelineMarker,
      @NonNull TextView tvCheckDateTime, @NonNull TextView tvGroupName,
      @NonNull TextView tvTaskName, @NonNull TextView tvUploader) {
    this.rootView = rootView;
    this.cardCheckInDetails = cardCheckInDetails;
    this.ivFirstAttachment = ivFirstAttachment;
    this.ivFirstAttachmentVideoIcon = ivFirstAttachmentVideoIcon;
    this.ivSecondAttachment = ivSecondAttachment;
    this.ivSecondAttachmentVideoIcon = ivSecondAttachmentVideoIcon;
    this.ivThirdAttachment = ivThirdAttachment;
    this.ivThirdAttachmentVideoIcon = ivThirdAttachmentVideoIcon;
    this.llAttachments = llAttachments;
    this.llTextInfo = llTextInfo;
    this.timelineLineBottom = timelineLineBottom;
    this.timelineLineTop = timelineLineTop;
    this.timelineMarker = timelineMarker;
    this.tvCheckDateTime = tvCheckDateTime;
    this.tvGroupName = tvGroupName;
    this.tvTaskName = tvTaskName;
    this.tvUploader = tvUploader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineCheckinHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a standalone tree with no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineCheckinHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflater returns the row's own root. A given parent only supplies
    // layout params, and attaching happens on the next line.
    View root = inflater.inflate(AppResources.layout.item_timeline_checkin_history, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineCheckinHistoryBinding bind(@NonNull View rootView) {
    // Written before every lookup, so after a break it holds the id of the first view not found.
    int id;
    missingId: {
      id = AppResources.id.card_check_in_details;
      // findChildViewById scans the root's children and their subtrees, so a view with this id
      // must sit below the root; the root's own id is never matched.
      MaterialCardView cardCheckInDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardCheckInDetails == null) {
        break missingId;
      }

      id = AppResources.id.ivFirstAttachment;
      ImageView ivFirstAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstAttachment == null) {
        break missingId;
      }

      // Lookups run one at a time and stop at the first null. For example, if
      // ivFirstAttachmentVideoIcon and tvUploader are both absent, only ivFirstAttachmentVideoIcon
      // is named.
      id = AppResources.id.ivFirstAttachmentVideoIcon;
      ImageView ivFirstAttachmentVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstAttachmentVideoIcon == null) {
        break missingId;
      }

      id = AppResources.id.ivSecondAttachment;
      ImageView ivSecondAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondAttachment == null) {
        break missingId;
      }

      id = AppResources.id.ivSecondAttachmentVideoIcon;
      ImageView ivSecondAttachmentVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondAttachmentVideoIcon == null) {
        break missingId;
      }

      id = AppResources.id.ivThirdAttachment;
      ImageView ivThirdAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdAttachment == null) {
        break missingId;
      }

      id = AppResources.id.ivThirdAttachmentVideoIcon;
      ImageView ivThirdAttachmentVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdAttachmentVideoIcon == null) {
        break missingId;
      }

      id = AppResources.id.llAttachments;
      LinearLayout llAttachments = ViewBindings.findChildViewById(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      // Like the card and the timeline views, this one is found by a snake_case id while its field
      // uses camelCase.
      id = AppResources.id.ll_text_info;
      LinearLayout llTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTextInfo == null) {
        break missingId;
      }

      id = AppResources.id.timeline_line_bottom;
      View timelineLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (timelineLineBottom == null) {
        break missingId;
      }

      id = AppResources.id.timeline_line_top;
      View timelineLineTop = ViewBindings.findChildViewById(rootView, id);
      if (timelineLineTop == null) {
        break missingId;
      }

      id = AppResources.id.timeline_marker;
      View timelineMarker = ViewBindings.findChildViewById(rootView, id);
      if (timelineMarker == null) {
        break missingId;
      }

      id = AppResources.id.tvCheckDateTime;
      TextView tvCheckDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDateTime == null) {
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

      id = AppResources.id.tvUploader;
      TextView tvUploader = ViewBindings.findChildViewById(rootView, id);
      if (tvUploader == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root is the final check, so a matching tree under another
      // root type throws ClassCastException here instead of the missing-view exception.
      return new ItemTimelineCheckinHistoryBinding((ConstraintLayout) rootView, cardCheckInDetails,
          ivFirstAttachment, ivFirstAttachmentVideoIcon, ivSecondAttachment,
          ivSecondAttachmentVideoIcon, ivThirdAttachment, ivThirdAttachmentVideoIcon, llAttachments,
          llTextInfo, timelineLineBottom, timelineLineTop, timelineMarker, tvCheckDateTime,
          tvGroupName, tvTaskName, tvUploader);
    }
    // getResourceName resolves the id against the root's resources to produce a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
