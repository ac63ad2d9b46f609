/*
 * Binds the month header row, a LinearLayout with one text view. inflate reads the layout and
 * calls bind, which looks up that text view by id and either wraps it with the root or throws with
 * its name.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvimex.todotaskapp.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemMonthHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMonthYear;

  /**
   * Reached only from bind, once tvMonthYear was found.
   */
  private ItemMonthHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMonthYear) {
    this.rootView = rootView;
    this.tvMonthYear = tvMonthYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the header detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below does so when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(AppResources.layout.item_month_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view jumps out with its id to the exception below.
    int id;
    // With a single child, the break can only mean tvMonthYear is missing.
    missingId: {
      id = AppResources.id.tvMonthYear;
      TextView tvMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthYear == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemMonthHeaderBinding((LinearLayout) rootView, tvMonthYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
