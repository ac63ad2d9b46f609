/*
 * Wraps a popup layout with two LinearLayout entries, one for creating a copy and one for deleting
 * a task. The inflate overloads create the view tree and call bind. bind finds both entries by id
 * and returns the holder, or throws if either is absent, so no field is ever null.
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

public final class MenuAddTaskPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout menuCreateCopy;

  @NonNull
  public final LinearLayout menuDeleteTask;

  private MenuAddTaskPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout menuCreateCopy, @NonNull LinearLayout menuDeleteTask) {
    this.rootView = rootView;
    this.menuCreateCopy = menuCreateCopy;
    this.menuDeleteTask = menuDeleteTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuAddTaskPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the popup root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuAddTaskPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand below. A null parent combined with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(AppResources.layout.menu_add_task_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuAddTaskPopupBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.menu_create_copy;
      LinearLayout menuCreateCopy = ViewBindings.findChildViewById(rootView, id);
      if (menuCreateCopy == null) {
        break missingId;
      }

      // The delete entry is checked after the copy entry, so if both are missing only the copy
      // entry's id appears in the message.
      id = AppResources.id.menu_delete_task;
      LinearLayout menuDeleteTask = ViewBindings.findChildViewById(rootView, id);
      if (menuDeleteTask == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new MenuAddTaskPopupBinding((LinearLayout) rootView, menuCreateCopy, menuDeleteTask);
    }
    // getResourceName turns the int id into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
