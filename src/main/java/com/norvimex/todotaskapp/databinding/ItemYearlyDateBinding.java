/*
 * Holds typed references to the views of one date row: a delete icon and two text views for the
 * date's content and type. inflate creates the row from its layout and delegates to bind. bind
 * checks each id in turn and either returns a holder rooted at a LinearLayout or throws, naming
 * the first absent view.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvimex.todotaskapp.AppResources;

public final class ItemYearlyDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeleteDate;

  @NonNull
  public final TextView tvDateContent;

  @NonNull
  public final TextView tvDateType;

  /**
   * Private, so holders come only from bind, which guarantees that all three views exist.
   */
  private ItemYearlyDateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDeleteDate,
      @NonNull TextView tvDateContent, @NonNull TextView tvDateType) {
    this.rootView = rootView;
    this.ivDeleteDate = ivDeleteDate;
    this.tvDateContent = tvDateContent;
    this.tvDateType = tvDateType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYearlyDateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYearlyDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached even when attachToParent is true. The explicit addView below
    // does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.item_yearly_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYearlyDateBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.ivDeleteDate;
      ImageView ivDeleteDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteDate == null) {
        break missingId;
      }

      id = AppResources.id.tvDateContent;
      TextView tvDateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDateContent == null) {
        break missingId;
      }

      id = AppResources.id.tvDateType;
      TextView tvDateType = ViewBindings.findChildViewById(rootView, id);
      if (tvDateType == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a LinearLayout.
      return new ItemYearlyDateBinding((LinearLayout) rootView, ivDeleteDate, tvDateContent,
          tvDateType);
    }
    // Reached only through a break. If, say, tvDateContent is missing, the message ends with that
    // view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
