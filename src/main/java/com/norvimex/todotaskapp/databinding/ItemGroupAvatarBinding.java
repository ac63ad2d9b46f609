/*
 * Gives typed access to the item_group_avatar layout, a ConstraintLayout root with two ImageViews
 * and one TextView. inflate creates the tree and hands its root to bind. bind can also run on an
 * existing tree, and it finds all three views by ID before constructing the object. If a view is
 * missing, an exception naming the first missing ID is thrown.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvimex.todotaskapp.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemGroupAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvLabel;

  private ItemGroupAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivSelected, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSelected = ivSelected;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. parent only provides layout params, and the addView
    // below attaches the root, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its search, so breaking out reports exactly the first missing
    // view. Example: with ivAvatar present and ivSelected absent, id ends as R.id.ivSelected, and
    // tvLabel is skipped.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded. The cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemGroupAvatarBinding((ConstraintLayout) rootView, ivAvatar, ivSelected, tvLabel);
    }
    // Runs only after a break, turning the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
