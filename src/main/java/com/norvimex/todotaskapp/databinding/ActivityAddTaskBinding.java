/*
 * Gives typed access to the views of the add-task screen's layout, so callers use fields instead
 * of looking up each widget by id. Creation goes from inflate(inflater) to inflate(inflater,
 * parent, attachToParent) to bind(root), and bind then calls the private constructor. Within this
 * class, bind is the only caller of that constructor. bind searches the root for each required id
 * in a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names that resource. The included yearly-options layout gets its own binding from
 * LayoutYearlyTaskOptionsBinding.bind, and all fields are final, so a binding keeps the views that
 * were found when bind ran.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.norvimex.todotaskapp.AppResources;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds one final reference per bound view plus the root. Through the ViewBinding interface,
 * getRoot exposes that root, which bind has already cast to CoordinatorLayout.
 */
public final class ActivityAddTaskBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. Its type is CoordinatorLayout because bind casts
   * the root view to that class before constructing, so a layout whose root is any other class
   * fails with ClassCastException rather than producing a binding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Its type is AutoCompleteTextView, not a TextInputEditText like the other text fields, so code
   * that reads or fills it must use the AutoCompleteTextView API.
   */
  @NonNull
  public final AutoCompleteTextView actvRetentionDays;

  @NonNull
  public final ImageButton btnDecreasePhotos;

  @NonNull
  public final ImageButton btnDecreaseVideos;

  @NonNull
  public final ImageButton btnIncreasePhotos;

  @NonNull
  public final ImageButton btnIncreaseVideos;

  /**
   * Its type is ImageView, not ImageButton like the four count buttons, and bind casts it to
   * ImageView to match.
   */
  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final Chip chipCustom;

  @NonNull
  public final Chip chipDaily;

  @NonNull
  public final Chip chipFriday;

  @NonNull
  public final ChipGroup chipGroupMonthDays;

  @NonNull
  public final ChipGroup chipGroupRecurrenceType;

  @NonNull
  public final ChipGroup chipGroupWeekDays;

  @NonNull
  public final Chip chipMonday;

  @NonNull
  public final Chip chipMonthly;

  @NonNull
  public final Chip chipOnce;

  @NonNull
  public final Chip chipSaturday;

  @NonNull
  public final Chip chipSunday;

  @NonNull
  public final Chip chipThursday;

  @NonNull
  public final Chip chipTuesday;

  @NonNull
  public final Chip chipUnscheduled;

  @NonNull
  public final Chip chipWednesday;

  @NonNull
  public final Chip chipWeekly;

  @NonNull
  public final Chip chipYearly;

  @NonNull
  public final TextInputEditText etCustomPeriod;

  @NonNull
  public final TextInputEditText etEndDate;

  @NonNull
  public final TextInputEditText etEndTime;

  /**
   * Its type is a plain EditText while most text fields here are TextInputEditText, and the cast
   * in bind must match the class declared in the layout for this id.
   */
  @NonNull
  public final EditText etPhotosCount;

  @NonNull
  public final TextInputEditText etStartDate;

  @NonNull
  public final TextInputEditText etStartTime;

  @NonNull
  public final TextInputEditText etTaskDescription;

  @NonNull
  public final TextInputEditText etTaskName;

  /**
   * Like etPhotosCount, this is a plain EditText, so changing its class in the layout means
   * changing this field type and the matching cast in bind together.
   */
  @NonNull
  public final EditText etVideosCount;

  /**
   * Holds a nested binding rather than a View, so the included layout's children are reached
   * through that binding's own fields. Those children are looked up by
   * LayoutYearlyTaskOptionsBinding.bind, not by this class.
   */
  @NonNull
  public final LayoutYearlyTaskOptionsBinding includelayoutYearly;

  @NonNull
  public final LinearLayout layoutCustomOptions;

  @NonNull
  public final LinearLayout layoutMonthlyOptions;

  @NonNull
  public final LinearLayout layoutTimeRange;

  @NonNull
  public final LinearLayout layoutWeeklyOptions;

  /**
   * Looked up under its own id separately from includelayoutYearly, so both ids must exist in the
   * layout for bind to succeed.
   */
  @NonNull
  public final CardView layoutYearlyOptions;

  @NonNull
  public final SwitchMaterial switchCollaborative;

  @NonNull
  public final SwitchMaterial switchContinuous;

  @NonNull
  public final SwitchMaterial switchHighQuality;

  @NonNull
  public final SwitchMaterial switchIsPinned;

  @NonNull
  public final SwitchMaterial switchRequireRealtime;

  @NonNull
  public final SwitchMaterial switchTimeRange;

  @NonNull
  public final TextInputLayout tilCustomPeriod;

  @NonNull
  public final TextInputLayout tilEndDate;

  @NonNull
  public final TextInputLayout tilEndTime;

  @NonNull
  public final TextInputLayout tilRetentionDays;

  @NonNull
  public final TextInputLayout tilStartDate;

  @NonNull
  public final TextInputLayout tilStartTime;

  @NonNull
  public final TextInputLayout tilTaskName;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityAddTaskBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AutoCompleteTextView actvRetentionDays, @NonNull ImageButton btnDecreasePhotos,
      @NonNull ImageButton btnDecreaseVideos, @NonNull ImageButton btnIncreasePhotos,
      @NonNull ImageButton btnIncreaseVideos, @NonNull ImageView btnMore,
      @NonNull MaterialButton btnSubmit, @NonNull Chip chipCustom, @NonNull Chip chipDaily,
      @NonNull Chip chipFriday, @NonNull ChipGroup chipGroupMonthDays,
      @NonNull ChipGroup chipGroupRecurrenceType, @NonNull ChipGroup chipGroupWeekDays,
      @NonNull Chip chipMonday, @NonNull Chip chipMonthly, @NonNull Chip chipOnce,
      @NonNull Chip chipSaturday, @NonNull Chip chipSunday, @NonNull Chip chipThursday,
      @NonNull Chip chipTuesday, @NonNull Chip chipUnscheduled, @NonNull Chip chipWednesday,
      @NonNull Chip chipWeekly, @NonNull Chip chipYearly, @NonNull TextInputEditText etCustomPeriod,
      @NonNull TextInputEditText etEndDate, @NonNull TextInputEditText etEndTime,
      @NonNull EditText etPhotosCount, @NonNull TextInputEditText etStartDate,
      @NonNull TextInputEditText etStartTime, @NonNull TextInputEditText etTaskDescription,
      @NonNull TextInputEditText etTaskName, @NonNull EditText etVideosCount,
      @NonNull LayoutYearlyTaskOptionsBinding includelayoutYearly,
      @NonNull LinearLayout layoutCustomOptions, @NonNull LinearLayout layoutMonthlyOptions,
      @NonNull LinearLayout layoutTimeRange, @NonNull LinearLayout layoutWeeklyOptions,
      @NonNull CardView layoutYearlyOptions, @NonNull SwitchMaterial switchCollaborative,
      @NonNull SwitchMaterial switchContinuous, @NonNull SwitchMaterial switchHighQuality,
      @NonNull SwitchMaterial switchIsPinned, @NonNull SwitchMaterial switchRequireRealtime,
      @NonNull SwitchMaterial switchTimeRange, @NonNull TextInputLayout tilCustomPeriod,
      @NonNull TextInputLayout tilEndDate, @NonNull TextInputLayout tilEndTime,
      @NonNull TextInputLayout tilRetentionDays, @NonNull TextInputLayout tilStartDate,
      @NonNull TextInputLayout tilStartTime, @NonNull TextInputLayout tilTaskName,
      @NonNull MaterialToolbar toolbar) {
    // Each assignment only stores a reference, and the views are not read or changed here, so
    // whatever state they had at bind time carries over unchanged.
    this.rootView = rootView;
    this.actvRetentionDays = actvRetentionDays;
    this.btnDecreasePhotos = btnDecreasePhotos;
    this.btnDecreaseVideos = btnDecreaseVideos;
    this.btnIncreasePhotos = btnIncreasePhotos;
    this.btnIncreaseVideos = btnIncreaseVideos;
    this.btnMore = btnMore;
    this.btnSubmit = btnSubmit;
    this.chipCustom = chipCustom;
    this.chipDaily = chipDaily;
    this.chipFriday = chipFriday;
    this.chipGroupMonthDays = chipGroupMonthDays;
    this.chipGroupRecurrenceType = chipGroupRecurrenceType;
    this.chipGroupWeekDays = chipGroupWeekDays;
    this.chipMonday = chipMonday;
    this.chipMonthly = chipMonthly;
    this.chipOnce = chipOnce;
    this.chipSaturday = chipSaturday;
    this.chipSunday = chipSunday;
    this.chipThursday = chipThursday;
    this.chipTuesday = chipTuesday;
    this.chipUnscheduled = chipUnscheduled;
    this.chipWednesday = chipWednesday;
    this.chipWeekly = chipWeekly;
    this.chipYearly = chipYearly;
    this.etCustomPeriod = etCustomPeriod;
    this.etEndDate = etEndDate;
    this.etEndTime = etEndTime;
    this.etPhotosCount = etPhotosCount;
    this.etStartDate = etStartDate;
    this.etStartTime = etStartTime;
    this.etTaskDescription = etTaskDescription;
    this.etTaskName = etTaskName;
    this.etVideosCount = etVideosCount;
    this.includelayoutYearly = includelayoutYearly;
    this.layoutCustomOptions = layoutCustomOptions;
    this.layoutMonthlyOptions = layoutMonthlyOptions;
    this.layoutTimeRange = layoutTimeRange;
    this.layoutWeeklyOptions = layoutWeeklyOptions;
    this.layoutYearlyOptions = layoutYearlyOptions;
    this.switchCollaborative = switchCollaborative;
    this.switchContinuous = switchContinuous;
    this.switchHighQuality = switchHighQuality;
    this.switchIsPinned = switchIsPinned;
    this.switchRequireRealtime = switchRequireRealtime;
    this.switchTimeRange = switchTimeRange;
    this.tilCustomPeriod = tilCustomPeriod;
    this.tilEndDate = tilEndDate;
    this.tilEndTime = tilEndTime;
    this.tilRetentionDays = tilRetentionDays;
    this.tilStartDate = tilStartDate;
    this.tilStartTime = tilStartTime;
    this.tilTaskName = tilTaskName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the exact view that was passed to bind, so any caller that installs or attaches this
    // screen works with the same tree the fields point into.
    return rootView;
  }

  @NonNull
  public static ActivityAddTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated with no parent from which to take
    // layout params and is not attached anywhere. The caller must add it to a window or container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off, even when attachToParent is true.
    // LayoutInflater.inflate returns the parent rather than the inflated root when it attaches,
    // and bind needs the layout's own root to cast to CoordinatorLayout. Passing parent still lets
    // the inflater build layout params suited to that container.
    View root = inflater.inflate(AppResources.layout.activity_add_task, parent, false);
    // A caller passing attachToParent true must also pass a non-null parent, because
    // parent.addView is called without a check, so null here raises a NullPointerException before
    // any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so lookups run on the tree as it stands once
    // attached. A bind failure leaves the root already added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. Each lookup uses ViewBindings.findChildViewById,
   * which searches rootView's subtree by id. A view found under the right id but of another class
   * fails its cast with ClassCastException, not with the missing-id exception below.
   */
  @NonNull
  public static ActivityAddTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // A break from anywhere inside the labeled block skips the return and lands on the exception
    // code after it, with id holding the resource id of the lookup that failed. For example, if
    // btnMore is absent, id equals AppResources.id.btnMore at the break and the message names that
    // resource.
    missingId: {
      // The order of checks decides which id is reported when several are absent. Only the first
      // failure is reported, so fixing it may expose the next one on a later run.
      id = AppResources.id.actvRetentionDays;
      AutoCompleteTextView actvRetentionDays = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (actvRetentionDays == null) {
        break missingId;
      }

      id = AppResources.id.btnDecreasePhotos;
      ImageButton btnDecreasePhotos = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDecreasePhotos == null) {
        break missingId;
      }

      id = AppResources.id.btnDecreaseVideos;
      ImageButton btnDecreaseVideos = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDecreaseVideos == null) {
        break missingId;
      }

      id = AppResources.id.btnIncreasePhotos;
      ImageButton btnIncreasePhotos = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnIncreasePhotos == null) {
        break missingId;
      }

      id = AppResources.id.btnIncreaseVideos;
      ImageButton btnIncreaseVideos = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnIncreaseVideos == null) {
        break missingId;
      }

      id = AppResources.id.btnMore;
      ImageView btnMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = AppResources.id.btnSubmit;
      MaterialButton btnSubmit = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = AppResources.id.chipCustom;
      Chip chipCustom = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipCustom == null) {
        break missingId;
      }

      id = AppResources.id.chipDaily;
      Chip chipDaily = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipDaily == null) {
        break missingId;
      }

      id = AppResources.id.chipFriday;
      Chip chipFriday = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipFriday == null) {
        break missingId;
      }

      id = AppResources.id.chipGroupMonthDays;
      ChipGroup chipGroupMonthDays = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipGroupMonthDays == null) {
        break missingId;
      }

      id = AppResources.id.chipGroupRecurrenceType;
      ChipGroup chipGroupRecurrenceType = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipGroupRecurrenceType == null) {
        break missingId;
      }

      id = AppResources.id.chipGroupWeekDays;
      ChipGroup chipGroupWeekDays = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipGroupWeekDays == null) {
        break missingId;
      }

      id = AppResources.id.chipMonday;
      Chip chipMonday = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipMonday == null) {
        break missingId;
      }

      id = AppResources.id.chipMonthly;
      Chip chipMonthly = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipMonthly == null) {
        break missingId;
      }

      id = AppResources.id.chipOnce;
      Chip chipOnce = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipOnce == null) {
        break missingId;
      }

      id = AppResources.id.chipSaturday;
      Chip chipSaturday = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipSaturday == null) {
        break missingId;
      }

      id = AppResources.id.chipSunday;
      Chip chipSunday = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipSunday == null) {
        break missingId;
      }

      id = AppResources.id.chipThursday;
      Chip chipThursday = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipThursday == null) {
        break missingId;
      }

      id = AppResources.id.chipTuesday;
      Chip chipTuesday = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipTuesday == null) {
        break missingId;
      }

      id = AppResources.id.chipUnscheduled;
      Chip chipUnscheduled = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipUnscheduled == null) {
        break missingId;
      }

      id = AppResources.id.chipWednesday;
      Chip chipWednesday = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipWednesday == null) {
        break missingId;
      }

      id = AppResources.id.chipWeekly;
      Chip chipWeekly = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipWeekly == null) {
        break missingId;
      }

      id = AppResources.id.chipYearly;
      Chip chipYearly = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipYearly == null) {
        break missingId;
      }

      id = AppResources.id.etCustomPeriod;
      TextInputEditText etCustomPeriod = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCustomPeriod == null) {
        break missingId;
      }

      id = AppResources.id.etEndDate;
      TextInputEditText etEndDate = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etEndDate == null) {
        break missingId;
      }

      id = AppResources.id.etEndTime;
      TextInputEditText etEndTime = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etEndTime == null) {
        break missingId;
      }

      id = AppResources.id.etPhotosCount;
      EditText etPhotosCount = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhotosCount == null) {
        break missingId;
      }

      id = AppResources.id.etStartDate;
      TextInputEditText etStartDate = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etStartDate == null) {
        break missingId;
      }

      id = AppResources.id.etStartTime;
      TextInputEditText etStartTime = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etStartTime == null) {
        break missingId;
      }

      id = AppResources.id.etTaskDescription;
      TextInputEditText etTaskDescription = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etTaskDescription == null) {
        break missingId;
      }

      id = AppResources.id.etTaskName;
      TextInputEditText etTaskName = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etTaskName == null) {
        break missingId;
      }

      id = AppResources.id.etVideosCount;
      EditText etVideosCount = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etVideosCount == null) {
        break missingId;
      }

      id = AppResources.id.includelayoutYearly;
      // The included view is kept as a plain View with no cast, because its class is determined by
      // the included layout's root, which the nested binding handles.
      View includelayoutYearly = ViewBindings.findChildViewById(rootView, id);
      if (includelayoutYearly == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so if a later id is missing it
      // is discarded along with everything else. Any exception thrown by the nested bind passes
      // out of this method unchanged and is not turned into the missing-id message here.
      LayoutYearlyTaskOptionsBinding binding_includelayoutYearly = LayoutYearlyTaskOptionsBinding.bind(includelayoutYearly);

      id = AppResources.id.layoutCustomOptions;
      LinearLayout layoutCustomOptions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomOptions == null) {
        break missingId;
      }

      id = AppResources.id.layoutMonthlyOptions;
      LinearLayout layoutMonthlyOptions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMonthlyOptions == null) {
        break missingId;
      }

      id = AppResources.id.layoutTimeRange;
      LinearLayout layoutTimeRange = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeRange == null) {
        break missingId;
      }

      id = AppResources.id.layoutWeeklyOptions;
      LinearLayout layoutWeeklyOptions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutWeeklyOptions == null) {
        break missingId;
      }

      id = AppResources.id.layoutYearlyOptions;
      // Cast to CardView, so a layout that gives this id another container class fails here with
      // ClassCastException.
      CardView layoutYearlyOptions = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (layoutYearlyOptions == null) {
        break missingId;
      }

      id = AppResources.id.switchCollaborative;
      SwitchMaterial switchCollaborative = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchCollaborative == null) {
        break missingId;
      }

      id = AppResources.id.switchContinuous;
      SwitchMaterial switchContinuous = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchContinuous == null) {
        break missingId;
      }

      id = AppResources.id.switchHighQuality;
      SwitchMaterial switchHighQuality = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchHighQuality == null) {
        break missingId;
      }

      id = AppResources.id.switchIsPinned;
      SwitchMaterial switchIsPinned = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchIsPinned == null) {
        break missingId;
      }

      id = AppResources.id.switchRequireRealtime;
      SwitchMaterial switchRequireRealtime = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchRequireRealtime == null) {
        break missingId;
      }

      id = AppResources.id.switchTimeRange;
      SwitchMaterial switchTimeRange = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchTimeRange == null) {
        break missingId;
      }

      id = AppResources.id.tilCustomPeriod;
      TextInputLayout tilCustomPeriod = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilCustomPeriod == null) {
        break missingId;
      }

      id = AppResources.id.tilEndDate;
      TextInputLayout tilEndDate = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilEndDate == null) {
        break missingId;
      }

      id = AppResources.id.tilEndTime;
      TextInputLayout tilEndTime = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilEndTime == null) {
        break missingId;
      }

      id = AppResources.id.tilRetentionDays;
      TextInputLayout tilRetentionDays = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilRetentionDays == null) {
        break missingId;
      }

      id = AppResources.id.tilStartDate;
      TextInputLayout tilStartDate = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilStartDate == null) {
        break missingId;
      }

      id = AppResources.id.tilStartTime;
      TextInputLayout tilStartTime = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilStartTime == null) {
        break missingId;
      }

      id = AppResources.id.tilTaskName;
      TextInputLayout tilTaskName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilTaskName == null) {
        break missingId;
      }

      // The toolbar is the last required lookup, so reaching the return below means every id
      // checked above was found.
      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only this statement constructs the binding. It casts rootView to CoordinatorLayout, and it
      // passes the nested binding, not the raw included view, to match the constructor's declared
      // parameter type.
      return new ActivityAddTaskBinding((CoordinatorLayout) rootView, actvRetentionDays,
          btnDecreasePhotos, btnDecreaseVideos, btnIncreasePhotos, btnIncreaseVideos, btnMore,
          btnSubmit, chipCustom, chipDaily, chipFriday, chipGroupMonthDays, chipGroupRecurrenceType,
          chipGroupWeekDays, chipMonday, chipMonthly, chipOnce, chipSaturday, chipSunday,
          chipThursday, chipTuesday, chipUnscheduled, chipWednesday, chipWeekly, chipYearly,
          etCustomPeriod, etEndDate, etEndTime, etPhotosCount, etStartDate, etStartTime,
          etTaskDescription, etTaskName, etVideosCount, binding_includelayoutYearly,
          layoutCustomOptions, layoutMonthlyOptions, layoutTimeRange, layoutWeeklyOptions,
          layoutYearlyOptions, switchCollaborative, switchContinuous, switchHighQuality,
          switchIsPinned, switchRequireRealtime, switchTimeRange, tilCustomPeriod, tilEndDate,
          tilEndTime, tilRetentionDays, tilStartDate, tilStartTime, tilTaskName, toolbar);
    }
    // Runs only after a break from the labeled block. getResources().getResourceName turns the int
    // id into its full resource name, which makes the message readable, and throws
    // Resources.NotFoundException if the id is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no caller ever receives a binding with some fields
    // unset. Callers of inflate or bind should treat this exception as a mismatch between the
    // layout and this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
