/*
 * View binding for the activity_join_group layout. inflate loads the layout detached and passes
 * its root to bind. bind looks up seven views by id and returns them as fields, or throws
 * NullPointerException naming the first id it cannot find. Instances exist only through bind, so
 * every field is non-null.
 */
package com.norvimex.todotaskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the activity_join_group layout. etInviteCode lives inside tilInviteCode, which shows the
 * field's errors; feedbackCard with its icon and text reports the server's answer.
 */
public final class ActivityJoinGroupBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnJoin;

  @NonNull
  public final TextInputEditText etInviteCode;

  @NonNull
  public final CardView feedbackCard;

  @NonNull
  public final ImageView feedbackIcon;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final TextInputLayout tilInviteCode;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that only bind, after finding every view, can create a binding.
   */
  private ActivityJoinGroupBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnJoin,
      @NonNull TextInputEditText etInviteCode, @NonNull CardView feedbackCard,
      @NonNull ImageView feedbackIcon, @NonNull TextView feedbackText,
      @NonNull TextInputLayout tilInviteCode, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.etInviteCode = etInviteCode;
    this.feedbackCard = feedbackCard;
    this.feedbackIcon = feedbackIcon;
    this.feedbackText = feedbackText;
    this.tilInviteCode = tilInviteCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the usual use is passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(AppResources.layout.activity_join_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinGroupBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id first, so after a break it names the view that was not found.
    int id;
    // On success the return inside the block leaves the method. The lines after the block are
    // reached only through a break.
    missingId: {
      // The order of the lookups decides which id is reported when several views are missing;
      // btnJoin is checked first.
      id = AppResources.id.btnJoin;
      MaterialButton btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = AppResources.id.etInviteCode;
      TextInputEditText etInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (etInviteCode == null) {
        break missingId;
      }

      id = AppResources.id.feedbackCard;
      CardView feedbackCard = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCard == null) {
        break missingId;
      }

      id = AppResources.id.feedbackIcon;
      ImageView feedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIcon == null) {
        break missingId;
      }

      id = AppResources.id.feedbackText;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = AppResources.id.tilInviteCode;
      TextInputLayout tilInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tilInviteCode == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires a LinearLayout root. Another root type fails with ClassCastException.
      return new ActivityJoinGroupBinding((LinearLayout) rootView, btnJoin, etInviteCode,
          feedbackCard, feedbackIcon, feedbackText, tilInviteCode, toolbar);
    }
    // getResourceName gives the full package:type/name form, so the message identifies the exact
    // resource id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout that lacks a view fails at inflate time instead of
    // later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
