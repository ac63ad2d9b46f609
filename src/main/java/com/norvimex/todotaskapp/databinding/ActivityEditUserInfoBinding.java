/*
 * Binds the edit-user-info screen, which has a toolbar, a single text input, two text views shown
 * with it and a save button. A caller gets an instance from inflate, which builds the tree from
 * the layout and passes it to bind, or from bind directly on an existing tree. bind requires all
 * five child IDs to be present. The first one it cannot find aborts binding with a
 * NullPointerException that names it.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityEditUserInfoBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, exposed through getRoot so the caller can install it as the content
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * A plain EditText, not a TextInputEditText as on the other form screens; the layout's view must
   * fit this type.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvHint;

  private ActivityEditUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull EditText etInput, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvCount, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etInput = etInput;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach false so that inflate returns the layout root itself; if attach were true, the
    // returned view would be the parent and bind would look up the children in the wrong tree.
    View root = inflater.inflate(AppResources.layout.activity_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after an early break, it still holds the ID that was not
    // found.
    int i;
    noId: {
      i = AppResources.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, i);
      if (btnSave == null) {
        break noId;
      }
      i = AppResources.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, i);
      if (etInput == null) {
        break noId;
      }
      i = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, i);
      if (toolbar == null) {
        break noId;
      }
      i = AppResources.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, i);
      if (tvCount == null) {
        break noId;
      }
      i = AppResources.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, i);
      if (tvHint == null) {
        break noId;
      }
      // Reached only when all five views were found; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityEditUserInfoBinding((ConstraintLayout) rootView, btnSave, etInput, toolbar,
          tvCount, tvHint);
    }
    // getResourceName gives the readable ID for the exception text. Lookups run in the order
    // btnSave, etInput, toolbar, tvCount, tvHint, so the earliest missing one in that order is
    // reported.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
