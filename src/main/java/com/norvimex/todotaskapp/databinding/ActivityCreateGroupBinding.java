/*
 * Binds the create-group screen: a toolbar, an avatar image with a hint, name and description text
 * fields each wrapped in a TextInputLayout, a verification switch, a hint message and a save
 * button. Either inflate overload builds the tree from the layout resource and passes it to bind;
 * bind can also wrap an existing tree. bind checks the ten child IDs one at a time in a fixed
 * order. The first one it cannot find ends the lookup with a NullPointerException carrying its
 * resource name, so no instance is built with a null field.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityCreateGroupBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the tree, returned by getRoot; the ten child views are
   * exposed as public final fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etGroupDescription;

  @NonNull
  public final TextInputEditText etGroupName;

  @NonNull
  public final CircleImageView ivGroupAvatar;

  @NonNull
  public final SwitchMaterial switchVerification;

  @NonNull
  public final TextInputLayout tilGroupDescription;

  @NonNull
  public final TextInputLayout tilGroupName;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAvatarHint;

  @NonNull
  public final TextView tvHintMessage;

  private ActivityCreateGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etGroupDescription,
      @NonNull TextInputEditText etGroupName, @NonNull CircleImageView ivGroupAvatar,
      @NonNull SwitchMaterial switchVerification, @NonNull TextInputLayout tilGroupDescription,
      @NonNull TextInputLayout tilGroupName, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvAvatarHint, @NonNull TextView tvHintMessage) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etGroupDescription = etGroupDescription;
    this.etGroupName = etGroupName;
    this.ivGroupAvatar = ivGroupAvatar;
    this.switchVerification = switchVerification;
    this.tilGroupDescription = tilGroupDescription;
    this.tilGroupName = tilGroupName;
    this.toolbar = toolbar;
    this.tvAvatarHint = tvAvatarHint;
    this.tvHintMessage = tvHintMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, for callers such as an activity that install the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when a parent is given, so the result is always the layout root that
    // bind expects. When attachToParent is true the root is added to the parent afterwards, after
    // the inflater has already given it layout params from that parent.
    View root = inflater.inflate(AppResources.layout.activity_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateGroupBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the block is left early it holds the ID that failed.
    int i;
    // The labelled block lets each failed check jump straight to the error path. The order of the
    // lookups decides which view is reported when several are missing: if btnSave and toolbar are
    // both absent, btnSave is named, because it is checked first.
    noId: {
      i = AppResources.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, i);
      if (btnSave == null) {
        break noId;
      }
      i = AppResources.id.etGroupDescription;
      // Each text field and its TextInputLayout are separate views with their own IDs, so both the
      // inner edit field and the outer layout must be present.
      TextInputEditText etGroupDescription = ViewBindings.findChildViewById(rootView, i);
      if (etGroupDescription == null) {
        break noId;
      }
      i = AppResources.id.etGroupName;
      TextInputEditText etGroupName = ViewBindings.findChildViewById(rootView, i);
      if (etGroupName == null) {
        break noId;
      }
      i = AppResources.id.ivGroupAvatar;
      // CircleImageView comes from a third-party library, but it is looked up the same way as the
      // platform views.
      CircleImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, i);
      if (ivGroupAvatar == null) {
        break noId;
      }
      i = AppResources.id.switchVerification;
      SwitchMaterial switchVerification = ViewBindings.findChildViewById(rootView, i);
      if (switchVerification == null) {
        break noId;
      }
      i = AppResources.id.tilGroupDescription;
      TextInputLayout tilGroupDescription = ViewBindings.findChildViewById(rootView, i);
      if (tilGroupDescription == null) {
        break noId;
      }
      i = AppResources.id.tilGroupName;
      TextInputLayout tilGroupName = ViewBindings.findChildViewById(rootView, i);
      if (tilGroupName == null) {
        break noId;
      }
      i = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, i);
      if (toolbar == null) {
        break noId;
      }
      i = AppResources.id.tvAvatarHint;
      TextView tvAvatarHint = ViewBindings.findChildViewById(rootView, i);
      if (tvAvatarHint == null) {
        break noId;
      }
      i = AppResources.id.tvHintMessage;
      TextView tvHintMessage = ViewBindings.findChildViewById(rootView, i);
      if (tvHintMessage == null) {
        break noId;
      }
      // Runs only after all ten lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout, otherwise it throws ClassCastException.
      return new ActivityCreateGroupBinding((ConstraintLayout) rootView, btnSave, etGroupDescription,
          etGroupName, ivGroupAvatar, switchVerification, tilGroupDescription, tilGroupName, toolbar,
          tvAvatarHint, tvHintMessage);
    }
    // Converts the failing numeric ID to its resource name for the message; an ID that has no
    // resource name would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
