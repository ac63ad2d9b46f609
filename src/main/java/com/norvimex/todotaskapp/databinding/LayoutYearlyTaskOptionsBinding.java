/*
 * Binds a section that lists yearly dates, made of an add button, a ListView of the dates, an
 * empty-state label and a count label. The two inflate overloads build the view tree and pass it
 * to bind. bind resolves the four children by id in declaration order and returns a holder with
 * final fields around the root LinearLayout. If any child is missing, bind throws rather than
 * return a partial holder, so callers can use each field without null checks.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.button.MaterialButton;

public final class LayoutYearlyTaskOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout must use a MaterialButton for this id; otherwise the typed assignment in bind fails
   * with ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final MaterialButton btnAddYearlyDate;

  @NonNull
  public final ListView lvYearlyDates;

  @NonNull
  public final TextView tvEmptyYearlyDates;

  @NonNull
  public final TextView tvYearlyDateCount;

  private LayoutYearlyTaskOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddYearlyDate, @NonNull ListView lvYearlyDates,
      @NonNull TextView tvEmptyYearlyDates, @NonNull TextView tvYearlyDateCount) {
    this.rootView = rootView;
    this.btnAddYearlyDate = btnAddYearlyDate;
    this.lvYearlyDates = lvYearlyDates;
    this.tvEmptyYearlyDates = tvEmptyYearlyDates;
    this.tvYearlyDateCount = tvYearlyDateCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYearlyTaskOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, which leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutYearlyTaskOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by hand below, and a null
    // parent combined with attachToParent true throws.
    View root = inflater.inflate(AppResources.layout.layout_yearly_task_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutYearlyTaskOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.btnAddYearlyDate;
      MaterialButton btnAddYearlyDate = ViewBindings.findChildViewById(rootView, id);
      if (btnAddYearlyDate == null) {
        break missingId;
      }

      id = AppResources.id.lvYearlyDates;
      ListView lvYearlyDates = ViewBindings.findChildViewById(rootView, id);
      if (lvYearlyDates == null) {
        break missingId;
      }

      id = AppResources.id.tvEmptyYearlyDates;
      TextView tvEmptyYearlyDates = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyYearlyDates == null) {
        break missingId;
      }

      id = AppResources.id.tvYearlyDateCount;
      TextView tvYearlyDateCount = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyDateCount == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutYearlyTaskOptionsBinding((LinearLayout) rootView, btnAddYearlyDate,
          lvYearlyDates, tvEmptyYearlyDates, tvYearlyDateCount);
    }
    // Entered only after a break. The id left in place names the first missing view; for example,
    // tvEmptyYearlyDates is reported when the list exists but that label does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
