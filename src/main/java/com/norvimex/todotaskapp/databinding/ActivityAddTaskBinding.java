package com.norvimex.todotaskapp.databinding;

import F1.b_2;
import F1.c_2;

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

import g.P_2;
import g.S_2;

/**
 * Typed, final references to the views of activity_add_task. Instances come only from bind, which
 * either fills every field with a view found under the root or throws, so no field is null after
 * construction.
 */
public final class ActivityAddTaskBinding implements b_2 {
  @P_2
  private final CoordinatorLayout rootView;

  @P_2
  public final AutoCompleteTextView actvRetentionDays;

  @P_2
  public final ImageButton btnDecreasePhotos;

  @P_2
  public final ImageButton btnDecreaseVideos;

  @P_2
  public final ImageButton btnIncreasePhotos;

  @P_2
  public final ImageButton btnIncreaseVideos;

  @P_2
  public final ImageView btnMore;

  @P_2
  public final MaterialButton btnSubmit;

  @P_2
  public final Chip chipCustom;

  @P_2
  public final Chip chipDaily;

  @P_2
  public final Chip chipFriday;

  @P_2
  public final ChipGroup chipGroupMonthDays;

  @P_2
  public final ChipGroup chipGroupRecurrenceType;

  @P_2
  public final ChipGroup chipGroupWeekDays;

  @P_2
  public final Chip chipMonday;

  @P_2
  public final Chip chipMonthly;

  @P_2
  public final Chip chipOnce;

  @P_2
  public final Chip chipSaturday;

  @P_2
  public final Chip chipSunday;

  @P_2
  public final Chip chipThursday;

  @P_2
  public final Chip chipTuesday;

  @P_2
  public final Chip chipUnscheduled;

  @P_2
  public final Chip chipWednesday;

  @P_2
  public final Chip chipWeekly;

  @P_2
  public final Chip chipYearly;

  @P_2
  public final TextInputEditText etCustomPeriod;

  @P_2
  public final TextInputEditText etEndDate;

  @P_2
  public final TextInputEditText etEndTime;

  @P_2
  public final EditText etPhotosCount;

  @P_2
  public final TextInputEditText etStartDate;

  @P_2
  public final TextInputEditText etStartTime;

  @P_2
  public final TextInputEditText etTaskDescription;

  @P_2
  public final TextInputEditText etTaskName;

  @P_2
  public final EditText etVideosCount;

  @P_2
  public final LayoutYearlyTaskOptionsBinding includelayoutYearly;

  @P_2
  public final LinearLayout layoutCustomOptions;

  @P_2
  public final LinearLayout layoutMonthlyOptions;

  @P_2
  public final LinearLayout layoutTimeRange;

  @P_2
  public final LinearLayout layoutWeeklyOptions;

  @P_2
  public final CardView layoutYearlyOptions;

  @P_2
  public final SwitchMaterial switchCollaborative;

  @P_2
  public final SwitchMaterial switchContinuous;

  @P_2
  public final SwitchMaterial switchHighQuality;

  @P_2
  public final SwitchMaterial switchIsPinned;

  @P_2
  public final SwitchMaterial switchRequireRealtime;

  @P_2
  public final SwitchMaterial switchTimeRange;

  @P_2
  public final TextInputLayout tilCustomPeriod;

  @P_2
  public final TextInputLayout tilEndDate;

  @P_2
  public final TextInputLayout tilEndTime;

  @P_2
  public final TextInputLayout tilRetentionDays;

  @P_2
  public final TextInputLayout tilStartDate;

  @P_2
  public final TextInputLayout tilStartTime;

  @P_2
  public final TextInputLayout tilTaskName;

  @P_2
  public final MaterialToolbar toolbar;

  /**
   * Private so the all-found check in bind cannot be bypassed. Arguments are stored as given, with
   * no further checks.
   */
  private ActivityAddTaskBinding(@P_2 CoordinatorLayout rootView,
      @P_2 AutoCompleteTextView actvRetentionDays, @P_2 ImageButton btnDecreasePhotos,
      @P_2 ImageButton btnDecreaseVideos, @P_2 ImageButton btnIncreasePhotos,
      @P_2 ImageButton btnIncreaseVideos, @P_2 ImageView btnMore,
      @P_2 MaterialButton btnSubmit, @P_2 Chip chipCustom, @P_2 Chip chipDaily,
      @P_2 Chip chipFriday, @P_2 ChipGroup chipGroupMonthDays,
      @P_2 ChipGroup chipGroupRecurrenceType, @P_2 ChipGroup chipGroupWeekDays,
      @P_2 Chip chipMonday, @P_2 Chip chipMonthly, @P_2 Chip chipOnce,
      @P_2 Chip chipSaturday, @P_2 Chip chipSunday, @P_2 Chip chipThursday,
      @P_2 Chip chipTuesday, @P_2 Chip chipUnscheduled, @P_2 Chip chipWednesday,
      @P_2 Chip chipWeekly, @P_2 Chip chipYearly, @P_2 TextInputEditText etCustomPeriod,
      @P_2 TextInputEditText etEndDate, @P_2 TextInputEditText etEndTime,
      @P_2 EditText etPhotosCount, @P_2 TextInputEditText etStartDate,
      @P_2 TextInputEditText etStartTime, @P_2 TextInputEditText etTaskDescription,
      @P_2 TextInputEditText etTaskName, @P_2 EditText etVideosCount,
      @P_2 LayoutYearlyTaskOptionsBinding includelayoutYearly,
      @P_2 LinearLayout layoutCustomOptions, @P_2 LinearLayout layoutMonthlyOptions,
      @P_2 LinearLayout layoutTimeRange, @P_2 LinearLayout layoutWeeklyOptions,
      @P_2 CardView layoutYearlyOptions, @P_2 SwitchMaterial switchCollaborative,
      @P_2 SwitchMaterial switchContinuous, @P_2 SwitchMaterial switchHighQuality,
      @P_2 SwitchMaterial switchIsPinned, @P_2 SwitchMaterial switchRequireRealtime,
      @P_2 SwitchMaterial switchTimeRange, @P_2 TextInputLayout tilCustomPeriod,
      @P_2 TextInputLayout tilEndDate, @P_2 TextInputLayout tilEndTime,
      @P_2 TextInputLayout tilRetentionDays, @P_2 TextInputLayout tilStartDate,
      @P_2 TextInputLayout tilStartTime, @P_2 TextInputLayout tilTaskName,
      @P_2 MaterialToolbar toolbar) {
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
  @P_2
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @P_2
  public static ActivityAddTaskBinding inflate(@P_2 LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root are ignored at inflation. Use the
    // three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @P_2
  public static ActivityAddTaskBinding inflate(@P_2 LayoutInflater inflater,
      @S_2 ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachment off even when attachToParent is true, so the returned
    // view is the layout's own root and not the parent. Passing parent still lets the root's
    // layout_ attributes resolve against it.
    View root = inflater.inflate(AppResources.layout.activity_add_task, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be the top of the inflated activity_add_task layout, since every
   * id is looked up under it and it becomes getRoot's result.
   */
  @P_2
  public static ActivityAddTaskBinding bind(@P_2 View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // The label lets any failed lookup jump straight to the error path below. The success path
    // always returns from inside the block, so reaching the code after it means a lookup came back
    // null.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only one missing view is
      // reported even when several are absent.
      id = AppResources.id.actvRetentionDays;
      // Each lookup is cast to the declared widget type. A view whose id exists but whose type
      // differs throws ClassCastException instead of breaking out of the block.
      AutoCompleteTextView actvRetentionDays = (AutoCompleteTextView) c_2.a(rootView, id);
      if (actvRetentionDays == null) {
        break missingId;
      }

      id = AppResources.id.btnDecreasePhotos;
      ImageButton btnDecreasePhotos = (ImageButton) c_2.a(rootView, id);
      if (btnDecreasePhotos == null) {
        break missingId;
      }

      id = AppResources.id.btnDecreaseVideos;
      ImageButton btnDecreaseVideos = (ImageButton) c_2.a(rootView, id);
      if (btnDecreaseVideos == null) {
        break missingId;
      }

      id = AppResources.id.btnIncreasePhotos;
      ImageButton btnIncreasePhotos = (ImageButton) c_2.a(rootView, id);
      if (btnIncreasePhotos == null) {
        break missingId;
      }

      id = AppResources.id.btnIncreaseVideos;
      ImageButton btnIncreaseVideos = (ImageButton) c_2.a(rootView, id);
      if (btnIncreaseVideos == null) {
        break missingId;
      }

      id = AppResources.id.btnMore;
      ImageView btnMore = (ImageView) c_2.a(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = AppResources.id.btnSubmit;
      MaterialButton btnSubmit = (MaterialButton) c_2.a(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = AppResources.id.chipCustom;
      Chip chipCustom = (Chip) c_2.a(rootView, id);
      if (chipCustom == null) {
        break missingId;
      }

      id = AppResources.id.chipDaily;
      Chip chipDaily = (Chip) c_2.a(rootView, id);
      if (chipDaily == null) {
        break missingId;
      }

      id = AppResources.id.chipFriday;
      Chip chipFriday = (Chip) c_2.a(rootView, id);
      if (chipFriday == null) {
        break missingId;
      }

      id = AppResources.id.chipGroupMonthDays;
      ChipGroup chipGroupMonthDays = (ChipGroup) c_2.a(rootView, id);
      if (chipGroupMonthDays == null) {
        break missingId;
      }

      id = AppResources.id.chipGroupRecurrenceType;
      ChipGroup chipGroupRecurrenceType = (ChipGroup) c_2.a(rootView, id);
      if (chipGroupRecurrenceType == null) {
        break missingId;
      }

      id = AppResources.id.chipGroupWeekDays;
      ChipGroup chipGroupWeekDays = (ChipGroup) c_2.a(rootView, id);
      if (chipGroupWeekDays == null) {
        break missingId;
      }

      id = AppResources.id.chipMonday;
      Chip chipMonday = (Chip) c_2.a(rootView, id);
      if (chipMonday == null) {
        break missingId;
      }

      id = AppResources.id.chipMonthly;
      Chip chipMonthly = (Chip) c_2.a(rootView, id);
      if (chipMonthly == null) {
        break missingId;
      }

      id = AppResources.id.chipOnce;
      Chip chipOnce = (Chip) c_2.a(rootView, id);
      if (chipOnce == null) {
        break missingId;
      }

      id = AppResources.id.chipSaturday;
      Chip chipSaturday = (Chip) c_2.a(rootView, id);
      if (chipSaturday == null) {
        break missingId;
      }

      id = AppResources.id.chipSunday;
      Chip chipSunday = (Chip) c_2.a(rootView, id);
      if (chipSunday == null) {
        break missingId;
      }

      id = AppResources.id.chipThursday;
      Chip chipThursday = (Chip) c_2.a(rootView, id);
      if (chipThursday == null) {
        break missingId;
      }

      id = AppResources.id.chipTuesday;
      Chip chipTuesday = (Chip) c_2.a(rootView, id);
      if (chipTuesday == null) {
        break missingId;
      }

      id = AppResources.id.chipUnscheduled;
      Chip chipUnscheduled = (Chip) c_2.a(rootView, id);
      if (chipUnscheduled == null) {
        break missingId;
      }

      id = AppResources.id.chipWednesday;
      Chip chipWednesday = (Chip) c_2.a(rootView, id);
      if (chipWednesday == null) {
        break missingId;
      }

      id = AppResources.id.chipWeekly;
      Chip chipWeekly = (Chip) c_2.a(rootView, id);
      if (chipWeekly == null) {
        break missingId;
      }

      id = AppResources.id.chipYearly;
      Chip chipYearly = (Chip) c_2.a(rootView, id);
      if (chipYearly == null) {
        break missingId;
      }

      id = AppResources.id.etCustomPeriod;
      TextInputEditText etCustomPeriod = (TextInputEditText) c_2.a(rootView, id);
      if (etCustomPeriod == null) {
        break missingId;
      }

      id = AppResources.id.etEndDate;
      TextInputEditText etEndDate = (TextInputEditText) c_2.a(rootView, id);
      if (etEndDate == null) {
        break missingId;
      }

      id = AppResources.id.etEndTime;
      TextInputEditText etEndTime = (TextInputEditText) c_2.a(rootView, id);
      if (etEndTime == null) {
        break missingId;
      }

      id = AppResources.id.etPhotosCount;
      EditText etPhotosCount = (EditText) c_2.a(rootView, id);
      if (etPhotosCount == null) {
        break missingId;
      }

      id = AppResources.id.etStartDate;
      TextInputEditText etStartDate = (TextInputEditText) c_2.a(rootView, id);
      if (etStartDate == null) {
        break missingId;
      }

      id = AppResources.id.etStartTime;
      TextInputEditText etStartTime = (TextInputEditText) c_2.a(rootView, id);
      if (etStartTime == null) {
        break missingId;
      }

      id = AppResources.id.etTaskDescription;
      TextInputEditText etTaskDescription = (TextInputEditText) c_2.a(rootView, id);
      if (etTaskDescription == null) {
        break missingId;
      }

      id = AppResources.id.etTaskName;
      TextInputEditText etTaskName = (TextInputEditText) c_2.a(rootView, id);
      if (etTaskName == null) {
        break missingId;
      }

      id = AppResources.id.etVideosCount;
      EditText etVideosCount = (EditText) c_2.a(rootView, id);
      if (etVideosCount == null) {
        break missingId;
      }

      id = AppResources.id.includelayoutYearly;
      // The include is fetched as a plain View because its own binding holds its child views.
      // Views inside it are not checked in this block.
      View includelayoutYearly = c_2.a(rootView, id);
      if (includelayoutYearly == null) {
        break missingId;
      }
      // The nested bind runs only after the include itself is found. Nothing here catches what it
      // throws, so its failure leaves this method as is.
      LayoutYearlyTaskOptionsBinding binding_includelayoutYearly = LayoutYearlyTaskOptionsBinding.bind(includelayoutYearly);

      id = AppResources.id.layoutCustomOptions;
      LinearLayout layoutCustomOptions = (LinearLayout) c_2.a(rootView, id);
      if (layoutCustomOptions == null) {
        break missingId;
      }

      id = AppResources.id.layoutMonthlyOptions;
      LinearLayout layoutMonthlyOptions = (LinearLayout) c_2.a(rootView, id);
      if (layoutMonthlyOptions == null) {
        break missingId;
      }

      id = AppResources.id.layoutTimeRange;
      LinearLayout layoutTimeRange = (LinearLayout) c_2.a(rootView, id);
      if (layoutTimeRange == null) {
        break missingId;
      }

      id = AppResources.id.layoutWeeklyOptions;
      LinearLayout layoutWeeklyOptions = (LinearLayout) c_2.a(rootView, id);
      if (layoutWeeklyOptions == null) {
        break missingId;
      }

      id = AppResources.id.layoutYearlyOptions;
      CardView layoutYearlyOptions = (CardView) c_2.a(rootView, id);
      if (layoutYearlyOptions == null) {
        break missingId;
      }

      id = AppResources.id.switchCollaborative;
      SwitchMaterial switchCollaborative = (SwitchMaterial) c_2.a(rootView, id);
      if (switchCollaborative == null) {
        break missingId;
      }

      id = AppResources.id.switchContinuous;
      SwitchMaterial switchContinuous = (SwitchMaterial) c_2.a(rootView, id);
      if (switchContinuous == null) {
        break missingId;
      }

      id = AppResources.id.switchHighQuality;
      SwitchMaterial switchHighQuality = (SwitchMaterial) c_2.a(rootView, id);
      if (switchHighQuality == null) {
        break missingId;
      }

      id = AppResources.id.switchIsPinned;
      SwitchMaterial switchIsPinned = (SwitchMaterial) c_2.a(rootView, id);
      if (switchIsPinned == null) {
        break missingId;
      }

      id = AppResources.id.switchRequireRealtime;
      SwitchMaterial switchRequireRealtime = (SwitchMaterial) c_2.a(rootView, id);
      if (switchRequireRealtime == null) {
        break missingId;
      }

      id = AppResources.id.switchTimeRange;
      SwitchMaterial switchTimeRange = (SwitchMaterial) c_2.a(rootView, id);
      if (switchTimeRange == null) {
        break missingId;
      }

      id = AppResources.id.tilCustomPeriod;
      TextInputLayout tilCustomPeriod = (TextInputLayout) c_2.a(rootView, id);
      if (tilCustomPeriod == null) {
        break missingId;
      }

      id = AppResources.id.tilEndDate;
      TextInputLayout tilEndDate = (TextInputLayout) c_2.a(rootView, id);
      if (tilEndDate == null) {
        break missingId;
      }

      id = AppResources.id.tilEndTime;
      TextInputLayout tilEndTime = (TextInputLayout) c_2.a(rootView, id);
      if (tilEndTime == null) {
        break missingId;
      }

      id = AppResources.id.tilRetentionDays;
      TextInputLayout tilRetentionDays = (TextInputLayout) c_2.a(rootView, id);
      if (tilRetentionDays == null) {
        break missingId;
      }

      id = AppResources.id.tilStartDate;
      TextInputLayout tilStartDate = (TextInputLayout) c_2.a(rootView, id);
      if (tilStartDate == null) {
        break missingId;
      }

      id = AppResources.id.tilStartTime;
      TextInputLayout tilStartTime = (TextInputLayout) c_2.a(rootView, id);
      if (tilStartTime == null) {
        break missingId;
      }

      id = AppResources.id.tilTaskName;
      TextInputLayout tilTaskName = (TextInputLayout) c_2.a(rootView, id);
      if (tilTaskName == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) c_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast assumes the layout's top-level view is a CoordinatorLayout. Any other root
      // type fails here with ClassCastException rather than the missing-view message.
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
    // id still holds the value assigned just before the failed lookup, so the message names
    // exactly that view. Every id assignment must stay ahead of its lookup for this to hold.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name comes back in package:type/entry form, so the message carries the full
    // name of the absent view rather than its bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
