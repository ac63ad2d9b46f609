/*
 * Gives typed access to the activity_privacy_agreement layout: the agree and disagree buttons, an
 * icon, a scroll container and four text views, all under a ConstraintLayout root. Both inflate
 * overloads end in bind, which can also be called on a root inflated elsewhere. bind checks all
 * eight children in declaration order and will not build a partial instance; it throws on the
 * first child that is absent.
 */
package com.norvimex.todotaskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.button.MaterialButton;

/**
 * Each public field is final and set once by the private constructor, so none can be reassigned
 * after bind returns.
 */
public final class ActivityPrivacyAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAgree;

  @NonNull
  public final MaterialButton btnDisagree;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvWelcome;

  private ActivityPrivacyAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAgree, @NonNull MaterialButton btnDisagree,
      @NonNull ImageView ivAppIcon, @NonNull ScrollView scrollContent,
      @NonNull TextView tvAppName, @NonNull TextView tvContent1, @NonNull TextView tvContent2,
      @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.ivAppIcon = ivAppIcon;
    this.scrollContent = scrollContent;
    this.tvAppName = tvAppName;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // This single-argument form inflates with no parent, so the root gets no layout params from a
    // container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the inflated root rather than the parent, and
    // the parent only supplies layout params.
    View root = inflater.inflate(AppResources.layout.activity_privacy_agreement, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed. The labelled break exits the block without building
    // anything, and id still holds the ID of the view just searched. For example, if btn_agree,
    // btn_disagree and iv_app_icon are found but scroll_content is not, the message names
    // scroll_content and the four text views are never looked up.
    missingId: {
      id = com.norvimex.todotaskapp.AppResources.id.btn_agree;
      MaterialButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.btn_disagree;
      MaterialButton btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.tv_content_1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.tv_content_2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = com.norvimex.todotaskapp.AppResources.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      return new ActivityPrivacyAgreementBinding((ConstraintLayout) rootView, btnAgree, btnDisagree,
          ivAppIcon, scrollContent, tvAppName, tvContent1, tvContent2, tvWelcome);
    }
    // getResourceName gives the package:id/name form of the failing ID, and the
    // NullPointerException message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
