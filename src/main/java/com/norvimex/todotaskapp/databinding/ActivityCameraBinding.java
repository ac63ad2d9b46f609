/*
 * Binds the camera screen's views: inflate loads activity_camera and passes the tree to bind,
 * which looks up seven required views by id and wraps them with the FrameLayout root. The lookups
 * run in a fixed order and stop at the first absent view, whose resource name goes into a
 * NullPointerException, so a returned instance has every field set. The app's own view classes are
 * bound at their own types, so callers reach their methods without casting.
 */
package com.norvimex.todotaskapp.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvimex.todotaskapp.R;
import com.norvimex.todotaskapp.view.CameraSurfaceView;
import com.norvimex.todotaskapp.view.CircularProgressView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, like recordingIndicator, so only View methods are reachable without a
   * cast.
   */
  @NonNull
  public final View btnCapture;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnSwitchCamera;

  @NonNull
  public final CircularProgressView progressRing;

  @NonNull
  public final View recordingIndicator;

  @NonNull
  public final CameraSurfaceView surfaceView;

  @NonNull
  public final TextView tvRecordingTime;

  private ActivityCameraBinding(@NonNull FrameLayout rootView, @NonNull View btnCapture,
      @NonNull ImageView btnClose, @NonNull ImageView btnSwitchCamera,
      @NonNull CircularProgressView progressRing, @NonNull View recordingIndicator,
      @NonNull CameraSurfaceView surfaceView, @NonNull TextView tvRecordingTime) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnClose = btnClose;
    this.btnSwitchCamera = btnSwitchCamera;
    this.progressRing = progressRing;
    this.recordingIndicator = recordingIndicator;
    this.surfaceView = surfaceView;
    this.tvRecordingTime = tvRecordingTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs, while a
    // supplied parent still shapes its layout params. Attaching with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnCapture;
      View btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSwitchCamera;
      ImageView btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.progressRing;
      CircularProgressView progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.recordingIndicator;
      View recordingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recordingIndicator == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      // findChildViewById returns whatever type the assignment asks for, so a view of another
      // class under this id would throw ClassCastException here rather than break to the report.
      CameraSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tvRecordingTime;
      TextView tvRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingTime == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, and this cast runs only after all seven lookups
      // succeed.
      return new ActivityCameraBinding((FrameLayout) rootView, btnCapture, btnClose,
          btnSwitchCamera, progressRing, recordingIndicator, surfaceView, tvRecordingTime);
    }
    // id holds the first failing lookup; with btnClose and surfaceView both absent, only btnClose
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
