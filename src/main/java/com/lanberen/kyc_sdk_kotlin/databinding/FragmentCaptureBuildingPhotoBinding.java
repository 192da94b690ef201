/*
 * Wraps the camera-capture layout under a RelativeLayout root. It holds a camera PreviewView,
 * capture and upload buttons, title, step indicator and info texts, and a progress indicator with
 * a separate background view. Either inflate method leads to bind, which resolves all eight
 * children by id and passes them to the private constructor. A missing child makes bind throw with
 * that child's resource name in the message.
 */
package com.lanberen.kyc_sdk_kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanberen.kyc_sdk_kotlin.R;
import com.lanberen.kyc_sdk_kotlin.ui.utils.widget.LanberenMaterialButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentCaptureBuildingPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PreviewView camera;

  @NonNull
  public final LanberenMaterialButton captureBtn;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final CircularProgressIndicator progress;

  /**
   * Declared as a plain View, so a view of any class under progress_bg satisfies its lookup.
   */
  @NonNull
  public final View progressBg;

  @NonNull
  public final TextView stepIndicator;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton uploadBtn;

  /**
   * Only bind calls this, after checking each argument for null, which is why every field can be
   * marked NonNull.
   */
  private FragmentCaptureBuildingPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull PreviewView camera, @NonNull LanberenMaterialButton captureBtn,
      @NonNull TextView infoText, @NonNull CircularProgressIndicator progress,
      @NonNull View progressBg, @NonNull TextView stepIndicator, @NonNull TextView title,
      @NonNull MaterialButton uploadBtn) {
    this.rootView = rootView;
    this.camera = camera;
    this.captureBtn = captureBtn;
    this.infoText = infoText;
    this.progress = progress;
    this.progressBg = progressBg;
    this.stepIndicator = stepIndicator;
    this.title = title;
    this.uploadBtn = uploadBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller adds getRoot to a container.
   */
  @NonNull
  public static FragmentCaptureBuildingPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so bind receives the new root, then adds it to parent only
   * when attachToParent is true. That case needs a non-null parent.
   */
  @NonNull
  public static FragmentCaptureBuildingPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_capture_building_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches children in this order: camera, capture_btn, info_text, progress, progress_bg,
   * step_indicator, title, upload_btn. If progress is missing, the first three were found, id is
   * R.id.progress at the break, and the message names progress. The root must be a RelativeLayout
   * for the final cast.
   */
  @NonNull
  public static FragmentCaptureBuildingPhotoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.camera;
      PreviewView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.capture_btn;
      LanberenMaterialButton captureBtn = ViewBindings.findChildViewById(rootView, id);
      if (captureBtn == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bg;
      View progressBg = ViewBindings.findChildViewById(rootView, id);
      if (progressBg == null) {
        break missingId;
      }

      id = R.id.step_indicator;
      TextView stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upload_btn;
      MaterialButton uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast to RelativeLayout is the only check on the root's
      // class.
      return new FragmentCaptureBuildingPhotoBinding((RelativeLayout) rootView, camera, captureBtn,
          infoText, progress, progressBg, stepIndicator, title, uploadBtn);
    }
    // Converts the int id into a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
