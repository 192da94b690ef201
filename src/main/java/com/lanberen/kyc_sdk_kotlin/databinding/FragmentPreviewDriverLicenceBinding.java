/*
 * Connects the fragment_preview_driver_licence layout to typed fields for its eleven required
 * views. Inflating builds the view tree and passes its root to bind, which searches the root's
 * descendants for each id in a fixed order and abandons the search at the first miss. A binding is
 * constructed only after all eleven are found, so no field of an instance is ever null. The root
 * scroll view comes back from getRoot, and the public fields give direct access to the buttons,
 * preview image, error and file-name labels, and the three subtitle texts.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanberen.kyc_sdk_kotlin.R;
import com.lanberen.kyc_sdk_kotlin.ui.utils.widget.LanberenTextView;
import com.lanberen.kyc_sdk_kotlin.ui.utils.widget.LoadingButton;
import com.google.android.material.button.MaterialButton;

/**
 * Immutable holder: every reference is final and set once by the private constructor.
 */
public final class FragmentPreviewDriverLicenceBinding implements ViewBinding {
  /**
   * The root scroll view, exposed only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LoadingButton btnContinue;

  @NonNull
  public final MaterialButton btnRetake;

  @NonNull
  public final ImageView cameraPreview;

  /**
   * errorTag and pdfNameTv are typed AppCompatTextView, so the views under error_tag and
   * pdf_name_tv must be that class or a subclass, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView errorTag;

  @NonNull
  public final AppCompatTextView pdfNameTv;

  @NonNull
  public final LinearLayout processing;

  @NonNull
  public final LanberenTextView processingText;

  @NonNull
  public final LanberenTextView textSubtitle;

  @NonNull
  public final LanberenTextView textSubtitle2;

  @NonNull
  public final LanberenTextView textSubtitle3;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after confirming each of the eleven views exists.
   */
  private FragmentPreviewDriverLicenceBinding(@NonNull NestedScrollView rootView,
      @NonNull LoadingButton btnContinue, @NonNull MaterialButton btnRetake,
      @NonNull ImageView cameraPreview, @NonNull AppCompatTextView errorTag,
      @NonNull AppCompatTextView pdfNameTv, @NonNull LinearLayout processing,
      @NonNull LanberenTextView processingText, @NonNull LanberenTextView textSubtitle,
      @NonNull LanberenTextView textSubtitle2, @NonNull LanberenTextView textSubtitle3,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnRetake = btnRetake;
    this.cameraPreview = cameraPreview;
    this.errorTag = errorTag;
    this.pdfNameTv = pdfNameTv;
    this.processing = processing;
    this.processingText = processingText;
    this.textSubtitle = textSubtitle;
    this.textSubtitle2 = textSubtitle2;
    this.textSubtitle3 = textSubtitle3;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewDriverLicenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root unattached and without container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewDriverLicenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToParent flag is deliberately not forwarded; the root is added manually below,
    // which requires a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.fragment_preview_driver_licence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewDriverLicenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each miss breaks out of this labeled block, skipping the constructor call and falling
    // through to the exception.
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

      id = R.id.error_tag;
      AppCompatTextView errorTag = ViewBindings.findChildViewById(rootView, id);
      if (errorTag == null) {
        break missingId;
      }

      id = R.id.pdf_name_tv;
      AppCompatTextView pdfNameTv = ViewBindings.findChildViewById(rootView, id);
      if (pdfNameTv == null) {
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

      id = R.id.text_subtitle;
      LanberenTextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_subtitle2;
      LanberenTextView textSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle2 == null) {
        break missingId;
      }

      id = R.id.text_subtitle3;
      LanberenTextView textSubtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new FragmentPreviewDriverLicenceBinding((NestedScrollView) rootView, btnContinue,
          btnRetake, cameraPreview, errorTag, pdfNameTv, processing, processingText, textSubtitle,
          textSubtitle2, textSubtitle3, title);
    }
    // Only the first missing id is named: if text_subtitle3 alone is absent, the ten earlier
    // lookups succeed, the break happens with id = R.id.text_subtitle3, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
