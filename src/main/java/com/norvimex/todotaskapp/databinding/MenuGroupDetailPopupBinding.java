/*
 * Holds the views of a group detail popup: six LinearLayout entries (add task, copy invite code,
 * delete, edit, leave, manage members) and a split line view. The inflate overloads create the
 * layout and hand the root to bind. bind looks up the seven children in a fixed alphabetical order
 * and builds the holder only when every one exists. Any absent view stops binding with an
 * exception naming the first one found missing, so the fields never need null checks.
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

public final class MenuGroupDetailPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout menuAddTask;

  @NonNull
  public final LinearLayout menuCopyInviteCode;

  @NonNull
  public final LinearLayout menuDeleteGroup;

  @NonNull
  public final LinearLayout menuEditGroup;

  @NonNull
  public final LinearLayout menuLeaveGroup;

  @NonNull
  public final LinearLayout menuManageMembers;

  /**
   * Typed as a plain View, so any view class is accepted for this id; only its presence is
   * checked.
   */
  @NonNull
  public final View menuSplitLine;

  /**
   * Private; bind is its only caller and passes all seven views after finding them.
   */
  private MenuGroupDetailPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout menuAddTask, @NonNull LinearLayout menuCopyInviteCode,
      @NonNull LinearLayout menuDeleteGroup, @NonNull LinearLayout menuEditGroup,
      @NonNull LinearLayout menuLeaveGroup, @NonNull LinearLayout menuManageMembers,
      @NonNull View menuSplitLine) {
    this.rootView = rootView;
    this.menuAddTask = menuAddTask;
    this.menuCopyInviteCode = menuCopyInviteCode;
    this.menuDeleteGroup = menuDeleteGroup;
    this.menuEditGroup = menuEditGroup;
    this.menuLeaveGroup = menuLeaveGroup;
    this.menuManageMembers = menuManageMembers;
    this.menuSplitLine = menuSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuGroupDetailPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the popup root is created unattached and without layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuGroupDetailPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater, so parent must be non-null when
    // it is true.
    View root = inflater.inflate(AppResources.layout.menu_group_detail_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuGroupDetailPopupBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.menu_add_task;
      LinearLayout menuAddTask = ViewBindings.findChildViewById(rootView, id);
      if (menuAddTask == null) {
        break missingId;
      }

      id = AppResources.id.menu_copy_invite_code;
      LinearLayout menuCopyInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (menuCopyInviteCode == null) {
        break missingId;
      }

      id = AppResources.id.menu_delete_group;
      LinearLayout menuDeleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuDeleteGroup == null) {
        break missingId;
      }

      id = AppResources.id.menu_edit_group;
      LinearLayout menuEditGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuEditGroup == null) {
        break missingId;
      }

      id = AppResources.id.menu_leave_group;
      LinearLayout menuLeaveGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuLeaveGroup == null) {
        break missingId;
      }

      id = AppResources.id.menu_manage_members;
      LinearLayout menuManageMembers = ViewBindings.findChildViewById(rootView, id);
      if (menuManageMembers == null) {
        break missingId;
      }

      // This is the last check, so reaching the return below means all seven lookups succeeded.
      id = AppResources.id.menu_split_line;
      View menuSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (menuSplitLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new MenuGroupDetailPopupBinding((LinearLayout) rootView, menuAddTask,
          menuCopyInviteCode, menuDeleteGroup, menuEditGroup, menuLeaveGroup, menuManageMembers,
          menuSplitLine);
    }
    // Entered only through a break. For example, a layout that lacks both menu_edit_group and
    // menu_leave_group reports menu_edit_group, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
