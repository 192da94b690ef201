/*
 * Gives typed access to the ten required views of the fragment_preview_utility_bill layout and its
 * scroll-view root. inflate builds the tree and hands the root to bind; bind searches the
 * descendants for each id in order and stops at the first failure. The private constructor runs
 * only after all ten are found, so a returned binding never holds a null field. Through the fields
 * a caller reaches the buttons, preview image, error tag, info row and its text, the file-name
 * label, the processing row and the title; getRoot returns the enclosing scroll view.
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
 * Every field is final and set only by the constructor, so each instance is fixed to one view
 * tree.
 */
public final class FragmentPreviewUtilityBillBinding implements ViewBinding {
  /**
   * Root scroll view, private and exposed via getRoot.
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
  public final AppCompatTextView errorTag;

  /**
   * info_tag and info_text are separate ids with separate fields, a LinearLayout and a TextView,
   * and both must exist for bind to succeed.
   */
  @NonNull
  public final LinearLayout infoTag;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final AppCompatTextView pdfNameTv;

  @NonNull
  public final LinearLayout processing;

  @NonNull
  public final LanberenTextView processingText;

  @NonNull
  public final TextView title;

  /**
   * Private; bind calls it only once all ten views have passed their null checks.
   */
  private FragmentPreviewUtilityBillBinding(@NonNull NestedScrollView rootView,
      @NonNull LoadingButton btnContinue, @NonNull MaterialButton btnRetake,
      @NonNull ImageView cameraPreview, @NonNull AppCompatTextView errorTag,
      @NonNull LinearLayout infoTag, @NonNull TextView infoText,
      @NonNull AppCompatTextView pdfNameTv, @NonNull LinearLayout processing,
      @NonNull LanberenTextView processingText, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnRetake = btnRetake;
    this.cameraPreview = cameraPreview;
    this.errorTag = errorTag;
    this.infoTag = infoTag;
    this.infoText = infoText;
    this.pdfNameTv = pdfNameTv;
    this.processing = processing;
    this.processingText = processingText;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewUtilityBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewUtilityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the manual addView below runs only for attachToParent
    // true and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_preview_utility_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewUtilityBillBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this block, so the constructor runs only when every
    // lookup has succeeded.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a NestedScrollView; any other root
      // throws ClassCastException.
      return new FragmentPreviewUtilityBillBinding((NestedScrollView) rootView, btnContinue,
          btnRetake, cameraPreview, errorTag, infoTag, infoText, pdfNameTv, processing,
          processingText, title);
    }
    // The exception names just the first failure: with only pdf_name_tv absent, the six earlier
    // lookups succeed and the break leaves id = R.id.pdf_name_tv for getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
