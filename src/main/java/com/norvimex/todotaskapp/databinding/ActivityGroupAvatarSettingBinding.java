/*
 * Binds the group avatar setting screen: a toolbar, an image of the current avatar, and a bottom
 * container with two clickable rows, one to pick from the gallery and one to take a photo. A
 * RelativeLayout is the root. inflate builds the tree from the layout resource and passes it to
 * bind, which can also be called on an existing tree. bind finds all five children by ID and
 * throws a NullPointerException naming the first one it cannot find.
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

import com.norvimex.todotaskapp.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityGroupAvatarSettingBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, so getRoot returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * The two buttons are bound as LinearLayout rows, not Button widgets, so the layout must use a
   * LinearLayout or a subclass for them.
   */
  @NonNull
  public final LinearLayout btnSelectFromGallery;

  @NonNull
  public final LinearLayout btnTakePhoto;

  @NonNull
  public final ImageView ivCurrentAvatar;

  @NonNull
  public final Toolbar toolbar;

  private ActivityGroupAvatarSettingBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityGroupAvatarSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupAvatarSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root comes back even when a parent is given; the optional add
    // to the parent follows.
    View root = inflater.inflate(AppResources.layout.activity_group_avatar_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupAvatarSettingBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, used only if a lookup fails.
    int i;
    noId: {
      // The resource ID is bottom_container while the field is bottomContainer; a missing-view
      // message will show the underscored resource name.
      i = AppResources.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, i);
      if (bottomContainer == null) {
        break noId;
      }
      i = AppResources.id.btnSelectFromGallery;
      LinearLayout btnSelectFromGallery = ViewBindings.findChildViewById(rootView, i);
      if (btnSelectFromGallery == null) {
        break noId;
      }
      i = AppResources.id.btnTakePhoto;
      LinearLayout btnTakePhoto = ViewBindings.findChildViewById(rootView, i);
      if (btnTakePhoto == null) {
        break noId;
      }
      i = AppResources.id.ivCurrentAvatar;
      ImageView ivCurrentAvatar = ViewBindings.findChildViewById(rootView, i);
      if (ivCurrentAvatar == null) {
        break noId;
      }
      i = AppResources.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, i);
      if (toolbar == null) {
        break noId;
      }
      // All five views were found. The cast requires the layout root to be a RelativeLayout,
      // otherwise it throws ClassCastException.
      return new ActivityGroupAvatarSettingBinding((RelativeLayout) rootView, bottomContainer,
          btnSelectFromGallery, btnTakePhoto, ivCurrentAvatar, toolbar);
    }
    // Reached only through a break. The order bottom_container, btnSelectFromGallery,
    // btnTakePhoto, ivCurrentAvatar, toolbar decides which name is reported when several views are
    // missing.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
