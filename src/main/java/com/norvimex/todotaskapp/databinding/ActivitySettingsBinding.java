/*
 * Binds the activity_settings layout to typed fields for four linear layout rows, three material
 * switches and a toolbar; unlike the layouts above, its root is a CoordinatorLayout. inflate turns
 * the layout into views and hands the root to bind. bind looks up the eight children in a fixed
 * order and returns an instance only when all of them exist; otherwise it throws with the first
 * absent ID. getRoot returns the CoordinatorLayout itself.
 */
package com.norvimex.todotaskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The fields are final and public, so callers read the views directly, and each stays fixed for
 * the binding's lifetime.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout layoutAbout;

  @NonNull
  public final LinearLayout layoutClearCache;

  @NonNull
  public final LinearLayout layoutFeedback;

  @NonNull
  public final LinearLayout layoutPrivacyPolicy;

  @NonNull
  public final SwitchMaterial switchAutoSync;

  @NonNull
  public final SwitchMaterial switchDarkMode;

  @NonNull
  public final SwitchMaterial switchNotification;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout layoutAbout, @NonNull LinearLayout layoutClearCache,
      @NonNull LinearLayout layoutFeedback, @NonNull LinearLayout layoutPrivacyPolicy,
      @NonNull SwitchMaterial switchAutoSync, @NonNull SwitchMaterial switchDarkMode,
      @NonNull SwitchMaterial switchNotification, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.layoutAbout = layoutAbout;
    this.layoutClearCache = layoutClearCache;
    this.layoutFeedback = layoutFeedback;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.switchAutoSync = switchAutoSync;
    this.switchDarkMode = switchDarkMode;
    this.switchNotification = switchNotification;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the caller decides where getRoot
   * is placed.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root rather than the parent is returned and then
    // passed to bind.
    View root = inflater.inflate(AppResources.layout.activity_settings, parent, false);
    // Passing true requires a non-null parent, because addView is called on it unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching, so a break leaves the failing ID there for
    // the message. Example: if the four layout rows and switchAutoSync are found but
    // switchDarkMode is missing, the block exits at that check and switchNotification and toolbar
    // are never searched for.
    missingId: {
      id = com.norvimex.todotaskapp.AppResources.id.layoutAbout;
      LinearLayout layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.layoutClearCache;
      LinearLayout layoutClearCache = ViewBindings.findChildViewById(rootView, id);
      if (layoutClearCache == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.layoutFeedback;
      LinearLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.layoutPrivacyPolicy;
      LinearLayout layoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyPolicy == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.switchAutoSync;
      SwitchMaterial switchAutoSync = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoSync == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.switchDarkMode;
      SwitchMaterial switchDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDarkMode == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.switchNotification;
      SwitchMaterial switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast here is to CoordinatorLayout, matching getRoot's return type; a root of another
      // type throws ClassCastException.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, layoutAbout,
          layoutClearCache, layoutFeedback, layoutPrivacyPolicy, switchAutoSync, switchDarkMode,
          switchNotification, toolbar);
    }
    // getResourceName renders the failing numeric ID as package:id/name so the message shows which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
