/*
 * Binds a small FrameLayout box that holds one check-mark image. Its inflate overloads delegate to
 * bind, which succeeds only when that image is found below the root.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvimex.todotaskapp.AppResources;

public final class ItemTaskStatBoxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the only child view resolved, and bind fails if it is absent.
   */
  @NonNull
  public final ImageView ivCheckMark;

  private ItemTaskStatBoxBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCheckMark) {
    this.rootView = rootView;
    this.ivCheckMark = ivCheckMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskStatBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskStatBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false. addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.item_task_stat_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskStatBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.ivCheckMark;
      // This returns null when rootView is not a ViewGroup, so a bare view passed to bind takes
      // the error path.
      ImageView ivCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckMark == null) {
        break missingId;
      }

      return new ItemTaskStatBoxBinding((FrameLayout) rootView, ivCheckMark);
    }
    // With a single lookup, the id here always names ivCheckMark's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
