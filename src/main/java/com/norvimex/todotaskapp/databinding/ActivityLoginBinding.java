package com.norvimex.todotaskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the activity_login layout. Every field is set by bind or bind throws, so none is ever
 * null.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnWechatLogin;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Despite its rb prefix this is a CheckBox, so tapping it again unchecks it.
   */
  @NonNull
  public final CheckBox rbAgreement;

  @NonNull
  public final TextView tvPhoneLoginHint;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnWechatLogin, @NonNull ProgressBar progressBar,
      @NonNull CheckBox rbAgreement, @NonNull TextView tvPhoneLoginHint,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnWechatLogin = btnWechatLogin;
    this.progressBar = progressBar;
    this.rbAgreement = rbAgreement;
    this.tvPhoneLoginHint = tvPhoneLoginHint;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(AppResources.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Five of the six ids are snake_case (btn_wechat_login, rb_agreement, tv_phone_login_hint,
    // ...); only progressBar is camelCase. id is set before each check so that a break carries
    // the missing view's id.
    int id;
    missingId: {
      id = AppResources.id.btn_wechat_login;
      MaterialButton btnWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = AppResources.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AppResources.id.rb_agreement;
      CheckBox rbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rbAgreement == null) {
        break missingId;
      }

      id = AppResources.id.tv_phone_login_hint;
      TextView tvPhoneLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLoginHint == null) {
        break missingId;
      }

      id = AppResources.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = AppResources.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Requires a LinearLayout root. Another root type fails with ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, btnWechatLogin, progressBar,
          rbAgreement, tvPhoneLoginHint, tvPrivacyPolicy, tvUserAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
