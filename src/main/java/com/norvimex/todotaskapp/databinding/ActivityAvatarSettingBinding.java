/*
 * Binds the avatar settings screen's views: inflate loads activity_avatar_setting and hands the
 * tree to bind, which looks up five required views by id among the root's descendants and wraps
 * them with the RelativeLayout root. Both inflate overloads end in bind, and bind can also be
 * called on a tree that was inflated elsewhere. A missing view stops bind with an exception naming
 * its id, so a returned instance never holds a null field.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.norvimex.todotaskapp.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityAvatarSettingBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type is narrowed to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout btnSelectFromGallery;

  @NonNull
  public final LinearLayout btnTakePhoto;

  @NonNull
  public final ImageView ivCurrentAvatar;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAvatarSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull LinearLayout btnSelectFromGallery,
      @NonNull LinearLayout btnTakePhoto, @NonNull ImageView ivCurrentAvatar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnSelectFromGallery = btnSelectFromGallery;
    this.btnTakePhoto = btnTakePhoto;
    this.ivCurrentAvatar = ivCurrentAvatar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvatarSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-based layout params, and nothing is attached, so the
    // caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than parent,
    // and attaching is done below instead. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_avatar_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarSettingBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_select_from_gallery;
      LinearLayout btnSelectFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectFromGallery == null) {
        break missingId;
      }

      id = R.id.btn_take_photo;
      LinearLayout btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.iv_current_avatar;
      ImageView ivCurrentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAvatarSettingBinding((RelativeLayout) rootView, bottomContainer,
          btnSelectFromGallery, btnTakePhoto, ivCurrentAvatar, toolbar);
    }
    // For example, with btn_take_photo and toolbar both absent, the lookups stop at btn_take_photo
    // and only that name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
