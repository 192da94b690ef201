/*
 * Binds the upload-document layout, whose root is a NestedScrollView, to typed fields for its
 * buttons, preview, upload area and texts. inflate builds the view tree and passes its root to
 * bind. bind looks up every child by id and either returns a binding holding them all or throws,
 * naming the first id it could not find.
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
import com.google.android.material.button.MaterialButton;
import com.lanberen.kyc_sdk_kotlin.R;
import com.lanberen.kyc_sdk_kotlin.ui.utils.widget.LoadingButton;

public final class FragmentUploadDocBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnCapture;

  @NonNull
  public final LoadingButton btnUpload;

  @NonNull
  public final ImageView docPreview;

  @NonNull
  public final LinearLayout layoutUpload;

  @NonNull
  public final TextView pdfNameTv;

  @NonNull
  public final TextView textDocument;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so every instance comes from bind and holds views that were all found.
   */
  private FragmentUploadDocBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton btnCapture, @NonNull LoadingButton btnUpload, @NonNull ImageView docPreview, @NonNull LinearLayout layoutUpload, @NonNull TextView pdfNameTv, @NonNull TextView textDocument, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnUpload = btnUpload;
    this.docPreview = docPreview;
    this.layoutUpload = layoutUpload;
    this.pdfNameTv = pdfNameTv;
    this.textDocument = textDocument;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent and
    // returns the layout's own root, not parent. Attaching then happens by hand. attachToParent
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_upload_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadDocBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found, and the
    // label jumps past the return to the throw below.
    missingId: {
      id = R.id.btn_capture;
      // findChildViewById searches the descendants of rootView. A view of another class under this
      // id fails the assignment with a ClassCastException.
      MaterialButton btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      LoadingButton btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.doc_preview;
      ImageView docPreview = ViewBindings.findChildViewById(rootView, id);
      if (docPreview == null) {
        break missingId;
      }

      id = R.id.layout_upload;
      LinearLayout layoutUpload = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpload == null) {
        break missingId;
      }

      id = R.id.pdf_name_tv;
      TextView pdfNameTv = ViewBindings.findChildViewById(rootView, id);
      if (pdfNameTv == null) {
        break missingId;
      }

      id = R.id.text_document;
      TextView textDocument = ViewBindings.findChildViewById(rootView, id);
      if (textDocument == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root that is not a
      // NestedScrollView.
      return new FragmentUploadDocBinding((NestedScrollView) rootView, btnCapture, btnUpload, docPreview, layoutUpload, pdfNameTv, textDocument, textTitle);
    }
    // getResourceName gives the full name, such as "package:id/btn_upload", so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
