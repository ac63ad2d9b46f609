/*
 * Gives typed access to the views of the item_check_in_history layout: a CardView root containing
 * a plain View, two ImageViews, a LinearLayout, a RecyclerView and six TextViews. inflate builds
 * the tree from the layout resource and always finishes by calling bind. bind can also be called
 * directly on a tree inflated elsewhere. Every child is looked up by ID, in field order, before
 * the constructor runs, so a constructed instance has all eleven fields set. A single missing ID
 * aborts binding with an exception that names it.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemCheckInHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llMediaInfo;

  @NonNull
  public final RecyclerView rvAttachments;

  @NonNull
  public final TextView tvAttachmentCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLoader;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimestamp;

  /**
   * Private so that instances only come from bind, after all eleven lookups have returned non-null
   * views.
   */
  private ItemCheckInHistoryBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull ImageView ivAttachment, @NonNull ImageView ivStatus,
      @NonNull LinearLayout llMediaInfo, @NonNull RecyclerView rvAttachments,
      @NonNull TextView tvAttachmentCount, @NonNull TextView tvDate, @NonNull TextView tvLoader,
      @NonNull TextView tvRemark, @NonNull TextView tvStatus, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivAttachment = ivAttachment;
    this.ivStatus = ivStatus;
    this.llMediaInfo = llMediaInfo;
    this.rvAttachments = rvAttachments;
    this.tvAttachmentCount = tvAttachmentCount;
    this.tvDate = tvDate;
    this.tvLoader = tvLoader;
    this.tvRemark = tvRemark;
    this.tvStatus = tvStatus;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckInHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckInHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The parent, if present, only provides layout
    // params, and the addView below does the attaching. Passing attachToParent as true with a null
    // parent fails at that addView call.
    View root = inflater.inflate(R.layout.item_check_in_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckInHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every search, so a break leaves it set to the first ID, in field
    // order, that could not be found. Example: if divider, ivAttachment and ivStatus are present
    // but llMediaInfo is absent, the block exits with id equal to R.id.llMediaInfo, and the seven
    // lookups after it are skipped. Because findChildViewById is generic, a view with the right ID
    // but the wrong class fails with ClassCastException at the assignment rather than breaking
    // out.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivAttachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llMediaInfo;
      LinearLayout llMediaInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMediaInfo == null) {
        break missingId;
      }

      id = R.id.rvAttachments;
      RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachments == null) {
        break missingId;
      }

      id = R.id.tvAttachmentCount;
      TextView tvAttachmentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentCount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLoader;
      TextView tvLoader = ViewBindings.findChildViewById(rootView, id);
      if (tvLoader == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // Only reached once all eleven views were found. A root that is not a CardView throws
      // ClassCastException here.
      return new ItemCheckInHistoryBinding((CardView) rootView, divider, ivAttachment, ivStatus,
          llMediaInfo, rvAttachments, tvAttachmentCount, tvDate, tvLoader, tvRemark, tvStatus,
          tvTimestamp);
    }
    // Runs only after a break. The numeric ID is converted to its full resource name, so the
    // exception message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
