/*
 * Binds the customer service screen, which has a toolbar, a QR code image and a button to save
 * that image, all under a CoordinatorLayout root. The inflate overloads turn the layout resource
 * into a view tree and pass it to bind. bind finds the three children by ID and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityCustomerServiceBinding implements ViewBinding {
  /**
   * The root is a CoordinatorLayout, so getRoot returns that type rather than a ConstraintLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnSaveQrCode;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * This is the AppCompat Toolbar, not the Material one; the layout must declare a view that fits
   * that type.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityCustomerServiceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnSaveQrCode, @NonNull ImageView ivQrCode,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnSaveQrCode = btnSaveQrCode;
    this.ivQrCode = ivQrCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root is what bind receives; adding the root to the parent,
    // if requested, happens on the next lines.
    View root = inflater.inflate(AppResources.layout.activity_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerServiceBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error path can name the missing view.
    int i;
    noId: {
      i = AppResources.id.btnSaveQrCode;
      MaterialButton btnSaveQrCode = ViewBindings.findChildViewById(rootView, i);
      if (btnSaveQrCode == null) {
        break noId;
      }
      i = AppResources.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, i);
      if (ivQrCode == null) {
        break noId;
      }
      i = AppResources.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, i);
      if (toolbar == null) {
        break noId;
      }
      // All three lookups succeeded; the cast throws ClassCastException if the layout root is not
      // a CoordinatorLayout.
      return new ActivityCustomerServiceBinding((CoordinatorLayout) rootView, btnSaveQrCode, ivQrCode,
          toolbar);
    }
    // Only reached by a break; the message ends with the resource name of the first missing ID,
    // checked in the order btnSaveQrCode, ivQrCode, toolbar.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
