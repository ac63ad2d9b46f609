/*
 * Gives typed access to the two entries of an add menu, one for creating a group and one for
 * joining one, each laid out as a LinearLayout. inflate builds the layout, and bind checks that
 * both entries exist before wrapping them together with the root. If either is missing, bind
 * throws and names the missing id.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvimex.todotaskapp.AppResources;

public final class MenuAddOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout menuCreateGroup;

  @NonNull
  public final LinearLayout menuJoinGroup;

  /**
   * Called only from bind, once both entries have been found.
   */
  private MenuAddOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout menuCreateGroup, @NonNull LinearLayout menuJoinGroup) {
    this.rootView = rootView;
    this.menuCreateGroup = menuCreateGroup;
    this.menuJoinGroup = menuJoinGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuAddOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuAddOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached below only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(AppResources.layout.menu_add_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuAddOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.menu_create_group;
      LinearLayout menuCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuCreateGroup == null) {
        break missingId;
      }

      // This entry is checked second, so when both entries are missing the error names the create
      // entry's id.
      id = AppResources.id.menu_join_group;
      LinearLayout menuJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuJoinGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. Each entry must also be a
      // LinearLayout, or its typed assignment above fails.
      return new MenuAddOptionsBinding((LinearLayout) rootView, menuCreateGroup, menuJoinGroup);
    }
    // Reached only through a break from one of the two checks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
