/*
 * Binds a member menu popup made of a LinearLayout root and two TextView entries, one for removing
 * a member and one for toggling a role. bind resolves both text views by id and returns the
 * holder, or throws naming the first missing id. The inflate overloads only create the layout and
 * call bind.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvimex.todotaskapp.AppResources;

public final class PopupMemberMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRemoveMember;

  @NonNull
  public final TextView tvToggleRole;

  /**
   * Reached only from bind, after both text views have been found.
   */
  private PopupMemberMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRemoveMember, @NonNull TextView tvToggleRole) {
    this.rootView = rootView;
    this.tvRemoveMember = tvRemoveMember;
    this.tvToggleRole = tvToggleRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMemberMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMemberMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. When attachToParent is true it is added to parent below,
    // which throws if parent is null.
    View root = inflater.inflate(AppResources.layout.popup_member_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMemberMenuBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.tvRemoveMember;
      // If a view with this id exists but is not a TextView, the assignment throws
      // ClassCastException instead of taking the missing-view path.
      TextView tvRemoveMember = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveMember == null) {
        break missingId;
      }

      id = AppResources.id.tvToggleRole;
      TextView tvToggleRole = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleRole == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PopupMemberMenuBinding((LinearLayout) rootView, tvRemoveMember, tvToggleRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
