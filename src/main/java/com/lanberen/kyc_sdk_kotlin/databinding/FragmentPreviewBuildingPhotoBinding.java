/*
 * Turns the fragment_preview_building_photo layout into an object whose fields point straight at
 * its views. Either inflate builds a fresh view tree from the layout resource and passes its root
 * to bind, or a caller passes an existing root to bind directly. bind looks up eight required
 * children by id, stopping at the first one it cannot find, and only when all eight are present
 * does it call the private constructor. As a result every field of a returned binding is non-null,
 * and getRoot gives back the scroll view that contains them all.
 */
package com.lanberen.kyc_sdk_kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanberen.kyc_sdk_kotlin.R;
import com.lanberen.kyc_sdk_kotlin.ui.utils.widget.LanberenTextView;
import com.lanberen.kyc_sdk_kotlin.ui.utils.widget.LoadingButton;
import com.google.android.material.button.MaterialButton;

/**
 * Holds one final reference per required view plus the root, so nothing changes after bind
 * returns.
 */
public final class FragmentPreviewBuildingPhotoBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, the one accessor the ViewBinding interface
   * demands.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LoadingButton btnContinue;

  @NonNull
  public final MaterialButton btnRetake;

  @NonNull
  public final ImageView cameraPreview;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout processing;

  @NonNull
  public final LanberenTextView processingText;

  @NonNull
  public final TextView stepIndicator;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way in and each argument has already passed its null check.
   */
  private FragmentPreviewBuildingPhotoBinding(@NonNull NestedScrollView rootView,
      @NonNull LoadingButton btnContinue, @NonNull MaterialButton btnRetake,
      @NonNull ImageView cameraPreview, @NonNull TextView infoText,
      @NonNull LinearLayout processing, @NonNull LanberenTextView processingText,
      @NonNull TextView stepIndicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnRetake = btnRetake;
    this.cameraPreview = cameraPreview;
    this.infoText = infoText;
    this.processing = processing;
    this.processingText = processingText;
    this.stepIndicator = stepIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewBuildingPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewBuildingPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are resolved against it; attaching happens
    // below, and attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_preview_building_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewBuildingPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break leaves this block at the first null lookup, so the code after the block runs only on
    // failure and the return inside runs only when all eight views were found.
    missingId: {
      id = R.id.btn_continue;
      LoadingButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_retake;
      MaterialButton btnRetake = ViewBindings.findChildViewById(rootView, id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      ImageView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.processing;
      LinearLayout processing = ViewBindings.findChildViewById(rootView, id);
      if (processing == null) {
        break missingId;
      }

      id = R.id.processing_text;
      LanberenTextView processingText = ViewBindings.findChildViewById(rootView, id);
      if (processingText == null) {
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

      // The cast assumes the layout's root element is a NestedScrollView; any other root type
      // throws ClassCastException here.
      return new FragmentPreviewBuildingPhotoBinding((NestedScrollView) rootView, btnContinue,
          btnRetake, cameraPreview, infoText, processing, processingText, stepIndicator, title);
    }
    // id still holds the failed lookup's id: if btn_retake and title were both absent, the break
    // at btn_retake leaves id = R.id.btn_retake, and only that name appears in the message, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
