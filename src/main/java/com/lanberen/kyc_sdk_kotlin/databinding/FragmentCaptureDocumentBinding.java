/*
 * Binds the document-capture layout under a RelativeLayout root. It holds a camera PreviewView,
 * capture and upload buttons, an image view, an info tag with its text, a title, and a progress
 * indicator with a background view. Inflating goes through bind, which looks up all nine children
 * in declaration order and builds the binding only when each is present. Otherwise bind throws a
 * NullPointerException naming the first absent child. Nothing is shared beyond the final view
 * references.
 */
package com.lanberen.kyc_sdk_kotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentCaptureDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PreviewView camera;

  @NonNull
  public final LanberenMaterialButton captureBtn;

  /**
   * If the view under image_pic is not a ShapeableImageView, bind fails with ClassCastException at
   * the assignment rather than with the missing-view error.
   */
  @NonNull
  public final ShapeableImageView imagePic;

  @NonNull
  public final LinearLayout infoTag;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final View progressBg;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton uploadBtn;

  /**
   * Private, so bind is the only caller; it passes only non-null lookups, which backs the NonNull
   * marks on every field.
   */
  private FragmentCaptureDocumentBinding(@NonNull RelativeLayout rootView,
      @NonNull PreviewView camera, @NonNull LanberenMaterialButton captureBtn,
      @NonNull ShapeableImageView imagePic, @NonNull LinearLayout infoTag,
      @NonNull TextView infoText, @NonNull CircularProgressIndicator progress,
      @NonNull View progressBg, @NonNull TextView title, @NonNull MaterialButton uploadBtn) {
    this.rootView = rootView;
    this.camera = camera;
    this.captureBtn = captureBtn;
    this.imagePic = imagePic;
    this.infoTag = infoTag;
    this.infoText = infoText;
    this.progress = progress;
    this.progressBg = progressBg;
    this.title = title;
    this.uploadBtn = uploadBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; adding getRoot to a container is left to the caller.
   */
  @NonNull
  public static FragmentCaptureDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so the new root, not parent, reaches bind; the optional addView then
   * attaches it. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentCaptureDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_capture_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If image_pic is missing, camera and capture_btn were found and id is R.id.image_pic when the
   * block is left. info_tag and later children are then never searched, and the message names
   * image_pic.
   */
  @NonNull
  public static FragmentCaptureDocumentBinding bind(@NonNull View rootView) {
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

      id = R.id.image_pic;
      ShapeableImageView imagePic = ViewBindings.findChildViewById(rootView, id);
      if (imagePic == null) {
        break missingId;
      }

      id = R.id.info_tag;
      LinearLayout infoTag = ViewBindings.findChildViewById(rootView, id);
      if (infoTag == null) {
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

      // Reached only with all nine children non-null; a root of a class other than RelativeLayout
      // fails here with ClassCastException.
      return new FragmentCaptureDocumentBinding((RelativeLayout) rootView, camera, captureBtn,
          imagePic, infoTag, infoText, progress, progressBg, title, uploadBtn);
    }
    // Maps the int id to its resource name so the thrown message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
