/*
 * Binds the personal task card, a MaterialCardView holding eight text views for the task name,
 * date, time, recurrence, retention, media requirement, real-time and high-quality details.
 * inflate reads the layout and calls bind. bind resolves each text view by id in a fixed order,
 * stops at the first one absent and throws with its resource name. On success, the card and all
 * eight views are held in final public fields, none of them null.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemPersonalTaskBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvDateInfo;

  @NonNull
  public final TextView tvHighQuality;

  @NonNull
  public final TextView tvMediaRequirement;

  @NonNull
  public final TextView tvRealtime;

  @NonNull
  public final TextView tvRecurrence;

  @NonNull
  public final TextView tvRetention;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTimeInfo;

  /**
   * Private; bind calls it only after all eight lookups succeeded, and the argument order here
   * must match the order bind passes them.
   */
  private ItemPersonalTaskBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvDateInfo,
      @NonNull TextView tvHighQuality, @NonNull TextView tvMediaRequirement, @NonNull TextView tvRealtime,
      @NonNull TextView tvRecurrence, @NonNull TextView tvRetention, @NonNull TextView tvTaskName,
      @NonNull TextView tvTimeInfo) {
    this.rootView = rootView;
    this.tvDateInfo = tvDateInfo;
    this.tvHighQuality = tvHighQuality;
    this.tvMediaRequirement = tvMediaRequirement;
    this.tvRealtime = tvRealtime;
    this.tvRecurrence = tvRecurrence;
    this.tvRetention = tvRetention;
    this.tvTaskName = tvTaskName;
    this.tvTimeInfo = tvTimeInfo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the card is returned detached without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true, the addView below adds
    // the root, and parent must then be non-null.
    View root = inflater.inflate(AppResources.layout.item_personal_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalTaskBinding bind(@NonNull View rootView) {
    // Any missing child view jumps out with its id to the exception below.
    int id;
    // id is reassigned before every lookup, so at a break it holds the id that was not found. The
    // order is tvDateInfo, tvHighQuality, tvMediaRequirement, tvRealtime, tvRecurrence,
    // tvRetention, tvTaskName, tvTimeInfo.
    missingId: {
      id = AppResources.id.tvDateInfo;
      TextView tvDateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDateInfo == null) {
        break missingId;
      }

      id = AppResources.id.tvHighQuality;
      TextView tvHighQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvHighQuality == null) {
        break missingId;
      }

      id = AppResources.id.tvMediaRequirement;
      TextView tvMediaRequirement = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaRequirement == null) {
        break missingId;
      }

      id = AppResources.id.tvRealtime;
      TextView tvRealtime = ViewBindings.findChildViewById(rootView, id);
      if (tvRealtime == null) {
        break missingId;
      }

      id = AppResources.id.tvRecurrence;
      TextView tvRecurrence = ViewBindings.findChildViewById(rootView, id);
      if (tvRecurrence == null) {
        break missingId;
      }

      id = AppResources.id.tvRetention;
      TextView tvRetention = ViewBindings.findChildViewById(rootView, id);
      if (tvRetention == null) {
        break missingId;
      }

      // If this view and tvTimeInfo are both missing, the search stops here, and tvTaskName alone
      // is named in the message.
      id = AppResources.id.tvTaskName;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = AppResources.id.tvTimeInfo;
      TextView tvTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeInfo == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other type throws ClassCastException, and this
      // happens only after every text view was found.
      return new ItemPersonalTaskBinding((MaterialCardView) rootView, tvDateInfo, tvHighQuality,
          tvMediaRequirement, tvRealtime, tvRecurrence, tvRetention, tvTaskName, tvTimeInfo);
    }
    // The failing id is turned into its resource name, so the exception identifies which of the
    // eight views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
