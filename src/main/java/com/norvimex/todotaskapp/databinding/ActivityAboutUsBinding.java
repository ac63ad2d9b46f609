/*
 * Binds the views of the about-us screen's layout to typed, final fields so an activity can use
 * them without its own id lookups. Both inflate overloads build the view tree unattached and pass
 * its root to bind. bind may also be called directly on a tree that is already inflated. bind
 * finds every required child in a fixed order and either returns a binding holding all twelve
 * views or throws, naming the first id it could not find. The private constructor only runs after
 * every lookup has succeeded, so a binding never holds a partial set of views.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a CoordinatorLayout, a type that bind obtains by
   * casting the root it was given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout layoutCustomerService;

  @NonNull
  public final LinearLayout layoutPersonalInfoCollection;

  @NonNull
  public final LinearLayout layoutPrivacyPolicy;

  @NonNull
  public final LinearLayout layoutRecommendToFriends;

  @NonNull
  public final LinearLayout layoutServiceAgreement;

  @NonNull
  public final LinearLayout layoutThirdPartySharing;

  @NonNull
  public final LinearLayout layoutWechatOfficial;

  @NonNull
  public final LinearLayout layoutXiaohongshu;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvBeian;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutUsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout layoutCustomerService,
      @NonNull LinearLayout layoutPersonalInfoCollection,
      @NonNull LinearLayout layoutPrivacyPolicy, @NonNull LinearLayout layoutRecommendToFriends,
      @NonNull LinearLayout layoutServiceAgreement, @NonNull LinearLayout layoutThirdPartySharing,
      @NonNull LinearLayout layoutWechatOfficial, @NonNull LinearLayout layoutXiaohongshu,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvBeian, @NonNull TextView tvCompanyName,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.layoutCustomerService = layoutCustomerService;
    this.layoutPersonalInfoCollection = layoutPersonalInfoCollection;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.layoutRecommendToFriends = layoutRecommendToFriends;
    this.layoutServiceAgreement = layoutServiceAgreement;
    this.layoutThirdPartySharing = layoutThirdPartySharing;
    this.layoutWechatOfficial = layoutWechatOfficial;
    this.layoutXiaohongshu = layoutXiaohongshu;
    this.toolbar = toolbar;
    this.tvBeian = tvBeian;
    this.tvCompanyName = tvCompanyName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to take layout parameters for
    // the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, even when attachment is requested, because inflating with
    // attachToRoot true returns the parent rather than the layout's own root, and bind needs that
    // root.
    View root = inflater.inflate(AppResources.layout.activity_about_us, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so the code after the
    // block only runs on failure. For example, if the eight layouts are found but the toolbar is
    // not, id still holds AppResources.id.toolbar when the block exits.
    missingId: {
      id = AppResources.id.layoutCustomerService;
      // findChildViewById searches the descendants of rootView. Lookups stop at the first null, so
      // later views are never searched once one is missing.
      LinearLayout layoutCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomerService == null) {
        break missingId;
      }

      id = AppResources.id.layoutPersonalInfoCollection;
      LinearLayout layoutPersonalInfoCollection = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonalInfoCollection == null) {
        break missingId;
      }

      id = AppResources.id.layoutPrivacyPolicy;
      LinearLayout layoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyPolicy == null) {
        break missingId;
      }

      id = AppResources.id.layoutRecommendToFriends;
      LinearLayout layoutRecommendToFriends = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendToFriends == null) {
        break missingId;
      }

      id = AppResources.id.layoutServiceAgreement;
      LinearLayout layoutServiceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutServiceAgreement == null) {
        break missingId;
      }

      id = AppResources.id.layoutThirdPartySharing;
      LinearLayout layoutThirdPartySharing = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdPartySharing == null) {
        break missingId;
      }

      id = AppResources.id.layoutWechatOfficial;
      LinearLayout layoutWechatOfficial = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechatOfficial == null) {
        break missingId;
      }

      id = AppResources.id.layoutXiaohongshu;
      LinearLayout layoutXiaohongshu = ViewBindings.findChildViewById(rootView, id);
      if (layoutXiaohongshu == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.tvBeian;
      TextView tvBeian = ViewBindings.findChildViewById(rootView, id);
      if (tvBeian == null) {
        break missingId;
      }

      id = AppResources.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = AppResources.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout. A different root type
      // passes every lookup and then fails here with ClassCastException.
      return new ActivityAboutUsBinding((CoordinatorLayout) rootView, layoutCustomerService,
          layoutPersonalInfoCollection, layoutPrivacyPolicy, layoutRecommendToFriends,
          layoutServiceAgreement, layoutThirdPartySharing, layoutWechatOfficial, layoutXiaohongshu,
          toolbar, tvBeian, tvCompanyName, tvVersion);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view in the layout's own terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
