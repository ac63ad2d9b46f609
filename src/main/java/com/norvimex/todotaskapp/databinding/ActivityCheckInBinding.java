/*
 * Binds the check-in screen's views: inflate loads activity_check_in and passes the tree to bind,
 * which looks up twenty-seven required views by id and wraps them with the CoordinatorLayout root.
 * bind checks the ids in field order inside one labeled block; the first absent view breaks out
 * with its id still set, and that id's resource name is thrown in a NullPointerException. Only
 * bind calls the private constructor, and only after every lookup has succeeded, so each public
 * field of a returned instance is non-null. The fields are final, so a binding stays tied to the
 * one tree it was built from.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norvimex.todotaskapp.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityCheckInBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot, which is the only accessor for the root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound as MaterialButton, so the Material button API is available without a cast.
   */
  @NonNull
  public final MaterialButton btnSubmit;

  /**
   * Bound as MaterialCardView, so the Material card API is available without a cast.
   */
  @NonNull
  public final MaterialCardView cardUploadedAttachments;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final FrameLayout flUploadProgress;

  @NonNull
  public final ImageView ivDateRange;

  @NonNull
  public final ImageView ivTaskPeriod;

  @NonNull
  public final ImageView ivTasktype;

  @NonNull
  public final ImageView ivTimeRange;

  @NonNull
  public final LinearLayout llLocation;

  /**
   * progressBar and progressBarUpload are separate views with separate ids, and bind requires
   * both.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarUpload;

  /**
   * recyclerViewMedia and recyclerViewUploaded are two separate lists, each looked up under its
   * own id.
   */
  @NonNull
  public final RecyclerView recyclerViewMedia;

  @NonNull
  public final RecyclerView recyclerViewUploaded;

  /**
   * Bound as the appcompat SwitchCompat, not the platform Switch, so the view at this id must be a
   * SwitchCompat or a subclass of it.
   */
  @NonNull
  public final SwitchCompat switchLocation;

  /**
   * Typed MaterialToolbar here, while the avatar and history bindings bind R.id.toolbar as a plain
   * Toolbar; the shared id constant is resolved separately inside each layout's tree.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAttachmentCount;

  @NonNull
  public final TextView tvAttachmentRequire;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvProgressPercent;

  @NonNull
  public final TextView tvTaskDesc;

  @NonNull
  public final TextView tvTaskPeriod;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvTaskType;

  @NonNull
  public final TextView tvTextNoteHeader;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUploadProgress;

  @NonNull
  public final TextView tvUploadStatus;

  /**
   * Private, so instances come only from bind. Many neighbouring parameters share a type, twelve
   * of them TextView, so swapping two arguments in the call from bind would still compile but
   * leave fields pointing at the wrong views.
   */
  private ActivityCheckInBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnSubmit, @NonNull MaterialCardView cardUploadedAttachments,
      @NonNull EditText etContent, @NonNull FrameLayout flUploadProgress,
      @NonNull ImageView ivDateRange, @NonNull ImageView ivTaskPeriod, @NonNull ImageView ivTasktype,
      @NonNull ImageView ivTimeRange, @NonNull LinearLayout llLocation,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarUpload,
      @NonNull RecyclerView recyclerViewMedia, @NonNull RecyclerView recyclerViewUploaded,
      @NonNull SwitchCompat switchLocation, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvAttachmentCount, @NonNull TextView tvAttachmentRequire,
      @NonNull TextView tvDate, @NonNull TextView tvProgressPercent, @NonNull TextView tvTaskDesc,
      @NonNull TextView tvTaskPeriod, @NonNull TextView tvTaskTitle, @NonNull TextView tvTaskType,
      @NonNull TextView tvTextNoteHeader, @NonNull TextView tvTime,
      @NonNull TextView tvUploadProgress, @NonNull TextView tvUploadStatus) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cardUploadedAttachments = cardUploadedAttachments;
    this.etContent = etContent;
    this.flUploadProgress = flUploadProgress;
    this.ivDateRange = ivDateRange;
    this.ivTaskPeriod = ivTaskPeriod;
    this.ivTasktype = ivTasktype;
    this.ivTimeRange = ivTimeRange;
    this.llLocation = llLocation;
    this.progressBar = progressBar;
    this.progressBarUpload = progressBarUpload;
    this.recyclerViewMedia = recyclerViewMedia;
    this.recyclerViewUploaded = recyclerViewUploaded;
    this.switchLocation = switchLocation;
    this.toolbar = toolbar;
    this.tvAttachmentCount = tvAttachmentCount;
    this.tvAttachmentRequire = tvAttachmentRequire;
    this.tvDate = tvDate;
    this.tvProgressPercent = tvProgressPercent;
    this.tvTaskDesc = tvTaskDesc;
    this.tvTaskPeriod = tvTaskPeriod;
    this.tvTaskTitle = tvTaskTitle;
    this.tvTaskType = tvTaskType;
    this.tvTextNoteHeader = tvTextNoteHeader;
    this.tvTime = tvTime;
    this.tvUploadProgress = tvUploadProgress;
    this.tvUploadStatus = tvUploadStatus;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower CoordinatorLayout return type, which Java
   * allows for an overriding method, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: the root gets no parent-based layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned root is the layout's own, which bind casts,
    // while a non-null parent still supplies layout params. With attachToParent true the parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so a break leaves id pointing at the view that
      // was not found.
      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cardUploadedAttachments;
      MaterialCardView cardUploadedAttachments = ViewBindings.findChildViewById(rootView, id);
      if (cardUploadedAttachments == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.flUploadProgress;
      FrameLayout flUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (flUploadProgress == null) {
        break missingId;
      }

      // The four ImageView lookups run here in field order; when several are absent, the earliest
      // in this order is the one reported.
      id = R.id.ivDateRange;
      ImageView ivDateRange = ViewBindings.findChildViewById(rootView, id);
      if (ivDateRange == null) {
        break missingId;
      }

      id = R.id.ivTaskPeriod;
      ImageView ivTaskPeriod = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskPeriod == null) {
        break missingId;
      }

      id = R.id.ivTasktype;
      ImageView ivTasktype = ViewBindings.findChildViewById(rootView, id);
      if (ivTasktype == null) {
        break missingId;
      }

      id = R.id.ivTimeRange;
      ImageView ivTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeRange == null) {
        break missingId;
      }

      id = R.id.llLocation;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarUpload;
      ProgressBar progressBarUpload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUpload == null) {
        break missingId;
      }

      id = R.id.recyclerViewMedia;
      RecyclerView recyclerViewMedia = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMedia == null) {
        break missingId;
      }

      id = R.id.recyclerViewUploaded;
      RecyclerView recyclerViewUploaded = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewUploaded == null) {
        break missingId;
      }

      id = R.id.switchLocation;
      SwitchCompat switchLocation = ViewBindings.findChildViewById(rootView, id);
      if (switchLocation == null) {
        break missingId;
      }

      // The lookup result is cast to MaterialToolbar on assignment, so a view of another class at
      // this id throws ClassCastException instead of reaching the missing-view report.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAttachmentCount;
      TextView tvAttachmentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentCount == null) {
        break missingId;
      }

      id = R.id.tvAttachmentRequire;
      TextView tvAttachmentRequire = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentRequire == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvProgressPercent;
      TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercent == null) {
        break missingId;
      }

      id = R.id.tvTaskDesc;
      TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesc == null) {
        break missingId;
      }

      id = R.id.tvTaskPeriod;
      TextView tvTaskPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskPeriod == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tvTaskType;
      TextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskType == null) {
        break missingId;
      }

      // bind treats every view as required and skips none when absent, so each missing one breaks
      // out the same way.
      id = R.id.tvTextNoteHeader;
      TextView tvTextNoteHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNoteHeader == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUploadProgress;
      TextView tvUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadProgress == null) {
        break missingId;
      }

      // This is the last lookup; only when it succeeds does control fall through to construct the
      // binding.
      id = R.id.tvUploadStatus;
      TextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatus == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout for this cast to succeed, and the arguments
      // follow the constructor's parameter order exactly.
      return new ActivityCheckInBinding((CoordinatorLayout) rootView, btnSubmit,
          cardUploadedAttachments, etContent, flUploadProgress, ivDateRange, ivTaskPeriod, ivTasktype,
          ivTimeRange, llLocation, progressBar, progressBarUpload, recyclerViewMedia,
          recyclerViewUploaded, switchLocation, toolbar, tvAttachmentCount, tvAttachmentRequire,
          tvDate, tvProgressPercent, tvTaskDesc, tvTaskPeriod, tvTaskTitle, tvTaskType,
          tvTextNoteHeader, tvTime, tvUploadProgress, tvUploadStatus);
    }
    // Reached only by a break; for example, with etContent and tvTime both missing, the lookups
    // stop at etContent and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
